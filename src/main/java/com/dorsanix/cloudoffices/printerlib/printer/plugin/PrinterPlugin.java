/*
 * Maps a printer brand label to the package name of its print plugin, checks whether that package
 * is installed or its service is running, and offers to download it. loadPlugin picks the package
 * and download URL for the brand and stores the URL in the static url field. It returns if the
 * package is already installed; otherwise it shows a dialog whose download button hands the URL to
 * DownloadPrinterPlugin. The label "三星" gets its own package, and "其他" and any other label fall
 * back to the common package. The exception is isPrinterPluginRunnig, where an unknown label
 * yields false.
 */
package com.dorsanix.cloudoffices.printerlib.printer.plugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.view.dialog.DialogViewFactory;

import java.util.List;

public class PrinterPlugin {

    /**
     * Passes a null URL, so the "三星" brand falls back to its default path.
     */
    public static void loadPlugin(Activity context, String printerBrand) {
        loadPlugin(context, printerBrand, null);
    }

    /**
     * Last download URL chosen by loadPlugin; each branch of its switch overwrites it.
     */
    private static String url;


    public static void loadPlugin(final Activity context, String printerBrand, String url) {
        String CURRENT_PLUGIN_FIRM;
        String content = "没有检测到打印插件，请下载";
        // A null brand throws NullPointerException here, as switch on a String does.
        switch (printerBrand) {
            case "三星":
                CURRENT_PLUGIN_FIRM = PrintConstants.SAMSUNG_PACKAGE;
                // Without a URL, the brand's plugin from the PrintApplication.myinfoIPPort base, as
                // PrintUtils passes it, not what an earlier call for another brand left here.
                PrinterPlugin.url = url != null ? url : PrintApplication.myinfoIPPort + PrintConstants.SAMSUNG_PRINTER_PLUGIN_PATH;
                content = "没有检测到三星的打印插件，请下载";
                break;
            case "其他":
                CURRENT_PLUGIN_FIRM = PrintConstants.COMMON_PRINTER_PACKAGE;
                // For "其他" and every other label, the url argument is ignored in favour of the
                // common plugin URL.
                PrinterPlugin.url = PrintConstants.COMMON_PRINTER_PLUGIN_URL;
                break;
            default://其它品牌
                CURRENT_PLUGIN_FIRM = PrintConstants.COMMON_PRINTER_PACKAGE;
                PrinterPlugin.url = PrintConstants.COMMON_PRINTER_PLUGIN_URL;
                break;
        }

        if (TextUtils.isEmpty(CURRENT_PLUGIN_FIRM)) {
            return;
        }
        // Nothing is shown when the brand's package is already installed.
        if (PrinterPlugin.isPluginInstalled(context, CURRENT_PLUGIN_FIRM)) {
            return;
        }

        // Copied into a final local so the button downloads the URL chosen by this call, even if
        // another loadPlugin call overwrites the static field before the button is pressed.
        final String finalDownloadUrl = PrinterPlugin.url;
        DialogViewFactory.create(context).setTitle("打印插件")
                .setContent(content)
                .setRightText("下载")
                .setLeftClick(null)
                .setRightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadPrinterPlugin.instance().downloadPlugin(context, finalDownloadUrl);
                    }
                })
                .showLoading();
    }


    public static boolean isPluginInstalled(Context context, String packageName) {
        if (null == packageName)
            return false;

        List<PackageInfo> infoList = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        // Linear scan for an exact package-name match; a null packageName has already returned
        // false.
        for (int i = 0; i < infoList.size(); i++) {
            if (TextUtils.equals(packageName, infoList.get(i).packageName))
                return true;
        }
        return false;
    }


    public static boolean isLaserPrinterInstalled(Context context, String brand) {
        String CURRENT_PLUGIN_FIRM;
        // Uses the same brand-to-package mapping as loadPlugin, so an unknown brand checks the
        // common package.
        switch (brand) {
            case "三星": {
                CURRENT_PLUGIN_FIRM = PrintConstants.SAMSUNG_PACKAGE;
            }
            break;
            case "其他":
                CURRENT_PLUGIN_FIRM = PrintConstants.COMMON_PRINTER_PACKAGE;
                break;
            default:
                CURRENT_PLUGIN_FIRM = PrintConstants.COMMON_PRINTER_PACKAGE;
                break;
        }
        if (TextUtils.isEmpty(CURRENT_PLUGIN_FIRM)) {
            return false;
        }
        return PrinterPlugin.isPluginInstalled(context, CURRENT_PLUGIN_FIRM);
    }

    public static boolean isPrinterPluginRunnig(Context context, String printerBrand) {
        String CURRENT_PLUGIN_SERVICE;
        switch (printerBrand) {
            case "三星":
                CURRENT_PLUGIN_SERVICE = PrintConstants.SAMSUNG_PACKAGE;
                break;
            case "其他":
                CURRENT_PLUGIN_SERVICE = PrintConstants.COMMON_PRINTER_PACKAGE;
                break;
            default:
                // Unlike isLaserPrinterInstalled, an unknown brand maps to null here and the
                // method returns false.
                CURRENT_PLUGIN_SERVICE = null;
                break;
        }
        if (TextUtils.isEmpty(CURRENT_PLUGIN_SERVICE)) {
            return false;
        }
        return PrinterPlugin.isServiceRunnig(context, CURRENT_PLUGIN_SERVICE);
    }

    public static boolean isServiceRunnig(Context context, String servicePackage) {
        if (TextUtils.isEmpty(servicePackage)) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 500 running services. A service counts only if its process name contains
        // the package as a substring and at least one client is bound to it, so a process named
        // after the package with a suffix such as ":remote" also matches.
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(500);
        for (ActivityManager.RunningServiceInfo info : runningServices) {
            String process = info.process;
            if (process.contains(servicePackage) && info.clientCount > 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean killSamsungPlugin(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(PrintConstants.SAMSUNG_PACKAGE);
        // Returns true when no matching service with bound clients is seen; the check runs
        // straight after the kill request.
        return !isServiceRunnig(context, PrintConstants.SAMSUNG_PACKAGE);
    }
}
