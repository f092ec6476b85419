/*
 * Prints a pharmacy prescription with five images on a Sunmi device, a Bluetooth printer or a USB
 * printer. The images are signature and stamp bitmaps taken from the CC call. The constructor
 * parses the print JSON into a bean holding the recipe result and an "other" section. Each print
 * method pairs that bean with bitmaps and handles read by key from the CC parameters and calls
 * PharmacyPrintUtils. Bluetooth methods reuse PrintTool's shared printer while it is connected and
 * otherwise delegate to PrintTool with the activity. USB printing tries PrinterHelper's USB
 * instance and falls back to a selection dialog.
 */
package com.dorsanix.cloudoffices.printerlib.printer;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.android.print.sdk.PrinterInstance;
import com.billy.cc.core.component.CC;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.bean.PrintH5DataBean;
import com.dorsanix.cloudoffices.printerlib.bean.YYFPharmacyPrescriptionPrintJsonBean;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.RecipeInfoResult;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintTool;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrinterHelper;
import com.dorsanix.cloudoffices.printerlib.printer.main.StateCall;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.usb.USBPrint4DialogFragment;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.sumiprint.PharmacyPrintUtils;
import com.dorsanix.cloudoffices.printerlib.util.DesityUtil;
import com.dorsanix.cloudoffices.printerlib.util.GsonParseUtils;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import woyou.aidlservice.jiuiv5.ICallback;

public class PrinterYYFPharmacyPrescription extends BasePrinter {
    /**
     * Parsed once in the constructor. Every print method dereferences getOther() without a null
     * check, so the payload must include its "other" section or printing throws
     * NullPointerException.
     */
    YYFPharmacyPrescriptionPrintJsonBean yyfPharmacyPrescriptionPrintJsonBean;
    public PrinterYYFPharmacyPrescription(CC cc, PrintH5DataBean printDataBean) {
        super(cc, printDataBean);
        yyfPharmacyPrescriptionPrintJsonBean = GsonParseUtils.GsonToBean(printDataBean.getPrintJson(), YYFPharmacyPrescriptionPrintJsonBean.class);
    }

    @Override
    public void printSunMi() {
        // A Sunmi service passed by the caller wins; otherwise the one held by SunmiPrintHelper is
        // used.
        SunmiPrinterService woyouService = cc.getParamItem("woyouService");
        if (woyouService==null){
            woyouService = SunmiPrintHelper.getInstance().getSunmiPrinterService();
        }
        ICallback callback = cc.getParamItem("callback");
        String recipeInfoResultStr = cc.getParamItem("recipeInfoResult");
        // Five images are looked up under fixed keys and renamed locally. In order, doctorBitmap,
        // checkBitmap, deployBitmap, stampBitmap and issuedBitmap map onto the five image
        // arguments of printPrescription, and the same mapping is repeated in every method below.
        Bitmap doctorSign = cc.getParamItem("doctorBitmap");
        Bitmap pharmacistSign = cc.getParamItem("checkBitmap");
        Bitmap preparingMedicineSign = cc.getParamItem("deployBitmap");
        Bitmap signature = cc.getParamItem("stampBitmap");
        Bitmap back = cc.getParamItem("issuedBitmap");
        PharmacyPrintUtils.printPrescription(woyouService, callback, yyfPharmacyPrescriptionPrintJsonBean.getRecipeInfoResult(), doctorSign, pharmacistSign,
                preparingMedicineSign, signature, back,yyfPharmacyPrescriptionPrintJsonBean.getOther().getOrganize_name());
    }

    @Override
    public void printBlueTooth80() {
        Activity activity = cc.getParamItem("activity");
        Bitmap doctorSign = cc.getParamItem("doctorBitmap");
        Bitmap pharmacistSign = cc.getParamItem("checkBitmap");
        Bitmap preparingMedicineSign = cc.getParamItem("deployBitmap");
        Bitmap signature = cc.getParamItem("stampBitmap");
        Bitmap back = cc.getParamItem("issuedBitmap");
        RecipeInfoResult recipeInfoResult = yyfPharmacyPrescriptionPrintJsonBean.getRecipeInfoResult();
        // The shared printer is reused only when it is non-null and connected. Otherwise
        // PrintTool.printYYFPrescription handles the job with the activity and the same images.
        if (PrintTool.getInstance(printH5DataBean).getPrinter()!=null&&PrintTool.getInstance(printH5DataBean).getPrinter().isConnected()) {
            PharmacyPrintUtils.printPrescriptionForBlueTooth80Or110(PrintTool.getInstance(printH5DataBean).getPrinter(), true, recipeInfoResult, doctorSign,
                    pharmacistSign, preparingMedicineSign, signature, back, yyfPharmacyPrescriptionPrintJsonBean.getOther().getOrganize_name(), new StateCall() {
                        @Override
                        public void backCall() {
                            PrintTool.getInstance(printH5DataBean).setPrinter(null);
                            DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                        }
                    });
        }else {
            PrintTool.getInstance(printH5DataBean).printYYFPrescription(activity, recipeInfoResult, doctorSign, pharmacistSign, preparingMedicineSign, signature, back, yyfPharmacyPrescriptionPrintJsonBean.getOther().getOrganize_name());
        }
    }

