/*
 * Presentation for a secondary display that inflates the given layout in onCreate. It writes the
 * text into R.id.tv_describe and sets the drawable resource icon on R.id.iv_icon. Both views must
 * exist in the layout. Text and icon are applied only at creation, through fields with no setters.
 */
package com.dorsanix.cloudoffices.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsanix.cloudoffices.R;

public class PrescriptionStartTextDisplay extends BasePresentation {
    private TextView tv;

    private ImageView iconimg;

    private int layoutId;
    private String text;
    private int icon;

    public PrescriptionStartTextDisplay(Context outerContext, Display display, int layoutId, String text, int icon) {
        super(outerContext, display);
        this.layoutId = layoutId;
        this.text = text;
        this.icon = icon;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        tv = findViewById(R.id.tv_describe);
        iconimg = findViewById(R.id.iv_icon);
        tv.setText(text);
        iconimg.setImageResource(icon);
    }


}
