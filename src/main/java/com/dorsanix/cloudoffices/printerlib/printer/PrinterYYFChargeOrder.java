/*
 * Prints a membership recharge order on a Sunmi device, a Bluetooth printer or a USB printer. The
 * constructor parses the print JSON once into a YYFChargeOrderPrintJsonBean. Each method pulls the
 * order details, payment ticket, member entity and organisation name from that bean, plus a
 * QR-code bitmap passed in the CC parameters. The Bluetooth methods print directly when PrintTool
 * holds a connected printer and otherwise hand the data to PrintTool.printYYFChargeOrder. The USB
 * method prints directly when PrinterHelper has a USB instance; otherwise, or on a reported
 * failure, popSelectUSB opens a selection dialog that retries the print.
 */
package com.dorsanix.cloudoffices.printerlib.printer;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.android.print.sdk.PrinterInstance;
import com.billy.cc.core.component.CC;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.bean.PrintH5DataBean;
import com.dorsanix.cloudoffices.printerlib.bean.YYFChargeOrderPrintJsonBean;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.CommonPaymentTicketResultDTO;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.MemberLoginSuccessEntity;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.OrderDetailInfo;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintTool;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrinterHelper;
import com.dorsanix.cloudoffices.printerlib.printer.main.StateCall;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.usb.USBPrint4DialogFragment;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.sumiprint.PharmacyPrintUtils;
import com.dorsanix.cloudoffices.printerlib.util.DesityUtil;
import com.dorsanix.cloudoffices.printerlib.util.GsonParseUtils;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import woyou.aidlservice.jiuiv5.ICallback;

/**
 * 充值单打印
 */
public class PrinterYYFChargeOrder extends BasePrinter {

    /**
     * Parsed once in the constructor; every print path reads its sections from here.
     */
    YYFChargeOrderPrintJsonBean yyfChargeOrderPrintJsonBean;

    public PrinterYYFChargeOrder(CC cc, PrintH5DataBean printH5DataBean) {
        super(cc, printH5DataBean);

        yyfChargeOrderPrintJsonBean = GsonParseUtils.GsonToBean(printH5DataBean.getPrintJson(), YYFChargeOrderPrintJsonBean.class);
    }

    @Override
    public void printSunMi() {
        // The service normally comes from the CC parameter "woyouService"; when that is null, the
        // SunmiPrintHelper singleton's service is used instead.
        SunmiPrinterService mSunmiPrinterService = (SunmiPrinterService)cc.getParamItem("woyouService");
        if (mSunmiPrinterService == null) {
            mSunmiPrinterService = SunmiPrintHelper.getInstance().getSunmiPrinterService();
        }
        ICallback callback = (ICallback) cc.getParamItem("callback");
        // The QR code arrives as a ready bitmap in the CC parameters, not in the JSON.
        Bitmap qrCodeBitmap = (Bitmap) cc.getParamItem("qrCode");

        OrderDetailInfo orderDetailInfo = yyfChargeOrderPrintJsonBean.getOrderDetailInfo();
        MemberLoginSuccessEntity memberLoginSuccessEntity = yyfChargeOrderPrintJsonBean.getMemberLoginSuccessEntity();

        PharmacyPrintUtils.printRechargeOrder(mSunmiPrinterService,callback,orderDetailInfo,
                yyfChargeOrderPrintJsonBean.getCommonPaymentTicketResultDTO(),
                qrCodeBitmap, memberLoginSuccessEntity,
                yyfChargeOrderPrintJsonBean.getOther().getOrganize_name());
    }

    @Override
    public void printBlueTooth80() {
        Activity activity = (Activity) cc.getParamItem("activity");
        Bitmap qrCodeBitmap = (Bitmap) cc.getParamItem("qrCode");

        OrderDetailInfo orderDetailInfo = yyfChargeOrderPrintJsonBean.getOrderDetailInfo();
        MemberLoginSuccessEntity memberLoginSuccessEntity = yyfChargeOrderPrintJsonBean.getMemberLoginSuccessEntity();
        CommonPaymentTicketResultDTO commonPaymentTicketResultDTO = yyfChargeOrderPrintJsonBean.getCommonPaymentTicketResultDTO();
        // Both the printer reference and its connection are checked, since PrintTool may hold a
        // printer that is no longer connected.
        if (PrintTool.getInstance(printH5DataBean).getPrinter()!= null&&PrintTool.getInstance(printH5DataBean).getPrinter().isConnected()){

            // The boolean selects between the two Bluetooth layouts: true here and false in
            // printBlueTooth110, with all other arguments identical.
            PharmacyPrintUtils.printRechargeOrderForBlueTooth80Or110(PrintTool.getInstance(printH5DataBean).getPrinter(),
                    true,orderDetailInfo,commonPaymentTicketResultDTO,
                    qrCodeBitmap,  memberLoginSuccessEntity,
                    yyfChargeOrderPrintJsonBean.getOther().getOrganize_name(),
                    new StateCall() {
                        @Override
                        public void backCall() {
                            // On failure the shared printer reference is set to null rather than
                            // closed as in PrinterSellDrug, and the user is asked to reconnect.
                            PrintTool.getInstance(printH5DataBean).setPrinter(null);
                            DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                        }
                    });
        }else{
            // When not connected, the same order data goes to PrintTool.printYYFChargeOrder
            // together with the activity.
            PrintTool.getInstance(printH5DataBean).printYYFChargeOrder(activity,
                    orderDetailInfo,commonPaymentTicketResultDTO,
                    qrCodeBitmap,  memberLoginSuccessEntity,
                    yyfChargeOrderPrintJsonBean.getOther().getOrganize_name());
        }
    }

