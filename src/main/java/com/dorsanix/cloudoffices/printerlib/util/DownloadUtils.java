/*
 * Downloads a URL into a given file path through OkHttpUtils, relaying the FileCallBack's error,
 * finished file and progress to the caller's DownloadResponse. The path is split at its last "/"
 * into a directory and a file name, so "/sdcard/app/x.apk" is saved as x.apk in /sdcard/app.
 */
package com.dorsanix.cloudoffices.printerlib.util;

import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class DownloadUtils {

    public interface DownloadResponse {
        void onError(Exception e);

        void onResponse(File response);

        void onProgress(float progress, long total, int id);


    }

    public void executeDownload(String url, String downLoadDir, final DownloadResponse downloadResponse) {
        // An empty or null URL reports an error and returns without starting a request.
        if (TextUtils.isEmpty(url)) {
            downloadResponse.onError(new Exception("url empty"));
            return;
        }
        File saveFileDir = null;
        try {
            // Missing parent directories are created and an existing file is replaced by an empty
            // one; any exception here, such as the NullPointerException from a null path, reports
            // "downloadDir error" and stops.
            saveFileDir = new File(downLoadDir);
            if (!saveFileDir.getParentFile().exists()) {
                saveFileDir.getParentFile().mkdirs();
            }

            if (saveFileDir.exists()) {//文件是否存在
                saveFileDir.delete();//删除原文件
                saveFileDir.createNewFile();
            }

        } catch (Exception e) {
            e.printStackTrace();
            downloadResponse.onError(new Exception("downloadDir error"));
            return;
        }

        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(saveFileDir.getParentFile().getAbsolutePath(), downLoadDir.substring(downLoadDir.lastIndexOf("/") + 1)) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        downloadResponse.onError(e);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        downloadResponse.onResponse(response);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        downloadResponse.onProgress(progress, total, id);
                    }
                });
    }
}
