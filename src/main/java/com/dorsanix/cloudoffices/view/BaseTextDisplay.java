/*
 * Presentation for a secondary display whose content is a view built by the caller. The view is
 * attached in onCreate, so it must not already have a parent there.
 */
package com.dorsanix.cloudoffices.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

public class BaseTextDisplay extends BasePresentation {
    private View view;

    public BaseTextDisplay(Context outerContext, Display display, View view) {
        super(outerContext, display);
        this.view = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
    }


}
