/*
 * Prints a salesman handover record on whichever printer kind the caller picks: a Sunmi built-in
 * printer, an 80 or 110 Bluetooth printer, or a USB printer. The constructor parses the print JSON
 * once. Each print method then takes the salesman summary and the organization name from that
 * bean. The record list and the salesman phone come from the CC call's parameters, and the list is
 * Gson-parsed into ArrayList<HandoverRecordDetail>. Bluetooth printing reuses a connected printer
 * held by PrintTool, and USB printing reuses PrinterHelper's USB instance. When neither is
 * available, the job goes to PrintTool's own flow for Bluetooth or to a USB selection dialog for
 * USB.
 */
package com.dorsanix.cloudoffices.printerlib.printer;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.bean.PrintH5DataBean;
import com.dorsanix.cloudoffices.printerlib.bean.YYFHandoverPrintJsonBean;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.HandoverRecordDetail;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.SalemanDetailTotalEntity;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintTool;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrinterHelper;
import com.dorsanix.cloudoffices.printerlib.printer.main.StateCall;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.usb.USBPrint4DialogFragment;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.sumiprint.PharmacyPrintUtils;
import com.dorsanix.cloudoffices.printerlib.util.DesityUtil;
import com.dorsanix.cloudoffices.printerlib.util.GsonParseUtils;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.util.ArrayList;

import woyou.aidlservice.jiuiv5.ICallback;

public class PrinterYYFHandover extends BasePrinter {

    /**
     * Set once in the constructor and read by every print method as the source of the summary
     * entity and of getOther().getOrganize_name().
     */
    YYFHandoverPrintJsonBean yyfHandoverPrintJsonBean;


    public PrinterYYFHandover(CC cc, PrintH5DataBean printH5DataBean) {
        super(cc, printH5DataBean);
        // Every print method calls getOther().getOrganize_name() on this bean, so the print JSON
        // is expected to carry that section.
        yyfHandoverPrintJsonBean = GsonParseUtils.GsonToBean(printH5DataBean.getPrintJson(), YYFHandoverPrintJsonBean.class);
    }

    @Override
    public void printSunMi() {
        // A service passed with the call takes priority; the SunmiPrintHelper singleton's service
        // is used only when none was supplied.
        SunmiPrinterService sunmiPrinterService = cc.getParamItem("woyouService");
        if (sunmiPrinterService == null) {
            sunmiPrinterService = SunmiPrintHelper.getInstance().getSunmiPrinterService();
        }
        ICallback callback = cc.getParamItem("callback");
        String salesmanDetailEntity = cc.getParamItem("salesmanDetailEntity");
        String recordList = cc.getParamItem("recordList");
        String salesmanPhone = cc.getParamItem("salesmanPhone");

        // The list is parsed through a TypeToken so Gson keeps the generic element type
        // HandoverRecordDetail, which a plain class literal would lose.
        PharmacyPrintUtils.printHandover(sunmiPrinterService, callback,
                yyfHandoverPrintJsonBean.getSalemanDetailTotalEntity(),
                GsonUtils.fromJson(recordList, new TypeToken<ArrayList<HandoverRecordDetail>>() {
                }.getType()), salesmanPhone,
                yyfHandoverPrintJsonBean.getOther().getOrganize_name());

    }

    @Override
    public void printBlueTooth80() {
        Activity activity = cc.getParamItem("activity");
        String salesmanDetailEntity = cc.getParamItem("salesmanDetailEntity");
        String recordList = cc.getParamItem("recordList");
        String salesmanPhone = cc.getParamItem("salesmanPhone");
        SalemanDetailTotalEntity salemanDetailTotalEntity = yyfHandoverPrintJsonBean.getSalemanDetailTotalEntity();
        ArrayList<HandoverRecordDetail> detailList = GsonUtils.fromJson(recordList, new TypeToken<ArrayList<HandoverRecordDetail>>() {
        }.getType());

        // The held printer is reused only when PrintTool has one and it reports connected;
        // otherwise the else branch hands the activity and data to PrintTool.printYYFHandover.
        if (PrintTool.getInstance(printH5DataBean).getPrinter() != null && PrintTool.getInstance(printH5DataBean).getPrinter().isConnected()) {
            // Passing true here and false in printBlueTooth110 and the USB paths is the only
            // difference between the two Bluetooth methods.
            PharmacyPrintUtils.printHandoverForBlueTooth80Or110(PrintTool.getInstance(printH5DataBean).getPrinter(), true, salemanDetailTotalEntity, detailList,
                    salesmanPhone, yyfHandoverPrintJsonBean.getOther().getOrganize_name(), new StateCall() {
                        @Override
                        public void backCall() {
                            //蓝牙连接断开
                            PrintTool.getInstance(printH5DataBean).setPrinter(null);
                            DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                        }
                    });
        } else {
            PrintTool.getInstance(printH5DataBean).printYYFHandover(activity, salemanDetailTotalEntity, detailList,
                    salesmanPhone, yyfHandoverPrintJsonBean.getOther().getOrganize_name());

        }

    }

