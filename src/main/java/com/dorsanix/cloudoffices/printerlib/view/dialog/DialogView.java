/*
 * Chainable contract for a two-button popup: each setter returns the same DialogView, so text and
 * handlers are set in one expression before showLoading().
 */
package com.dorsanix.cloudoffices.printerlib.view.dialog;

import android.view.View;

public interface DialogView {

    void showLoading();

    void dismissLoading();

    DialogView setTitle(String title);

    DialogView setContent(String content);

    DialogView setPour(String pour);

    DialogView setLeftClick(View.OnClickListener leftClick);

    DialogView setRightClick(View.OnClickListener rightClick);

    DialogView setLeftText(String leftText);

    DialogView setRightText(String rightText);

    DialogView isShowCancel(boolean isShow);

}
