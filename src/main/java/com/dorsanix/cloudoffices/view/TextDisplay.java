/*
 * A presentation shown on the Display passed in, whose content is one of two layouts chosen when
 * it is created.
 */
package com.dorsanix.cloudoffices.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.widget.TextView;

import com.dorsanix.cloudoffices.R;
import com.dorsanix.cloudoffices.printerlib.util.StateUtils;

public class TextDisplay extends BasePresentation {
    private TextView tv;

    public TextDisplay(Context context, Display display) {
        super(context, display);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // StateUtils.isT2() selects the T2 layout; every other case gets the default one.
        setContentView(StateUtils.isT2() ? R.layout.sunmin_start_mainlibfort2 : R.layout.sunmin_start_mainlib);
    }
}
