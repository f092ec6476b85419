package com.dorsanix.cloudoffices.view;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every presentation made for the customer display so that only one is shown at a time:
 * showing one hides the others that are showing.
 */
public class BasePresentationHelper {
    private static final BasePresentationHelper INSTANCE = new BasePresentationHelper();
    private final List<BasePresentation> presentations = new ArrayList<>();
    private BasePresentation current;

    public static BasePresentationHelper getInstance() {
        return INSTANCE;
    }

    /** Registers the presentation; answers its index for show(). */
    public synchronized int add(BasePresentation presentation) {
        presentations.add(presentation);
        return presentations.size() - 1;
    }

    /** Shows the presentation with this index: the one shown before it is hidden. */
    public synchronized void show(int index) {
        BasePresentation next = presentations.get(index);
        if (current != null && current != next && current.isShow) {
            current.hide();
        }
        current = next;
    }

    public synchronized void hide(BasePresentation presentation) {
        if (current == presentation) current = null;
    }
}
