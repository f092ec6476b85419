/*
 * Routes a PDF print request according to the printer brand saved in shared preferences. When that
 * brand's plugin is not installed, a message carrying the brand name goes to a new
 * PrintPdfHandler. The handler starts the plugin download for that brand, or shows a toast if the
 * activity is already gone. Otherwise the default brand is sent to its plugin app through an
 * explicit intent, and any other brand goes to the system PrintManager with
 * ITextPrintDocumentAdapter on A5 media.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.TextUtils;

import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.printer.plugin.PrinterPlugin;
import com.dorsanix.cloudoffices.printerlib.util.DesityUtil;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;

import java.lang.ref.WeakReference;

public class PrintUtils {
    public static void printPdf(final Activity context, String pdfName, Handler handler) {
        // Falls back to LASER_PRINTER_DEFAULT when nothing is saved, so an unset preference takes
        // the default-brand route.
        String printerName = SharedPreferencesUtil.getStringData(PrintConstants.LASER_PRINTER, PrintConstants.LASER_PRINTER_DEFAULT);
        boolean isInstallPlugin = PrinterPlugin.isLaserPrinterInstalled(context, printerName);
        //检查是否安装打印机插件
        if (!isInstallPlugin) {
            // Nothing is printed on this path; only the plugin prompt runs.
            handlerNoPlugin(context, handler, printerName);
            return;
        }
        if (TextUtils.equals(PrintConstants.LASER_PRINTER_DEFAULT, printerName)) {
            startSamSungPrinter(context, pdfName);
        } else {
            startAndroidPrinter(context, pdfName);
        }
    }


    /**
     * 启动SamSung打印机打印pdf
     *
     * @param context
     * @param pdfName
     */
    private static void startSamSungPrinter(Activity context, String pdfName) {
        Intent printIntent = new Intent(Intent.ACTION_VIEW);
        // The target component is fixed, so startActivity would throw if it were absent; the
        // install check in printPdf runs first.
        printIntent.setClassName("com.sec.print.mobileprint", "com.sec.print.mobileprint.extrarequest.RequestReceiverPlainTextForPrint");
        printIntent.setDataAndType(Uri.parse(pdfName), "text/plain");
        context.startActivity(printIntent);
    }

    /**
     * 启动其他安卓打印机打印pdf
     *
     * @param context
     * @param pdfName
     */
    private static void startAndroidPrinter(Activity context, String pdfName) {
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        // The job is named after the app plus " Document"; A5 is only the preselected media size,
        // which the system print dialog can still change.
        printManager.print(context.getString(R.string.app_name) + " Document", new ITextPrintDocumentAdapter(context, pdfName),
                new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A5).build());
    }

    /**
     * 处理没有插件相关操作
     *
     * @param context
     * @param handler    handler
     * @param printerName 打印机名称
     */
    private static void handlerNoPlugin(Activity context, Handler handler, String printerName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The handler is created inside run, so it binds to the Looper of the thread the
                // given handler posts to.
                PrintPdfHandler mHandler = new PrintPdfHandler(context);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = printerName;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 处理打印
     */
    public static class PrintPdfHandler extends Handler {
        //弱引用  防止内存泄漏
        private WeakReference<Activity> mActivityReference;

        public PrintPdfHandler(Activity context) {
            // A weak reference lets the activity be collected while the message waits;
            // handleMessage checks it before each use.
            mActivityReference = new WeakReference<Activity>(context);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 0 is handled; any other code is ignored.
            switch (msg.what) {
                case 0:
                    if (mActivityReference.get() != null) {
                        String printerName = (String) msg.obj;
                        // Same brand test as printPdf: the default brand downloads from
                        // PrintApplication.myinfoIPPort plus the plugin path, and any other brand
                        // uses the two-argument loadPlugin.
                        if (TextUtils.equals(PrintConstants.LASER_PRINTER_DEFAULT, printerName)) {
                            String samSungUrl = PrintApplication.myinfoIPPort + PrintConstants.SAMSUNG_PRINTER_PLUGIN_PATH;
                            PrinterPlugin.loadPlugin(mActivityReference.get(), printerName, samSungUrl);
                        } else {
                            PrinterPlugin.loadPlugin(mActivityReference.get(), printerName);
                        }
                    } else {
                        // If the activity has been collected, only a toast naming the missing
                        // plugin is shown.
                        DesityUtil.showToast(PrintApplication.context.getString(R.string.not_installed) + (String) msg.obj + PrintApplication.context.getString(R.string.printer_plug_in));
                    }
                    // Clears anything still queued on this handler; since each request builds its
                    // own handler, only this instance is affected.
                    removeCallbacksAndMessages(null);
                    break;

            }
        }
    }
}
