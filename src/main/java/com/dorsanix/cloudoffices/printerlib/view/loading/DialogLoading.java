/*
 * Shows a full-screen, non-cancelable dialog built from a progress layout, with four text labels
 * that appear only when given text. The constructor inflates the layout first and then sets up the
 * window. Inside that setup, requestFeature has to come before setContentView, or Android throws.
 * Showing and dismissing check the Activity's state, so a dialog is not shown on a finishing
 * Activity or dismissed after it is destroyed.
 */
package com.dorsanix.cloudoffices.printerlib.view.loading;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorsanix.cloudoffices.printerlib.R;

public class DialogLoading implements LoadingView{

    private Activity activity;
    private Dialog dialog;

    private View progressGroup;
    private TextView mTopText;
    private TextView mBottomText;
    private TextView mLeftText;
    private TextView mRightText;

    public DialogLoading(Activity activity) {
        this.activity = activity;
        this.dialog = new Dialog(activity);
        initView();
        initDialog();
    }

    private void initView() {
        // Inflated with no parent; the MATCH_PARENT params given when the content is set supply
        // its size.
        progressGroup = LayoutInflater.from(activity).inflate(R.layout.dialog_progress_low_version_common, null);

        mTopText = progressGroup.findViewById(R.id.mTopText);
        mBottomText = progressGroup.findViewById(R.id.mBottomText);
        mLeftText = progressGroup.findViewById(R.id.mLeftText);
        mRightText = progressGroup.findViewById(R.id.mRightText);
    }


    private void initDialog() {
        Window window = dialog.getWindow();

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 这行代码用于去除默认的标题栏
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // The flag is passed as both value and mask, so only that bit of the window flags changes;
        // it alters how the window's focusability applies to the input method.
        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(progressGroup, lp);
        // Back press and outside touches don't close it by default; isCancel can change that
        // later.
        dialog.setCancelable(false);
    }

    @Override
    public void showLoading() {
        // Showing a dialog on a finishing Activity can fail because its window is going away, so
        // that case is skipped.
        if (dialog != null && !dialog.isShowing() && !activity.isFinishing())
            dialog.show();
    }

    @Override
    public void dismissLoading() {
        // Dismissing also runs while the Activity is finishing, so the window goes away with it;
        // once it is destroyed, its window is gone already.
        if (dialog != null && dialog.isShowing() && !activity.isDestroyed())
            dialog.dismiss();
    }

    @Override
    public void topText(String text) {
        setText(mTopText, text);
    }

    @Override
    public void bottomText(String text) {
        setText(mBottomText, text);
    }

    @Override
    public void leftText(String text) {
        setText(mLeftText, text);
    }

    @Override
    public void rightText(String text) {
        setText(mRightText, text);
    }

    private void setText(TextView textView, String text) {
        // Null or empty hides the label; otherwise it sets the text and makes the label visible
        // again, in case an earlier call hid it.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void isCancel(boolean isCancel) {
        dialog.setCancelable(isCancel);
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }
}
