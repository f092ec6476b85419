/*
 * Prints a refund ticket, parsed once from the print JSON in the constructor, with one method for
 * each printer kind: Sunmi built-in, Bluetooth 80, Bluetooth 110 and USB 110. Each method pulls
 * its runtime objects (activity, QR bitmap, Sunmi service) from the CC call's parameters by key.
 * It then hands the parsed ticket and the organization name to PharmacyPrintUtils or PrintTool.
 * The Bluetooth methods reuse a connected printer cached in PrintTool and clear it when printing
 * fails. The USB method falls back to a device-selection dialog and prints once that dialog
 * closes.
 */
package com.dorsanix.cloudoffices.printerlib.printer;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.android.print.sdk.PrinterInstance;
import com.billy.cc.core.component.CC;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.bean.PrintH5DataBean;
import com.dorsanix.cloudoffices.printerlib.bean.YYFRefundOrderPrintJsonBean;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.RefundTicketResponse;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintTool;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrinterHelper;
import com.dorsanix.cloudoffices.printerlib.printer.main.StateCall;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.usb.USBPrint4DialogFragment;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.sumiprint.PharmacyPrintUtils;
import com.dorsanix.cloudoffices.printerlib.util.DesityUtil;
import com.dorsanix.cloudoffices.printerlib.util.GsonParseUtils;
import com.sunmi.peripheral.printer.SunmiPrinterService;

/**
 * 一药付退款单
 */
public class PrinterYYFRefundOrder extends BasePrinter {

    /**
     * Every print method reads the refund ticket and getOther().getOrganize_name() from this bean,
     * so a null other part throws a NullPointerException at print time, not at construction.
     */
    YYFRefundOrderPrintJsonBean yyfRefundOrderPrintJsonBean;

    public PrinterYYFRefundOrder(CC cc, PrintH5DataBean printH5DataBean){
        super(cc,printH5DataBean);
        yyfRefundOrderPrintJsonBean  = GsonParseUtils.GsonToBean(printH5DataBean.getPrintJson(), YYFRefundOrderPrintJsonBean.class);
    }

    @Override
    public void printSunMi() {
        SunmiPrinterService paramItem = (SunmiPrinterService)cc.getParamItem("woyouService");
        // Prefers the service passed with the call under "woyouService" and falls back to the
        // helper singleton's service only when that parameter is absent.
        SunmiPrinterService sunmiPrintService = paramItem == null ? SunmiPrintHelper.getInstance().getSunmiPrinterService() : paramItem;
        Bitmap syPrintQRCodeBitmap = (Bitmap)cc.getParamItem("qrCode");
        PharmacyPrintUtils.printRefundOrder(sunmiPrintService, yyfRefundOrderPrintJsonBean.getRefundTicketResponse(), syPrintQRCodeBitmap,yyfRefundOrderPrintJsonBean.getOther().getOrganize_name());
    }

    @Override
    public void printBlueTooth80() {
        Activity activityNew = (Activity) cc.getParamItem("activity");
        Bitmap printQRCodeBitmap = (Bitmap)cc.getParamItem("qrCode");
        RefundTicketResponse refundTicketResponse = yyfRefundOrderPrintJsonBean.getRefundTicketResponse();
        // The printer cached by PrintTool is reused only while it is still connected. Otherwise
        // the activity and ticket go to PrintTool.printYYFRefundOrder instead.
        if (PrintTool.getInstance(printH5DataBean).getPrinter() != null && PrintTool.getInstance(printH5DataBean).getPrinter().isConnected()) {
            // The boolean is true here and false in printBlueTooth110, which is the only
            // difference between the two methods.
            PharmacyPrintUtils.printRefundOrderForBlueTooth80Or110(PrintTool.getInstance(printH5DataBean).getPrinter(), true, refundTicketResponse, printQRCodeBitmap,yyfRefundOrderPrintJsonBean.getOther().getOrganize_name(), new StateCall() {
                @Override
                public void backCall() {
                    // Clearing the cached printer on failure makes the next print take the else
                    // branch instead of reusing a dead connection. The toast tells the user to
                    // reconnect.
                    PrintTool.getInstance(printH5DataBean).setPrinter(null);
                    DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                }
            });
        } else {
            PrintTool.getInstance(printH5DataBean).printYYFRefundOrder(activityNew, refundTicketResponse, printQRCodeBitmap,yyfRefundOrderPrintJsonBean.getOther().getOrganize_name());
        }
    }