    @Override
    public void printBlueTooth110() {
        Activity activity = cc.getParamItem("activity");
        Bitmap doctorSign = cc.getParamItem("doctorBitmap");
        Bitmap pharmacistSign = cc.getParamItem("checkBitmap");
        Bitmap preparingMedicineSign = cc.getParamItem("deployBitmap");
        Bitmap signature = cc.getParamItem("stampBitmap");
        Bitmap back = cc.getParamItem("issuedBitmap");
        RecipeInfoResult recipeInfoResult = yyfPharmacyPrescriptionPrintJsonBean.getRecipeInfoResult();
        // Chooses between reusing the shared Bluetooth printer and delegating to PrintTool by the
        // same rule as printBlueTooth80.
        if (PrintTool.getInstance(printH5DataBean).getPrinter()!=null&&PrintTool.getInstance(printH5DataBean).getPrinter().isConnected()) {
            PharmacyPrintUtils.printPrescriptionForBlueTooth80Or110(PrintTool.getInstance(printH5DataBean).getPrinter(), true, recipeInfoResult, doctorSign,
                    pharmacistSign, preparingMedicineSign, signature, back, yyfPharmacyPrescriptionPrintJsonBean.getOther().getOrganize_name(), new StateCall() {
                        @Override
                        public void backCall() {
                            PrintTool.getInstance(printH5DataBean).setPrinter(null);
                            DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                        }
                    });
        }else {
            PrintTool.getInstance(printH5DataBean).printYYFPrescription(activity, recipeInfoResult, doctorSign, pharmacistSign, preparingMedicineSign, signature, back, yyfPharmacyPrescriptionPrintJsonBean.getOther().getOrganize_name());
        }
    }

    @Override
    public void printUSB110() {
        // With a USB instance present, the prescription prints directly and the dialog appears
        // only from the callback. With none, the dialog appears at once.
        PrinterInstance printerInstance = PrinterHelper.getInstance().getPrinterInstanceUSB();
        if (printerInstance!=null){
            Bitmap doctorSign = cc.getParamItem("doctorBitmap");
            Bitmap pharmacistSign = cc.getParamItem("checkBitmap");
            Bitmap preparingMedicineSign = cc.getParamItem("deployBitmap");
            Bitmap signature = cc.getParamItem("stampBitmap");
            Bitmap back = cc.getParamItem("issuedBitmap");
            RecipeInfoResult recipeInfoResult = yyfPharmacyPrescriptionPrintJsonBean.getRecipeInfoResult();

            // The callback reopens the selection dialog, which re-reads every image and the
            // recipe, so a retry prints the same prescription.
            PharmacyPrintUtils.printPrescriptionForBlueTooth80Or110(printerInstance, true, recipeInfoResult, doctorSign,
                    pharmacistSign, preparingMedicineSign, signature, back, yyfPharmacyPrescriptionPrintJsonBean.getOther().getOrganize_name(), new StateCall() {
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

        // Needs a FragmentActivity, not just an Activity, because showing the dialog uses
        // getSupportFragmentManager. The images and recipe are read here on the calling thread and
        // captured by the lambda.
        FragmentActivity activity = cc.getParamItem("activity");
        Bitmap doctorSign = cc.getParamItem("doctorBitmap");
        Bitmap pharmacistSign = cc.getParamItem("checkBitmap");
        Bitmap preparingMedicineSign = cc.getParamItem("deployBitmap");
        Bitmap signature = cc.getParamItem("stampBitmap");
        Bitmap back = cc.getParamItem("issuedBitmap");
        RecipeInfoResult recipeInfoResult = yyfPharmacyPrescriptionPrintJsonBean.getRecipeInfoResult();

        // Dialog creation and display are posted to the UI thread, since the print methods may be
        // invoked from a worker thread.
        activity.runOnUiThread(()->{
            USBPrint4DialogFragment usbPrintDialogFragment = new USBPrint4DialogFragment();
            usbPrintDialogFragment.setOnOnClickListenerMiss(new USBPrint4DialogFragment.OnClickListenerMiss() {
                @Override
                public void setCancle() {
                    // Reads PrinterHelper's USB instance only when the dialog closes, so any
                    // instance set while it was open is used. The null StateCall gives this retry
                    // no way back into popSelectUSB, so the two cannot loop.
                    PharmacyPrintUtils.printPrescriptionForBlueTooth80Or110(PrinterHelper.getInstance().getPrinterInstanceUSB(), true, recipeInfoResult, doctorSign,
                            pharmacistSign, preparingMedicineSign, signature, back,yyfPharmacyPrescriptionPrintJsonBean.getOther().getOrganize_name(), null);
                }
            });
            usbPrintDialogFragment.show(activity.getSupportFragmentManager(), "DoctorAdvice2DialogFragment");
        });
    }
}
