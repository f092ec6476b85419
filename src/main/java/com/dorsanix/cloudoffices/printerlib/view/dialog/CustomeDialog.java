/*
 * Builds a popup with a title, content text, an optional extra line, a close icon and two buttons,
 * and exposes it through the chainable DialogView setters. The constructor inflates the layout and
 * wires the close icon and both buttons at once, so the popup already works when no handler is
 * set. Callers chain setters, each returning this, and then call showLoading(). A press on either
 * button dismisses first, then runs the caller's listener, then the protected hook a subclass may
 * override.
 */
package com.dorsanix.cloudoffices.printerlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.dorsanix.cloudoffices.printerlib.R;

public class CustomeDialog implements DialogView {

    private Context mContext;

    private Dialog dialog;
    private View rootView;
    private ImageView mClose;
    private TextView mTitle;
    private TextView tv_content;
    private TextView tv_pour;
    private Button btn_cancel;
    private Button mReplenish;

    public CustomeDialog(Context context) {
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        // 此处设置佈局
        dialog = new Dialog(context);

        // With a null parent, the layout root's own size attributes are dropped, so the content
        // size is given explicitly further down.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_custome, null);
        mClose = rootView.findViewById(R.id.mClose);
        mTitle = rootView.findViewById(R.id.mTitle);
        tv_content = rootView.findViewById(R.id.tv_content);
        tv_pour = rootView.findViewById(R.id.tv_pour);
        btn_cancel = rootView.findViewById(R.id.btn_cancel);
        mReplenish = rootView.findViewById(R.id.mReplenish);

        // The close icon only dismisses the dialog; it runs neither the caller's listeners nor the
        // onLeftClick/onRightClick hooks.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 设置大小
        Window window = dialog.getWindow();

        // The window fills the screen, and the transparent background removes the default frame,
        // so only the fixed-size content is seen.
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The content is 450 x 270 dp, turned into pixels for the device; at density 2.0 that is
        // 900 x 540 px.
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ConvertUtils.dp2px(450f), ConvertUtils.dp2px(270f));
        window.setContentView(rootView, param);


        initListener();
    }

    private void initListener() {

        // Passing null installs the default behaviour, so each button dismisses and runs its hook
        // even if the caller never sets a listener.
        setLeftClick(null);
        setRightClick(null);
    }

    @Override
    public void showLoading() {
        // The isShowing check keeps repeated calls from showing it again.
        if (!dialog.isShowing()) dialog.show();
    }

    @Override
    public void dismissLoading() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public DialogView setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    @Override
    public DialogView setContent(String content) {
        tv_content.setText(content);
        return this;
    }

    @Override
    public DialogView setPour(String pour) {
        // A null or empty value hides the extra line; setText still runs with that value.
        if (TextUtils.isEmpty(pour)) {
            tv_pour.setVisibility(View.GONE);
        }
        tv_pour.setText(pour);
        return this;
    }

    @Override
    public DialogView setLeftClick(View.OnClickListener leftClick) {
        // Each call replaces the previous listener, so only the last one set runs.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (leftClick != null) leftClick.onClick(v);
                onLeftClick();
            }
        });
        return this;
    }

    @Override
    public DialogView setRightClick(View.OnClickListener rightClick) {
        mReplenish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (rightClick != null) rightClick.onClick(v);
                onRightClick();
            }
        });
        return this;
    }

    @Override
    public DialogView setLeftText(String leftText) {
        // Both button-text setters hide their button for null or empty text, the same way setPour
        // treats its line.
        if (TextUtils.isEmpty(leftText)) {
            btn_cancel.setVisibility(View.GONE);
        }
        btn_cancel.setText(leftText);
        return this;
    }

    @Override
    public DialogView setRightText(String rightText) {
        if (TextUtils.isEmpty(rightText)) {
            mReplenish.setVisibility(View.GONE);
        }
        mReplenish.setText(rightText);
        return this;
    }

    @Override
    public DialogView isShowCancel(boolean isShow) {
        // Passing false hides the close icon; true changes nothing here.
        if (!isShow) {
            mClose.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Both hooks run after the dialog is dismissed and after the caller's listener; they are empty
     * here for subclasses to fill in.
     */
    protected void onLeftClick() {

    }

    protected void onRightClick() {

    }
}