    @Override
    public void printBlueTooth110() {
        Activity activityNew = (Activity) cc.getParamItem("activity");
        Bitmap printQRCodeBitmap = (Bitmap)cc.getParamItem("qrCode");
        RefundTicketResponse refundTicketResponse = yyfRefundOrderPrintJsonBean.getRefundTicketResponse();
        if (PrintTool.getInstance(printH5DataBean).getPrinter() != null && PrintTool.getInstance(printH5DataBean).getPrinter().isConnected()) {
            PharmacyPrintUtils.printRefundOrderForBlueTooth80Or110(PrintTool.getInstance(printH5DataBean).getPrinter(), false, refundTicketResponse, printQRCodeBitmap,yyfRefundOrderPrintJsonBean.getOther().getOrganize_name(), new StateCall() {
                @Override
                public void backCall() {
                    PrintTool.getInstance(printH5DataBean).setPrinter(null);
                    DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                }
            });
        } else {
            PrintTool.getInstance(printH5DataBean).printYYFRefundOrder(activityNew, refundTicketResponse, printQRCodeBitmap,yyfRefundOrderPrintJsonBean.getOther().getOrganize_name());
        }
    }

    @Override
    public void printUSB110() {
        // Uses the USB printer instance held by PrinterHelper. If there is none, or printing
        // reports failure through the callback, the selection dialog is shown.
        PrinterInstance printerInstance = PrinterHelper.getInstance().getPrinterInstanceUSB();
        if (printerInstance != null){
            Bitmap printQRCodeBitmap = (Bitmap)cc.getParamItem("qrCode");
            PharmacyPrintUtils.printRefundOrderForBlueTooth80Or110(printerInstance, true, yyfRefundOrderPrintJsonBean.getRefundTicketResponse(), printQRCodeBitmap,
                    yyfRefundOrderPrintJsonBean.getOther().getOrganize_name(), new StateCall() {
                        @Override
                        public void backCall() {
                            popSelectUSB();
                        }
                    });
        }else {
            popSelectUSB();
        }
    }

    private void popSelectUSB(){
        // The activity parameter must be a FragmentActivity because the dialog needs its support
        // fragment manager. A plain Activity under "activity" fails this cast with a
        // ClassCastException.
        FragmentActivity activityNew = (FragmentActivity) cc.getParamItem("activity");
        Bitmap printQRCodeBitmap = (Bitmap)cc.getParamItem("qrCode");
        RefundTicketResponse refundTicketResponse = yyfRefundOrderPrintJsonBean.getRefundTicketResponse();
        // Fragment transactions must run on the UI thread, and this method can be reached from the
        // print failure callback, so the dialog is posted there.
        activityNew.runOnUiThread(()->{
            USBPrint4DialogFragment usbPrint4DialogFragment = new USBPrint4DialogFragment();
            /**
             * 关闭对话框回调
             */
            usbPrint4DialogFragment.setOnOnClickListenerMiss(new USBPrint4DialogFragment.OnClickListenerMiss() {
                @Override
                public void setCancle() {
                    // After the dialog closes, this prints to the USB printer with no failure
                    // callback, so an error here does not reopen the dialog.
                    PharmacyPrintUtils.printRefundOrderForBlueTooth80Or110(PrinterHelper.getInstance().getPrinterInstanceUSB(), true, refundTicketResponse, printQRCodeBitmap, yyfRefundOrderPrintJsonBean.getOther().getOrganize_name(),null);
                }
            });
            // The tag only names the fragment inside the fragment manager and has no effect on
            // printing.
            usbPrint4DialogFragment.show(activityNew.getSupportFragmentManager(), "DoctorAdvice2DialogFragment");
        });
    }
}
