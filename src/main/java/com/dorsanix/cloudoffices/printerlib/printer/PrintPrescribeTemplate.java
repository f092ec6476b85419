/*
 * Prints a prescription through a laser-printer plugin. The constructor stores the print settings
 * and checks whether the plugin for the chosen brand is installed. When the plugin is missing, it
 * posts a message to a PDF handler instead. printA5 then passes every stored setting as extras to
 * PDFActivity, but only if the plugin was found, so construction must come first and its check
 * decides whether printing can happen at all.
 */
package com.dorsanix.cloudoffices.printerlib.printer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintUtils;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.template.PDFActivity;
import com.dorsanix.cloudoffices.printerlib.printer.plugin.PrinterPlugin;

/**
 * 处方笺打印
 */

public class PrintPrescribeTemplate {

    private Context mContext;
    private int printerBrand;
    /**
     * Set only in the constructor; it stays false when the plugin is missing, which turns printA5
     * into a no-op.
     */
    private boolean isPluginInstalled;
    String webUrl, printJson, width, height;
    boolean isCustomTemplate;


    int printerSize;
    private int prescriptionFlag;
    int printDevice;
    private int printContentType; // 处方打印类型
    private String caOrganizeId;

    public PrintPrescribeTemplate(Activity context, Handler mHandler,
                                  int printerSize, int printDevice, int prescriptionFlag, int printContentType, String caOrganizeId, int printerBrand,
                                  String webUrl, String printJson, String width, String height, boolean isCustomTemplate) {
        mContext = context;

        this.printerSize = printerSize;
        this.printDevice = printDevice;
        this.webUrl = webUrl;
        this.printJson = printJson;
        this.width = width;
        this.height = height;
        this.isCustomTemplate = isCustomTemplate;
        this.prescriptionFlag = prescriptionFlag;
        this.printContentType = printContentType;
        this.caOrganizeId = caOrganizeId;

        this.printerBrand = printerBrand;

        // The check runs during construction, so creating the object is enough to trigger the
        // no-plugin notice.
        String printerBrandName = getPrinterBrandName();
        if (PrinterPlugin.isLaserPrinterInstalled(context, printerBrandName)) {
            isPluginInstalled = true;
        } else {
            handlerNoPlugin(context, mHandler, printerBrandName);
        }
    }

    /**
     * Only brand 1 maps to a plugin name, PrintConstants.LASER_PRINTER_DEFAULT; any other value,
     * such as 2, yields an empty name, which is still passed to the installation check.
     */
    private String getPrinterBrandName() {
        switch (printerBrand) {
            case 1:
                return PrintConstants.LASER_PRINTER_DEFAULT;
            default:
                return "";
        }
    }

    public void printA5() {
        if (!isPluginInstalled) {
            return;
        }
        Intent intent = new Intent(mContext, PDFActivity.class);
        // Starts PDFActivity in a new task. The extra keys below are the names under which it
        // receives each stored setting.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("printerSize", printerSize);
        intent.putExtra("printDevice", printDevice);
        intent.putExtra("url", webUrl);
        intent.putExtra("printJson", printJson);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("printerBrand", printerBrand);
        intent.putExtra("isCustomTemplate", isCustomTemplate);
        intent.putExtra("prescriptionFlag", prescriptionFlag);
        intent.putExtra("printContentType", printContentType);
        intent.putExtra("caOrganizeId", caOrganizeId);
        mContext.startActivity(intent);
    }

    /**
     * Posts to the given Handler, so the work runs on that handler's thread. There a
     * PrintPdfHandler is built for the activity and sent a message with what 0 carrying the brand
     * name.
     */
    private static void handlerNoPlugin(final Activity context, Handler handler, final String laser) {
        handler.post(new Runnable() {
            public void run() {
                PrintUtils.PrintPdfHandler printPdfHandler = new PrintUtils.PrintPdfHandler(context);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = laser;
                printPdfHandler.sendMessage(msg);
            }
        });
    }
}