    @Override
    public void printBlueTooth110() {
        Activity activity = (Activity) cc.getParamItem("activity");
        Bitmap qrCodeBitmap = (Bitmap) cc.getParamItem("qrCode");

        OrderDetailInfo orderDetailInfo = yyfChargeOrderPrintJsonBean.getOrderDetailInfo();
        MemberLoginSuccessEntity memberLoginSuccessEntity = yyfChargeOrderPrintJsonBean.getMemberLoginSuccessEntity();
        CommonPaymentTicketResultDTO commonPaymentTicketResultDTO = yyfChargeOrderPrintJsonBean.getCommonPaymentTicketResultDTO();
        if (PrintTool.getInstance(printH5DataBean).getPrinter()!= null&&PrintTool.getInstance(printH5DataBean).getPrinter().isConnected()){

            // Same flow as printBlueTooth80, except that the layout flag is false.
            PharmacyPrintUtils.printRechargeOrderForBlueTooth80Or110(PrintTool.getInstance(printH5DataBean).getPrinter(),
                    false,orderDetailInfo,commonPaymentTicketResultDTO,
                    qrCodeBitmap,  memberLoginSuccessEntity,
                    yyfChargeOrderPrintJsonBean.getOther().getOrganize_name(),
                    new StateCall() {
                        @Override
                        public void backCall() {
                            PrintTool.getInstance(printH5DataBean).setPrinter(null);
                            DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                        }
                    });
        }else{
            PrintTool.getInstance(printH5DataBean).printYYFChargeOrder(activity,
                    orderDetailInfo,commonPaymentTicketResultDTO,
                    qrCodeBitmap,  memberLoginSuccessEntity,
                    yyfChargeOrderPrintJsonBean.getOther().getOrganize_name());
        }
    }

    @Override
    public void printUSB110() {
        // Only an existing USB instance is printed to at once; otherwise the dialog opens straight
        // away.
        PrinterInstance mPrinterInstance = PrinterHelper.getInstance().getPrinterInstanceUSB();
        if (mPrinterInstance!= null){


            Bitmap qrCodeBitmap = (Bitmap) cc.getParamItem("qrCode");

            OrderDetailInfo orderDetailInfo = yyfChargeOrderPrintJsonBean.getOrderDetailInfo();
            MemberLoginSuccessEntity memberLoginSuccessEntity = yyfChargeOrderPrintJsonBean.getMemberLoginSuccessEntity();

            // USB uses the same layout flag as printBlueTooth80, which is true.
            PharmacyPrintUtils.printRechargeOrderForBlueTooth80Or110(mPrinterInstance,
                    true,orderDetailInfo,yyfChargeOrderPrintJsonBean.getCommonPaymentTicketResultDTO(),
                    qrCodeBitmap,  memberLoginSuccessEntity,
                    yyfChargeOrderPrintJsonBean.getOther().getOrganize_name(),
                    new StateCall() {
                        @Override
                        public void backCall() {
                            // A reported failure opens the same USB dialog as the no-printer case.
                            popSelectUSB();
                        }
                    });
        }else{
            popSelectUSB();
        }
    }

    /**
     * Shows the USB printer dialog and prints from its setCancle callback. The order data is read
     * before the dialog is built. runOnUiThread runs the lambda at once when already on the UI
     * thread and posts it there otherwise, so this method can be reached from the StateCall
     * failure path whatever thread that uses. The activity must be a FragmentActivity for the cast
     * and the fragment manager to work.
     */
    private void popSelectUSB() {

        FragmentActivity activity = (FragmentActivity) cc.getParamItem("activity");
        Bitmap qrCodeBitmap = (Bitmap) cc.getParamItem("qrCode");

        OrderDetailInfo orderDetailInfo = yyfChargeOrderPrintJsonBean.getOrderDetailInfo();
        MemberLoginSuccessEntity memberLoginSuccessEntity = yyfChargeOrderPrintJsonBean.getMemberLoginSuccessEntity();
        CommonPaymentTicketResultDTO commonPaymentTicketResultDTO = yyfChargeOrderPrintJsonBean.getCommonPaymentTicketResultDTO();
        activity.runOnUiThread(() -> {
            USBPrint4DialogFragment dialog = new USBPrint4DialogFragment();

            dialog.setOnOnClickListenerMiss(new USBPrint4DialogFragment.OnClickListenerMiss() {
                @Override
                public void setCancle() {
                    // The USB instance is looked up when the callback fires, so a printer chosen
                    // in the dialog is used; no StateCall is passed, so this retry has no failure
                    // handler of its own.
                    PharmacyPrintUtils.printRechargeOrderForBlueTooth80Or110(PrinterHelper.getInstance().getPrinterInstanceUSB(),
                            true,orderDetailInfo,commonPaymentTicketResultDTO,
                            qrCodeBitmap,  memberLoginSuccessEntity,
                            yyfChargeOrderPrintJsonBean.getOther().getOrganize_name(),
                            null);
                }
            });

            dialog.show(activity.getSupportFragmentManager(), "DoctorAdvice2DialogFragment");

        });



    }
}
