/*
 * Operations of a loading indicator: show, hide, four optional labels, cancelability and access to
 * its Dialog.
 */
package com.dorsanix.cloudoffices.printerlib.view.loading;

import android.app.Dialog;

public interface LoadingView {

    void showLoading();

    void dismissLoading();

    void topText(String s);

    void bottomText(String s);

    void leftText(String s);

    void rightText(String s);

    void isCancel(boolean cancelable);

    Dialog getDialog();
}
