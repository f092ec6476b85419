/*
 * Downloads a print plugin APK from a URL into the app's external files directory, then opens it
 * with the system package installer. One shared instance is reached through instance(). The static
 * downloading flag makes downloadPlugin return at once while a download runs: the START progress
 * event sets it, and END or onFailed clears it. The request goes through LoadFilePreform's client
 * manager with a BodyProgressCallback. Progress events drive toast messages, onSuccess streams the
 * body to printer_plugin.apk and starts the install intent, and an exception there is routed to
 * onFailed.
 */
package com.dorsanix.cloudoffices.printerlib.printer.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.http.callback.BodyProgressCallback;
import com.dorsanix.cloudoffices.printerlib.http.evdeno.LoadFilePreform;
import com.dorsanix.cloudoffices.printerlib.util.FileUtils;
import com.dorsanix.cloudoffices.printerlib.util.ToastUtils;
import com.dorsanix.cloudoffices.printerlib.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.NumberFormat;

import okhttp3.Request;
import okhttp3.Response;

public class DownloadPrinterPlugin {

    /**
     * Volatile so that a thread reading it outside the lock in instance() sees a fully constructed
     * object.
     */
    private static volatile DownloadPrinterPlugin instance;

    private DownloadPrinterPlugin() {}

    /**
     * Static and package-private, so one flag covers every caller; it is true from the START
     * progress event until END or a failure.
     */
    static boolean downloading = false;
    public static DownloadPrinterPlugin instance() {
        if (instance == null) {
            synchronized (DownloadPrinterPlugin.class) {
                // Checked again under the lock because two threads may both have passed the first
                // check; only the first to enter creates the instance.
                if (instance == null) {
                    instance = new DownloadPrinterPlugin();
                }
            }
        }
        return instance;
    }

    public void downloadPlugin(final Activity context, final String url) {
        if (downloading) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Every download writes to the same fixed file name, replacing any earlier copy.
        final File printerApk = new File(FileUtils.getExternalFilesDirForTarget30(), "printer_plugin.apk");

        // The request id comes from the target file's path, so each call passes the same id.
        int hashCode = printerApk.hashCode();
        Request request = new Request.Builder().url(url).build();
        new LoadFilePreform().getClientManager().callRequest(hashCode, request, new BodyProgressCallback() {
            @Override
            public void onSuccess(int requestId, Response response) {
                InputStream is = response.body().byteStream();
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(printerApk);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    /**
                     * android 7.0以上
                     * 把该apk对读写权交给安装器(系统的应用)
                     */
                    if (Build.VERSION.SDK_INT >= 24) {//7.0以上
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//对目标应用临时授权该Uri所代表的文件
                    }
                    // The URI is built from the same directory and file name as printerApk, so the
                    // two must be changed together.
                    intent.setDataAndType(Util.getPathUri(context, FileUtils.getExternalFilesDirForTarget30() + "/" + "printer_plugin.apk"), "application/vnd.android.package-archive");
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A write or install failure takes the same path as a network failure: a
                    // download-failed toast and a cleared flag, which lets a later call retry.
                    onFailed(requestId, e.getMessage());
                } finally {
                    okhttp3.internal.Util.closeQuietly(is);
                    okhttp3.internal.Util.closeQuietly(fos);
                }
            }

            @Override
            public void onFailed(int requestId, String message) {
                ToastUtils.showOnUiThread(context, context.getString(R.string.print_plug_in_download_failed));
                downloading = false;
            }

            @Override
            public void onProgress(BodyProgressCallback.ProgressEvent progressEvent) {
                onLoadPluginProgress(context, progressEvent);
            }
        });
    }

    /**
     * Next percentage step, in hundredths, that progress must pass before another toast is shown.
     */
    private int count;

    private void onLoadPluginProgress(Activity context, BodyProgressCallback.ProgressEvent progressEvent) {
        switch (progressEvent.getAction()) {
            case START:
                count =1;
                downloading = true;
                ToastUtils.showOnUiThread(context, context.getString(R.string.start_downloading_print));
                break;
            case PROGRESS:
                // Cast to double so the ratio is a fraction even if both counts are whole numbers.
                // Example: 20 of 1000 gives 0.02, which is above count 1 × 0.01, so a "2%" toast
                // is shown and count becomes 2. Count rises by one per toast, so a jump over
                // several steps still gives a single toast.
                double percent = progressEvent.getCurrentProgress() / (double) progressEvent.getMaxProgress();
                if (percent > count * 0.01) {
                    ToastUtils.showOnUiThread(context, context.getString(R.string.downloaded) + NumberFormat.getPercentInstance().format(percent));
                    count++;
                }
                break;
            case END:
                downloading = false;
                ToastUtils.showOnUiThread(context, context.getString(R.string.downloading_printed));
                break;
        }
    }
}
