/*
 * Small prompt panel holding an icon and one line of text, inflated from one of two layouts when
 * the view is built. setIcon and setDescribe return the view, so both can be chained in one
 * expression.
 */
package com.dorsanix.cloudoffices.sunmiComm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsanix.cloudoffices.printerlib.util.StateUtils;
import com.dorsanix.cloudoffices.R;

public class WarmPromptLayout extends LinearLayout {
    ImageView icon;
    TextView tv_describe;

    public WarmPromptLayout(Context context) {
        super(context);
        initView(context);
    }

    public WarmPromptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WarmPromptLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context context){
        // StateUtils.isT2() picks sunmi_warmpromptfort2 when true and sunmi_warmprompt otherwise;
        // both need iv_icon and tv_describe, or the setters throw on a null field.
        View.inflate(context, !StateUtils.isT2() ? R.layout.sunmi_warmprompt :R.layout.sunmi_warmpromptfort2 ,this);
        icon =findViewById(R.id.iv_icon);
        tv_describe =findViewById(R.id.tv_describe);
    }

    public WarmPromptLayout setIcon(int resID) {
        icon.setImageResource(resID);
        return this;
    }

    public WarmPromptLayout setDescribe(String describe) {
        tv_describe.setText(describe);
        return this;
    }
}
