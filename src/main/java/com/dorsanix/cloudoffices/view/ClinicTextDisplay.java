/*
 * Presentation for a secondary display that inflates the given layout in onCreate and writes the
 * constructor's text into its R.id.tv_name view. The layout must contain that TextView, or
 * findViewById returns null and setText throws.
 */
package com.dorsanix.cloudoffices.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.widget.TextView;

import com.dorsanix.cloudoffices.R;

public class ClinicTextDisplay extends BasePresentation {
    private TextView tv;

    private int layoutId;
    private String text;

    public ClinicTextDisplay(Context outerContext, Display display, int layoutId, String text) {
        super(outerContext, display);
        this.layoutId = layoutId;
        this.text = text;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        tv = findViewById(R.id.tv_name);
        tv.setText(text);
    }


}
