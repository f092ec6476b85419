/*
 * Unpacks one zip into a destination folder on a background thread and reports the outcome to a
 * handler as a single Message. The executor is static and single-threaded, so tasks from all
 * instances queue on that one thread and run one after another, in the order execute was called.
 */
package com.dorsanix.client.component.utils.fileUtils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.ZipUtils;
import com.dorsanix.client.component.bean.PlistPackageBean;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unpacks a web package zip into its folder off the main thread, then tells the handler:
 * what=10002 with the bundle's "packageBean" on success, what=10003 with "packageBean" and
 * "error" on failure.
 */
public class ZipTask {
    public static final int UNZIP_SUCCESS = 10002;
    public static final int UNZIP_FAILED = 10003;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final String zipPath;
    private final String destDir;
    private final PlistPackageBean packageBean;
    private final Handler handler;

    public ZipTask(String zipPath, String destDir, PlistPackageBean packageBean, Handler handler) {
        this.zipPath = zipPath;
        this.destDir = destDir;
        this.packageBean = packageBean;
        this.handler = handler;
    }

    public void execute() {
        EXECUTOR.execute(() -> {
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            // The bean goes into the bundle before the attempt, so both the success message and
            // the failure message carry it.
            bundle.putParcelable("packageBean", packageBean);
            try {
                new File(destDir).mkdirs();
                // A null result from unzipFile is turned into an exception, so it takes the same
                // failure path as a thrown error.
                if (ZipUtils.unzipFile(zipPath, destDir) == null) {
                    throw new IllegalStateException("unzip failed: " + zipPath);
                }
                message.what = UNZIP_SUCCESS;
            } catch (Exception e) {
                message.what = UNZIP_FAILED;
                // The exception's message, which may be null.
                bundle.putString("error", e.getMessage());
            }
            message.setData(bundle);
            handler.sendMessage(message);
        });
    }
}
