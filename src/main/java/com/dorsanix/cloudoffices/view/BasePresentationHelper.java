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

    public synchronized void show(int index) {
        for (int i = 0; i < presentations.size(); i++) {
            BasePresentation other = presentations.get(i);
            if (i != index && other.isShow) {
                other.hide();
            }
        }
        current = presentations.get(index);
    }

    /** The presentation on the display, or null. */
    public synchronized BasePresentation getCurrent() {
        return current;
    }

    public synchronized void hide(BasePresentation presentation) {
        if (current == presentation) current = null;
    }
}
