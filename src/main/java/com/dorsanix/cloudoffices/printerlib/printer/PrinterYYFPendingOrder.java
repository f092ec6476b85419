/*
 * Prints a pharmacy pending-order payment ticket on a Sunmi device, a Bluetooth printer or a USB
 * printer. The constructor parses the print JSON into a bean once. Each print method reads its
 * bitmaps, callback or activity from the CC call's parameters by key, then passes them with the
 * ticket and organize name to PharmacyPrintUtils. Bluetooth methods reuse the printer held by the
 * shared PrintTool only while it reports connected, and otherwise let PrintTool print with the
 * activity. USB printing tries PrinterHelper's USB instance and falls back to a printer-selection
 * dialog whose dismissal retries the print.
 */
package com.dorsanix.cloudoffices.printerlib.printer;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.android.print.sdk.PrinterInstance;
import com.billy.cc.core.component.CC;
import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.bean.PrintH5DataBean;
import com.dorsanix.cloudoffices.printerlib.bean.YYFOrderPrintJsonBean;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.OrderPaymentTicketResultBean;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintTool;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrinterHelper;
import com.dorsanix.cloudoffices.printerlib.printer.main.StateCall;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.usb.USBPrint4DialogFragment;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.sumiprint.PharmacyPrintUtils;
import com.dorsanix.cloudoffices.printerlib.util.DesityUtil;
import com.dorsanix.cloudoffices.printerlib.util.GsonParseUtils;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.util.List;

import woyou.aidlservice.jiuiv5.ICallback;

public class PrinterYYFPendingOrder extends BasePrinter {
    /**
     * Parsed payload, set once in the constructor. Every print method calls getOther() on it
     * without a null check, so the JSON must carry its "other" section or printing throws
     * NullPointerException.
     */
    YYFOrderPrintJsonBean yyfOrderPrintJsonBean;
    public PrinterYYFPendingOrder(CC cc, PrintH5DataBean printDataBean) {
        super(cc, printDataBean);
        yyfOrderPrintJsonBean = GsonParseUtils.GsonToBean(printDataBean.getPrintJson(), YYFOrderPrintJsonBean.class);

    }

    @Override
    public void printSunMi() {
        // The caller may pass its own Sunmi service; when it does not, the one held by
        // SunmiPrintHelper is used instead.
        SunmiPrinterService woyouService = cc.getParamItem("woyouService");
        if (woyouService==null){
            woyouService = SunmiPrintHelper.getInstance().getSunmiPrinterService();
        }
        ICallback callback = cc.getParamItem("callback");
        Bitmap qrCode = cc.getParamItem("qrCode");
        List<Bitmap> decodedByte = cc.getParamItem("decodedByte");
        PharmacyPrintUtils.printPendingOrder(woyouService, callback, yyfOrderPrintJsonBean.getOrderPaymentTicketResultBean(), qrCode, decodedByte,
                yyfOrderPrintJsonBean.getOther().getOrganize_name());
    }

    @Override
    public void printBlueTooth80() {
        Activity activity = cc.getParamItem("activity");
        Bitmap qrCode = cc.getParamItem("qrCode");
        List<Bitmap> decodedByte = cc.getParamItem("decodedByte");
        OrderPaymentTicketResultBean orderPaymentTicketResultBean = yyfOrderPrintJsonBean.getOrderPaymentTicketResultBean();
        // A stored printer is used only if it is non-null and still connected. A missing or
        // dropped printer sends the job through PrintTool, which is given the activity so it can
        // handle connecting.
        if (PrintTool.getInstance(printH5DataBean).getPrinter()!=null&&PrintTool.getInstance(printH5DataBean).getPrinter().isConnected()){
            PharmacyPrintUtils.printPendingOrderForBlueTooth80Or110(PrintTool.getInstance(printH5DataBean).getPrinter(), true,
                    orderPaymentTicketResultBean, qrCode, decodedByte, yyfOrderPrintJsonBean.getOther().getOrganize_name(), new StateCall() {
                        @Override
                        public void backCall() {
                            PrintTool.getInstance(printH5DataBean).setPrinter(null);
                            DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                        }
                    });
        }else {
            PrintTool.getInstance(printH5DataBean).printYYFPendingOrder(activity, orderPaymentTicketResultBean, qrCode, decodedByte, yyfOrderPrintJsonBean.getOther().getOrganize_name());
        }
    }