    @Override
    public void printBlueTooth110() {
        Activity activity = cc.getParamItem("activity");
        String salesmanDetailEntity = cc.getParamItem("salesmanDetailEntity");
        String recordList = cc.getParamItem("recordList");
        String salesmanPhone = cc.getParamItem("salesmanPhone");
        SalemanDetailTotalEntity salemanDetailTotalEntity = yyfHandoverPrintJsonBean.getSalemanDetailTotalEntity();
        ArrayList<HandoverRecordDetail> detailList = GsonUtils.fromJson(recordList, new TypeToken<ArrayList<HandoverRecordDetail>>() {
        }.getType());

        // Same routing as printBlueTooth80: reuse the connected PrintTool printer, else fall back
        // to PrintTool.printYYFHandover.
        if (PrintTool.getInstance(printH5DataBean).getPrinter() != null && PrintTool.getInstance(printH5DataBean).getPrinter().isConnected()) {
            PharmacyPrintUtils.printHandoverForBlueTooth80Or110(PrintTool.getInstance(printH5DataBean).getPrinter(), false, salemanDetailTotalEntity, detailList,
                    salesmanPhone, yyfHandoverPrintJsonBean.getOther().getOrganize_name(), new StateCall() {
                        @Override
                        public void backCall() {
                            //蓝牙连接断开
                            PrintTool.getInstance(printH5DataBean).setPrinter(null);
                            DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                        }
                    });
        } else {

            PrintTool.getInstance(printH5DataBean).printYYFHandover(activity, salemanDetailTotalEntity, detailList,
                    salesmanPhone, yyfHandoverPrintJsonBean.getOther().getOrganize_name());

        }
    }

    @Override
    public void printUSB110() {
        // A USB printer instance already held by PrinterHelper is printed to directly; without
        // one, the user is sent to the selection dialog.
        if (PrinterHelper.getInstance().getPrinterInstanceUSB() != null) {
            String salesmanDetailEntity = cc.getParamItem("salesmanDetailEntity");
            String recordList = cc.getParamItem("recordList");
            String salesmanPhone = cc.getParamItem("salesmanPhone");
            SalemanDetailTotalEntity salemanDetailTotalEntity = yyfHandoverPrintJsonBean.getSalemanDetailTotalEntity();
            ArrayList<HandoverRecordDetail> detailList = GsonUtils.fromJson(recordList, new TypeToken<ArrayList<HandoverRecordDetail>>() {
            }.getType());

            PharmacyPrintUtils.printHandoverForBlueTooth80Or110(PrinterHelper.getInstance().getPrinterInstanceUSB(), false, salemanDetailTotalEntity, detailList,
                    salesmanPhone, yyfHandoverPrintJsonBean.getOther().getOrganize_name(), new StateCall() {
                        @Override
                        public void backCall() {
                            // The state callback sends the user to the same USB selection dialog
                            // used when no instance exists.
                            popSelectUSB();
                        }
                    });

        } else {
            popSelectUSB();
        }

    }

    /**
     * Re-reads the call parameters and re-parses the record list itself, so it can run from the
     * state callback without values captured by printUSB110.
     */
    private void popSelectUSB() {
        FragmentActivity activity = cc.getParamItem("activity");
        Bitmap qrCode = cc.getParamItem("qrCode");
        String salesmanDetailEntity = cc.getParamItem("salesmanDetailEntity");
        String recordList = cc.getParamItem("recordList");
        String salesmanPhone = cc.getParamItem("salesmanPhone");
        SalemanDetailTotalEntity salemanDetailTotalEntity = yyfHandoverPrintJsonBean.getSalemanDetailTotalEntity();
        ArrayList<HandoverRecordDetail> detailList = GsonUtils.fromJson(recordList, new TypeToken<ArrayList<HandoverRecordDetail>>() {
        }.getType());

        // The dialog is created and shown inside runOnUiThread because fragment transactions must
        // happen on the Android main thread, and this method may be reached from a printer
        // callback.
        activity.runOnUiThread(() -> {
            USBPrint4DialogFragment usbPrint4DialogFragment = new USBPrint4DialogFragment();
            usbPrint4DialogFragment.setOnOnClickListenerMiss(new USBPrint4DialogFragment.OnClickListenerMiss() {
                @Override
                public void setCancle() {
                    // The USB instance is fetched from PrinterHelper when the dialog callback
                    // fires, not when the dialog opens. The null StateCall means this print does
                    // not route back into popSelectUSB.
                    PharmacyPrintUtils.printHandoverForBlueTooth80Or110(PrinterHelper.getInstance().getPrinterInstanceUSB(), false, salemanDetailTotalEntity,
                            detailList,
                            salesmanPhone, yyfHandoverPrintJsonBean.getOther().getOrganize_name(), null);
                }
            });
            // The string is only the fragment manager tag for this dialog instance.
            usbPrint4DialogFragment.show(activity.getSupportFragmentManager(), "DoctorAdvice2DialogFragment");
        });
    }

}
