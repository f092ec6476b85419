/*
 * Posts each toast to the main looper through a new Handler, so showText and showLongText may be
 * called from any thread. The toast uses the application context and appears when the post runs,
 * not at the call.
 */
package com.dorsanix.client.component.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dorsanix.client.component.DorsanixCloudApplication;

/** Toasts from any thread, with the application context. */
public class ToastUtils {

    public static void showText(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongText(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(String text, int duration) {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(DorsanixCloudApplication.getApplicationsContext(), text, duration).show());
    }
}
