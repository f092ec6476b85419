package com.dorsanix.cloudoffices.view;

import android.app.Presentation;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.dorsanix.android.broker.component.socket.LogUtil;

/**
 * Presentation for a secondary display. Each instance registers with the shared helper when
 * constructed and keeps the index it gets back.
 */
public class BasePresentation extends Presentation {
    private static final String TAG = "BasePresentation";

    public BasePresentationHelper helper;
    int index;
    public boolean isShow;

    public BasePresentation(Context outerContext, Display display) {
        super(outerContext, display);
        helper = BasePresentationHelper.getInstance();
        // The index from add is passed to helper.show, while hide passes the instance itself.
        index = helper.add(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        try {
            // The window type has to be set before super.show(). Any failure here or in show is
            // only logged. From R on a presentation's window belongs to a window context of its own
            // type, which refuses any other type, so it keeps the one it was made with.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                // 获取窗口对象
                Window window = getWindow();
                // 设置窗口类型为 TYPE_SYSTEM_ALERT
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            super.show();
            Log.i(TAG, "show");
            helper.show(index);
            // This is reached only if super.show() and helper.show() both succeed, so after an
            // exception isShow keeps its old value.
            isShow = true;
        } catch (Exception e) {
            LogUtil.log("大屏副屏幕SHOW error：" + e.getMessage());
        }
    }

    @Override
    public void hide() {
        try {
            super.hide();
            helper.hide(this);
            isShow = false;
            Log.i(TAG, "hide");
        } catch (Exception e) {
            LogUtil.log("大屏副屏幕HIDE error：" + e.getMessage());
        }
    }

    @Override
    public void dismiss() {
        // isShow is cleared before super.dismiss(), and the helper is not called here.
        isShow = false;
        Log.i(TAG, "dismiss");
        super.dismiss();
    }


}
