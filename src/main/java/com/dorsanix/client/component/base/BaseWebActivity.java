package com.dorsanix.client.component.base;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.dorsanix.client.component.utils.SpUtils;

/**
 * Base of the screens that run the web packages: the dialogs for failed loads and the way back to
 * login.
 */
public class BaseWebActivity extends BaseActivity {
    private AlertDialog dialog;

    /** Ends the login (the token is dropped) and starts the app again from its launcher, which then opens login. */
    public void reStartLogin() {
        SpUtils.put("token", "");
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    /** Closes the dialog this screen shows, if any. */
    public void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void showLoginDialog(String message) {
        if (isFinishing()) return;
        hideLoading();
        dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("确定", (d, which) -> reStartLogin())
                .show();
    }

    /** A web package could not be downloaded or unpacked: the user logs in again to retry. */
    public void showFileErrorDialog() {
        showLoginDialog("资源文件加载失败,请重新登录后重试");
    }

    /** The page data could not be loaded: the user logs in again. */
    public void showDialog() {
        showLoginDialog("页面数据加载失败,请重新登录");
    }
}
