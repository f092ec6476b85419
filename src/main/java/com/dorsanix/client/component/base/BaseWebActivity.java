package com.dorsanix.client.component.base;

import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.dorsanix.client.component.DorsanixCloudApplication;
import com.dorsanix.client.component.databases.bean.LogEntity;
import com.dorsanix.client.component.databases.tabutils.LogUtils;
import com.dorsanix.client.component.http.utils.OkHttpUtil;
import com.dorsanix.client.component.utils.GsonUtils;
import com.dorsanix.client.component.utils.SpUtils;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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

    /**
     * Reports the stored operation log entries (login, clicks, switches) to the operation log
     * server, off the main thread, and drops those the server took.
     */
    public void initAllLog() {
        new Thread(() -> {
            List<LogEntity> entries = LogUtils.getInstance().queryAllDevices();
            if (entries.isEmpty()) return;
            String url = DorsanixCloudApplication.getAppConfigDataBean().SERVICE_OPER_LOG_URL;
            Request request = new Request.Builder().url(url).header("ACCESS-TOKEN", (String) SpUtils.get("token", ""))
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.getInstance().toJson(entries)))
                    .build();
            try (Response response = OkHttpUtil.getInstance().getClient().newCall(request).execute()) {
                if (response.isSuccessful()) LogUtils.getInstance().delete(entries);
            } catch (Exception e) {
                Log.w("BaseWebActivity", "operation log not sent: " + e.getMessage());
            }
        }).start();
    }

    /** The page data could not be loaded: the user logs in again. */
    public void showDialog() {
        showLoginDialog("页面数据加载失败,请重新登录");
    }
}
