/*
 * Creates loading views and keeps at most one active in a static field shared by every caller. The
 * lazily created singleton's show methods post work to the given Activity's UI thread. There the
 * work closes whatever view is stored, creates a new DialogLoading, optionally puts text on its
 * right label, and shows it. closeLoading dismisses and clears the stored view, so the next show
 * starts fresh.
 */
package com.dorsanix.cloudoffices.printerlib.view.loading;

import android.app.Activity;
import android.text.TextUtils;

public class LoadingViewFactory {

    /**
     * Null when nothing is showing; read and replaced only inside the posted runnables and
     * closeLoading.
     */
    private static volatile LoadingView loadingView;

    private LoadingViewFactory() {

    }

    public static LoadingView create(Activity activity) {
        return new DialogLoading(activity);
    }

    private static volatile LoadingViewFactory instance = null;

    /**
     * The field is volatile and checked twice, so threads racing on first use still share one
     * instance.
     */
    public static LoadingViewFactory instance() {
        if (instance == null) {
            synchronized (LoadingViewFactory.class) {
                if (instance == null) {
                    instance = new LoadingViewFactory();
                }
            }
        }
        return instance;
    }

    public void showLoading(Activity context) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoading();
                loadingView = LoadingViewFactory.create(context);
                loadingView.showLoading();
            }
        });
    }

    public void showLoading2(Activity context) {
        showLoading2(context, null);
    }

    public void showLoading2(Activity context, String text) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // While a view is stored, showLoading2 does nothing, so repeated calls keep the
                // first dialog and its text; it shows again only after closeLoading.
                if (loadingView != null) {
                    return;
                }
                closeLoading();
                loadingView = LoadingViewFactory.create(context);
                if (!TextUtils.isEmpty(text)) {
                    loadingView.rightText(text);
                }
                loadingView.showLoading();
            }
        });
    }

    /**
     * The synchronized keyword covers only posting the runnable; the body runs later on the UI
     * thread.
     */
    public synchronized void showLoading(Activity context, String textString) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoading();
                loadingView = LoadingViewFactory.create(context);
                if (!TextUtils.isEmpty(textString)) {
                    loadingView.rightText(textString);
                }
                loadingView.showLoading();
            }
        });
    }

    public synchronized void closeLoading() {
        if (loadingView != null) {
            loadingView.dismissLoading();
            loadingView = null;
        }
    }
}
