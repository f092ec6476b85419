package com.dorsanix.client.component.http.utils;

import android.os.Handler;
import android.os.Looper;

import com.dorsanix.client.component.bean.PlistPackageBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads a web package's zip to <dir>/<package>/<version>.zip; the callback runs on the main thread. */
public class DownloadUtil {
    private static final DownloadUtil INSTANCE = new DownloadUtil();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface DownloadCallBack {
        void onError(String errMsg);

        void onSuccess(PlistPackageBean bean, String zipPath);
    }

    public static DownloadUtil getInstance() {
        return INSTANCE;
    }

    public void downloadSingleFile(PlistPackageBean bean, String dir, DownloadCallBack callBack) {
        File target = new File(dir, bean.getApp_package_name() + "/" + bean.getVersion() + ".zip");
        Request request;
        try {
            request = new Request.Builder().url(bean.getZip_path()).build();
        } catch (IllegalArgumentException e) {
            mainHandler.post(() -> callBack.onError(e.getMessage()));
            return;
        }
        OkHttpUtil.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callBack.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) throw new IOException("HTTP " + r.code());
                    target.getParentFile().mkdirs();
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
                    }
                    mainHandler.post(() -> callBack.onSuccess(bean, target.getAbsolutePath()));
                } catch (IOException e) {
                    mainHandler.post(() -> callBack.onError(e.getMessage()));
                }
            }
        });
    }
}
