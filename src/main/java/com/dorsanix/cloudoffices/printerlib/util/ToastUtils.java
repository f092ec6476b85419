/*
 * Shows short messages through one shared Toast, created from the application context on first
 * use, so each new message replaces the text of the same toast. show must run on the main thread,
 * while showOnUiThread posts the same steps to the activity's UI thread.
 */
package com.dorsanix.cloudoffices.printerlib.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * describe: 统一管理进行Toast消息控制
 */
public class ToastUtils {

    private static Toast toast;

    //禁止外部实例化
    private ToastUtils() {
    }

    private static void initToast(Context context) {
        toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
    }

    /**
     * 只能在主线程
     *
     * @param context 上下文
     * @param content 显示内容
     */
    public static void show(Context context, String content) {
        if (toast == null) {
            initToast(context);
        }
        // The toast is still created when content is empty, but nothing is shown. The resource-id
        // overload has no such check.
        if (TextUtils.isEmpty(content)) return;
        toast.setText(content);
        toast.show();

    }

    public static void show(Context context, int resId) {
        if (toast == null) {
            initToast(context);
        }
        toast.setText(resId);
        toast.show();
    }

    /**
     * 可以在线程使用
     */
    public static void showOnUiThread(Activity context, String content) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    initToast(context);
                }
                if (TextUtils.isEmpty(content)) return;
                toast.setText(content);
                toast.show();
            }
        });
    }
}
