/*
 * Drives a loading view through messages: showLoading() posts what=1 and closeLoading() posts
 * what=0, and handleMessage runs them on the looper of the thread that built the handler. The
 * Activity is held only weakly, and the loading view is created once in the constructor. If no
 * view could be made, every message is ignored.
 */
package com.dorsanix.cloudoffices.printerlib.view.loading;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class LoadingHandler extends Handler {

    private WeakReference<Activity> mActivityReference;
    private LoadingView loadingView;

    public LoadingHandler(Activity activity) {
        mActivityReference = new WeakReference<>(activity);
        // A null activity leaves loadingView null, which makes handleMessage do nothing.
        if(mActivityReference.get() != null) {
            loadingView = LoadingViewFactory.create(activity);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (loadingView == null) {
            return;
        }

        switch (msg.what) {
            case 0:
                loadingView.dismissLoading();
                // Clearing the queue drops anything posted after this close. For example, show,
                // close and show posted quickly leave the dialog closed, because the second show
                // is removed here.
                removeCallbacksAndMessages(null);
                break;
            case 1:
                loadingView.showLoading();
                break;
            default:
                break;
        }
    }

    public void showLoading() {
        sendEmptyMessage(1);
    }

    public void closeLoading() {
        sendEmptyMessage(0);
    }
}
