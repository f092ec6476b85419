/*
 * Prints a QR code labelled with the doctor's name and clinic name on the device the request
 * targets. The constructor parses the print JSON into a QrCodePrintJsonBean. The device methods
 * take the code from the request's QR field and the two names from the bean's "other" section.
 * They stop with an error toast when that section is null. Bluetooth and USB printing read an int
 * result where -1 means failure. printPdf reuses the PDF template path with template mode off.
 */
package com.dorsanix.cloudoffices.printerlib.printer;

import android.app.Activity;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.android.print.sdk.PrinterInstance;
import com.billy.cc.core.component.CC;
import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.bean.PrintH5DataBean;
import com.dorsanix.cloudoffices.printerlib.bean.QrCodePrintJsonBean;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintTool;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrinterHelper;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.usb.USBPrint4DialogFragment;
import com.dorsanix.cloudoffices.printerlib.printer.main.qrcode.PrintPrescriptionUtils4USBCode;
import com.dorsanix.cloudoffices.printerlib.printer.main.qrcode.PrintPrescriptionUtilsCode;
import com.dorsanix.cloudoffices.printerlib.printer.main.qrcode.PrinterUtilsCode;
import com.dorsanix.cloudoffices.printerlib.util.DesityUtil;
import com.dorsanix.cloudoffices.printerlib.util.GsonParseUtils;
import com.dorsanix.cloudoffices.printerlib.util.ToastUtils;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class PrinterQrCode extends BasePrinter {

    /**
     * Used only by printSunMi, which passes this service and its callback to
     * PrinterUtilsCode.printText.
     */
    private IWoyouService woyouService;
    private ICallback callback;
    private QrCodePrintJsonBean qrCodePrintJsonBean;

    public PrinterQrCode(CC cc, PrintH5DataBean printH5DataBean, IWoyouService woyouService, ICallback callback) {
        super(cc,printH5DataBean);
        this.woyouService = woyouService;
        this.callback = callback;
        this.qrCodePrintJsonBean = GsonParseUtils.GsonToBean(printH5DataBean.getPrintJson(), QrCodePrintJsonBean.class);

    }

    /**
     * Unlike the prescription printer, template mode is always false here, whatever the request's
     * template value.
     */
    @Override
    public void printPdf() {
        //pdf处方打印
        Activity activity=(Activity) cc.getParamItem("activity");
        Handler mainThreadHandler=(Handler) cc.getParamItem("mainThreadHandler");
        String url = printH5DataBean.getWebUrl();
        String content = GsonParseUtils.toJson(printH5DataBean.getPrintJson());
        String width = printH5DataBean.getPrinterSetting().getWidth();
        String height = printH5DataBean.getPrinterSetting().getHeight();
        new PrintPrescribeTemplate(activity,mainThreadHandler,printH5DataBean.getPrinterSize(),printH5DataBean.getPrintDevice(), printH5DataBean.getPrescriptionFlag(),
                printH5DataBean.getPrintContentType(), printH5DataBean.getCaOrganizeId(), printH5DataBean.getPrinterBrand(), url, content, width, height, false).printA5();
    }

    @Override
    public void printSunMi() {
        // The printed content is the request's QR code field, not the web URL used by printPdf.
        String url = printH5DataBean.getQrCode();
        // Without the "other" section there is no doctor or clinic name, so printing is refused
        // with a data-error toast.
        if (qrCodePrintJsonBean.getOther() == null) {

            ToastUtils.show(PrintApplication.context,R.string.txt_print_data_error);
            return;
        }
        String realName = qrCodePrintJsonBean.getOther().getDoctor_name();
        String clinicName = qrCodePrintJsonBean.getOther().getOrganize_name();
        PrinterUtilsCode.printText(woyouService, callback, url, realName, clinicName);

    }

    @Override
    public void printBlueTooth80() {
        Activity activity=(Activity) cc.getParamItem("activity");
        String url = printH5DataBean.getQrCode();
        if (qrCodePrintJsonBean.getOther() == null) {

            ToastUtils.show(PrintApplication.context,R.string.txt_print_data_error);
            return;
        }
        String realName = qrCodePrintJsonBean.getOther().getDoctor_name();
        String clinicName = qrCodePrintJsonBean.getOther().getOrganize_name();
        // A connected PrintTool printer is used directly; otherwise printQrCode receives the
        // Activity to set up a Bluetooth printer and print the same data.
        if (PrintTool.getInstance(printH5DataBean).isConnectedPrinter()) {
            int result=PrintPrescriptionUtilsCode.printmain(PrintTool.getInstance(printH5DataBean).getPrinter(),
                    url, realName, clinicName);
            // Only -1 is treated as failure: the printer is closed and the user is asked to
            // reconnect; any other result counts as printed.
            if (result==-1){
                PrintTool.getInstance(printH5DataBean).closePrinter();
                DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
            }

        } else {
            PrintTool.getInstance(printH5DataBean).printQrCode(activity,url, realName, clinicName);
        }
    }

    @Override
    public void printUSB110() {
        FragmentActivity activity = (FragmentActivity) cc.getParamItem("activity");
        String url = printH5DataBean.getQrCode();
        if (qrCodePrintJsonBean.getOther() == null) {

            ToastUtils.show(PrintApplication.context,R.string.txt_print_data_error);
            return;
        }
        String realName = qrCodePrintJsonBean.getOther().getDoctor_name();
        String clinicName = qrCodePrintJsonBean.getOther().getOrganize_name();
        // A successful USB print returns at once; a null instance or a result of -1 falls through
        // to the selection dialog.
        PrinterInstance printerInstanceUSB = PrinterHelper.getInstance().getPrinterInstanceUSB();
        if (printerInstanceUSB != null) {
            int result = PrintPrescriptionUtils4USBCode.printmain(printerInstanceUSB,
                    url, realName, clinicName);
            if (result != -1) {
                return;
            }
        }

        // The listener retries with whatever USB instance PrinterHelper holds once setCancle is
        // called; its result is ignored, so a failed retry gives no feedback.
        USBPrint4DialogFragment usbPrintDialogFragment = USBPrint4DialogFragment.newInstance(new USBPrint4DialogFragment.OnClickListenerMiss() {
            @Override
            public void setCancle() {
                PrintPrescriptionUtils4USBCode.printmain(PrinterHelper.getInstance().getPrinterInstanceUSB(),
                        url, realName, clinicName);

            }
        });
        usbPrintDialogFragment.show(activity.getSupportFragmentManager(), "DoctorAdvice2DialogFragment");
    }

    @Override
    public void printBlueTooth110() {
        Activity activity=(Activity) cc.getParamItem("activity");
        String url = printH5DataBean.getQrCode();
        if (qrCodePrintJsonBean.getOther() == null) {

            ToastUtils.show(PrintApplication.context,R.string.txt_print_data_error);
            return;
        }
        String realName = qrCodePrintJsonBean.getOther().getDoctor_name();
        String clinicName = qrCodePrintJsonBean.getOther().getOrganize_name();
        if (PrintTool.getInstance(printH5DataBean).isConnectedPrinter()) {
            // The 110 Bluetooth path uses the USB QR utility with the Bluetooth printer held by
            // PrintTool, and handles -1 the same way as the 80 path.
            int result= PrintPrescriptionUtils4USBCode.printmain(PrintTool.getInstance(printH5DataBean).getPrinter(),
                    url, realName, clinicName);
            if (result==-1){
                PrintTool.getInstance(printH5DataBean).closePrinter();
                DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
            }
            return;
        } else {
            PrintTool.getInstance(printH5DataBean).printQrCode(activity,url, realName, clinicName);
        }
    }
}