    @Override
    public void printBlueTooth110() {
        Activity activity = cc.getParamItem("activity");
        Bitmap qrCode = cc.getParamItem("qrCode");
        List<Bitmap> decodedByte = cc.getParamItem("decodedByte");
        OrderPaymentTicketResultBean orderPaymentTicketResultBean = yyfOrderPrintJsonBean.getOrderPaymentTicketResultBean();
        if (PrintTool.getInstance(printH5DataBean).getPrinter()!=null&&PrintTool.getInstance(printH5DataBean).getPrinter().isConnected()){
            // Same flow as printBlueTooth80 except for the false flag handed to
            // PharmacyPrintUtils.
            PharmacyPrintUtils.printPendingOrderForBlueTooth80Or110(PrintTool.getInstance(printH5DataBean).getPrinter(), false, orderPaymentTicketResultBean, qrCode, decodedByte, yyfOrderPrintJsonBean.getOther().getOrganize_name(), new StateCall() {
                @Override
                public void backCall() {
                    PrintTool.getInstance(printH5DataBean).setPrinter(null);
                    DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                }
            });
        }else {

            PrintTool.getInstance(printH5DataBean).printYYFPendingOrder(activity, orderPaymentTicketResultBean, qrCode, decodedByte, yyfOrderPrintJsonBean.getOther().getOrganize_name());
        }
    }

    @Override
    public void printUSB110() {
        // An existing USB instance is tried first. With none, or when the print callback fires,
        // the user is asked to pick a USB printer.
        PrinterInstance printerInstance = PrinterHelper.getInstance().getPrinterInstanceUSB();
        if (printerInstance!=null){
            Activity activity = cc.getParamItem("activity");
            Bitmap qrCode = cc.getParamItem("qrCode");
            List<Bitmap> decodedByte = cc.getParamItem("decodedByte");
            PharmacyPrintUtils.printPendingOrderForBlueTooth80Or110(printerInstance, true, yyfOrderPrintJsonBean.getOrderPaymentTicketResultBean(), qrCode, decodedByte, yyfOrderPrintJsonBean.getOther().getOrganize_name(), new StateCall() {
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

        // Needs a FragmentActivity, not just an Activity, because the dialog is shown through its
        // support fragment manager. The params are read here, before posting, so the lambda
        // captures them.
        FragmentActivity activity = cc.getParamItem("activity");
        Bitmap qrCode = cc.getParamItem("qrCode");
        List<Bitmap> decodedByte = cc.getParamItem("decodedByte");
        OrderPaymentTicketResultBean orderPaymentTicketResultBean = yyfOrderPrintJsonBean.getOrderPaymentTicketResultBean();

        // Posting to the UI thread lets the print methods be called from another thread while the
        // dialog is still created and shown on the main one.
        activity.runOnUiThread(()->{
            USBPrint4DialogFragment usbPrintDialogFragment = new USBPrint4DialogFragment();
            usbPrintDialogFragment.setOnOnClickListenerMiss(new USBPrint4DialogFragment.OnClickListenerMiss() {
                @Override
                public void setCancle() {
                    // Reads PrinterHelper's USB instance only once the dialog closes, so any
                    // instance set while it was open is picked up. No callback is passed, so this
                    // retry has no route back into popSelectUSB and the two cannot loop.
                    PharmacyPrintUtils.printPendingOrderForBlueTooth80Or110(PrinterHelper.getInstance().getPrinterInstanceUSB(), true,
                            orderPaymentTicketResultBean, qrCode, decodedByte, yyfOrderPrintJsonBean.getOther().getOrganize_name(), null);
                }
            });
            usbPrintDialogFragment.show(activity.getSupportFragmentManager(), "DoctorAdvice2DialogFragment");
        });
    }

    // Stores the print settings from the "other" section and returns an empty ticket bean
    private OrderPaymentTicketResultBean convertOrderPaymentTicketResultBean(){
        OrderPaymentTicketResultBean orderPaymentTicketResultBean = new OrderPaymentTicketResultBean();
        YYFOrderPrintJsonBean.OtherBean otherBean = yyfOrderPrintJsonBean.getOther();
        // When "other" is missing, nothing is written and the stored print settings keep their
        // previous values.
        if (otherBean!=null){
            PrintApplication.clinicName = otherBean.getOrganize_name();
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_PENDING_ORDER_KEY", otherBean.getPending_order_key_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_SHOWS_MODIFY_MEMBER_PRICE",otherBean.getShow_modify_member_price_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_SHOWS_AVERAGE_PRICE",otherBean.getShow_average_price_flag());

        }



        return orderPaymentTicketResultBean;
    }
}
