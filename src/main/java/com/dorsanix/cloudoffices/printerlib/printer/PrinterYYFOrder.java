/*
 * Prints a pharmacy sales receipt on a Sunmi device, on an 80 or 110 Bluetooth printer, or on a
 * USB printer. The constructor parses the print JSON once into yyfOrderPrintJsonBean. Each print
 * method then reads the bitmaps and the ticket-info string from the CC call parameters, parses
 * that string into a MarketTicketPrintEntity, and hands everything to PharmacyPrintUtils along
 * with the organization name. The Bluetooth paths reuse a connected printer held by PrintTool, and
 * otherwise pass the whole job to PrintTool.printYYFOrder. The USB path reuses PrinterHelper's USB
 * printer, and otherwise shows a selection dialog through popSelectUSB. Output is produced only
 * when the order type is 1.
 */
package com.dorsanix.cloudoffices.printerlib.printer;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.GsonUtils;
import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.bean.PrintH5DataBean;
import com.dorsanix.cloudoffices.printerlib.bean.YYFOrderPrintJsonBean;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.MarketTicketPrintEntity;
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

/**
 * Relies on the cc and printH5DataBean fields inherited from BasePrinter: cc carries the runtime
 * parameters such as bitmaps, activity and callback, and printH5DataBean keys the PrintTool
 * singleton.
 */
public class PrinterYYFOrder extends BasePrinter {

    /**
     * Shared by every print path: getOrderPaymentTicketResultBean supplies the ticket data and the
     * order type, and getOther supplies the organization name printed on the receipt.
     */
    YYFOrderPrintJsonBean yyfOrderPrintJsonBean;

    public PrinterYYFOrder(CC cc, PrintH5DataBean printH5DataBean){
        super(cc,printH5DataBean);
        // Parsed once at construction. If the JSON yields null here, every print method throws a
        // NullPointerException at its first read of this bean.
        yyfOrderPrintJsonBean = GsonParseUtils.GsonToBean(printH5DataBean.getPrintJson(),YYFOrderPrintJsonBean.class);
    }

    @Override
    public void printSunMi(){
        // Prefers a service passed in under "woyouService" and falls back to the SunmiPrintHelper
        // singleton's service only when the caller supplied none.
        SunmiPrinterService woyouService = (SunmiPrinterService) cc.getParamItem("woyouService");
        if (woyouService == null) {
            woyouService = SunmiPrintHelper.getInstance().getSunmiPrinterService();
        }
        // Passed through to PharmacyPrintUtils unchanged; this class never invokes it itself.
        ICallback callback = (ICallback) cc.getParamItem("callback");
        Bitmap qrCode = (Bitmap) cc.getParamItem("qrCode");
        // Unchecked cast: the list is used as it is, so a list holding something other than Bitmap
        // fails only when its elements are read later.
        List<Bitmap> decodedByte = (List<Bitmap>) cc.getParamItem("decodedByte");
        // A JSON string, parsed into MarketTicketPrintEntity only after the order-type check, so
        // other order types never parse it.
        String printTicketInfo = (String) cc.getParamItem("printTicketInfo");
        OrderPaymentTicketResultBean orderPaymentTicketResultBean = yyfOrderPrintJsonBean.getOrderPaymentTicketResultBean();
        // Only order type 1 prints. For any other value the method returns without output, toast
        // or callback. The chain getOrderPayment().getPaymentContext() must be non-null.
        if (orderPaymentTicketResultBean.getOrderPayment().getPaymentContext().getOrderType() == 1) {
            MarketTicketPrintEntity marketTicketPrintEntity = GsonUtils.fromJson(printTicketInfo, MarketTicketPrintEntity.class);
            PharmacyPrintUtils.printBusinessOrder(woyouService, callback, orderPaymentTicketResultBean, qrCode, decodedByte,
                    marketTicketPrintEntity, yyfOrderPrintJsonBean.getOther().getOrganize_name());
        }
    }

    @Override
    public void printBlueTooth80(){
        // Needed only by the fallback branch below, where PrintTool.printYYFOrder receives it.
        Activity activity = (Activity) cc.getParamItem("activity");
        Bitmap qrCode = (Bitmap) cc.getParamItem("qrCode");
        List<Bitmap> decodedByte = (List<Bitmap>) cc.getParamItem("decodedByte");
        String printTicketInfo = (String) cc.getParamItem("printTicketInfo");
        OrderPaymentTicketResultBean orderPaymentTicketResultBean = yyfOrderPrintJsonBean.getOrderPaymentTicketResultBean();
        if (orderPaymentTicketResultBean.getOrderPayment().getPaymentContext().getOrderType() == 1) {
            MarketTicketPrintEntity marketTicketPrintEntity = GsonUtils.fromJson(printTicketInfo, MarketTicketPrintEntity.class);
            // A cached printer is reused only when it is both non-null and reports isConnected().
            // Otherwise the whole job goes to PrintTool.printYYFOrder with the activity.
            if (PrintTool.getInstance(printH5DataBean).getPrinter()!=null && PrintTool.getInstance(printH5DataBean).getPrinter().isConnected()) {
                // The flag is true here and false in the 110 and USB paths, so it is what
                // separates the 80 layout from the 110 one inside the shared routine.
                PharmacyPrintUtils.printBusinessOrderForBlueTooth80Or110(PrintTool.getInstance(printH5DataBean).getPrinter(),true,
                        orderPaymentTicketResultBean, qrCode, decodedByte,
                        marketTicketPrintEntity, yyfOrderPrintJsonBean.getOther().getOrganize_name(), new StateCall() {
                            @Override
                            public void backCall() {
                                // Clearing the cached printer makes the next print fail the
                                // isConnected check and take the printYYFOrder branch, instead of
                                // writing again to a dead connection.
                                PrintTool.getInstance(printH5DataBean).setPrinter(null);
                                DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                            }
                        });
            } else {
                PrintTool.getInstance(printH5DataBean).printYYFOrder(activity, orderPaymentTicketResultBean, qrCode, decodedByte,
                        marketTicketPrintEntity, yyfOrderPrintJsonBean.getOther().getOrganize_name());
            }
        }
    }

    @Override
    public void printBlueTooth110(){
        Activity activity = (Activity) cc.getParamItem("activity");
        Bitmap qrCode = (Bitmap) cc.getParamItem("qrCode");
        List<Bitmap> decodedByte = (List<Bitmap>) cc.getParamItem("decodedByte");
        String printTicketInfo = (String) cc.getParamItem("printTicketInfo");
        OrderPaymentTicketResultBean orderPaymentTicketResultBean = yyfOrderPrintJsonBean.getOrderPaymentTicketResultBean();
        // The rest of this method matches printBlueTooth80 line for line; the only difference is
        // the false flag below, so changes to either method need mirroring in the other.
        if (orderPaymentTicketResultBean.getOrderPayment().getPaymentContext().getOrderType() == 1) {
            MarketTicketPrintEntity marketTicketPrintEntity = GsonUtils.fromJson(printTicketInfo, MarketTicketPrintEntity.class);
            if (PrintTool.getInstance(printH5DataBean).getPrinter()!=null && PrintTool.getInstance(printH5DataBean).getPrinter().isConnected()) {
                PharmacyPrintUtils.printBusinessOrderForBlueTooth80Or110(PrintTool.getInstance(printH5DataBean).getPrinter(),false,
                        orderPaymentTicketResultBean, qrCode, decodedByte,
                        marketTicketPrintEntity, yyfOrderPrintJsonBean.getOther().getOrganize_name(), new StateCall() {
                            @Override
                            public void backCall() {
                                // Same recovery as the 80 path: drop the cached printer and ask
                                // the user to reconnect.
                                PrintTool.getInstance(printH5DataBean).setPrinter(null);
                                DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                            }
                        });
            } else {
                PrintTool.getInstance(printH5DataBean).printYYFOrder(activity, orderPaymentTicketResultBean, qrCode, decodedByte,
                        marketTicketPrintEntity, yyfOrderPrintJsonBean.getOther().getOrganize_name());
            }
        }
    }

    @Override
    public void printUSB110(){
        // With no USB printer instance yet, the user is sent straight to the selection dialog, and
        // nothing is read from cc here.
        if (PrinterHelper.getInstance().getPrinterInstanceUSB() != null) {
            Bitmap qrCode = (Bitmap) cc.getParamItem("qrCode");
            List<Bitmap> decodedByte = (List<Bitmap>) cc.getParamItem("decodedByte");
            String printTicketInfo = (String) cc.getParamItem("printTicketInfo");
            OrderPaymentTicketResultBean orderPaymentTicketResultBean = yyfOrderPrintJsonBean.getOrderPaymentTicketResultBean();
            if (orderPaymentTicketResultBean.getOrderPayment().getPaymentContext().getOrderType() == 1) {
                MarketTicketPrintEntity marketTicketPrintEntity = GsonUtils.fromJson(printTicketInfo, MarketTicketPrintEntity.class);
                // Uses the 110 layout (false) on the USB instance. On backCall the selection
                // dialog opens, so a failed print lets the user choose a printer and try again.
                PharmacyPrintUtils.printBusinessOrderForBlueTooth80Or110(PrinterHelper.getInstance().getPrinterInstanceUSB(),false, orderPaymentTicketResultBean, qrCode, decodedByte,
                        marketTicketPrintEntity, yyfOrderPrintJsonBean.getOther().getOrganize_name(), new StateCall() {
                            @Override
                            public void backCall() {
                                // popSelectUSB rereads every parameter from cc and parses the
                                // ticket again, so it needs none of the locals captured in this
                                // method.
                                popSelectUSB();
                            }
                        });
            }
        } else {
            popSelectUSB();
        }
    }



    /**
     * Rebuilds all inputs from cc and, only for order type 1, shows USBPrint4DialogFragment. The
     * "activity" parameter must be a FragmentActivity, or the cast throws ClassCastException
     * before anything is shown.
     */
    private void popSelectUSB() {
        FragmentActivity activity = (FragmentActivity) cc.getParamItem("activity");
        Bitmap qrCode = (Bitmap) cc.getParamItem("qrCode");
        List<Bitmap> decodedByte = (List<Bitmap>) cc.getParamItem("decodedByte");
        String printTicketInfo = (String) cc.getParamItem("printTicketInfo");
        OrderPaymentTicketResultBean orderPaymentTicketResultBean = yyfOrderPrintJsonBean.getOrderPaymentTicketResultBean();
        if (orderPaymentTicketResultBean.getOrderPayment().getPaymentContext().getOrderType() == 1) {
            MarketTicketPrintEntity marketTicketPrintEntity = GsonUtils.fromJson(printTicketInfo, MarketTicketPrintEntity.class);
            // Showing a DialogFragment must happen on the main thread, and this method is reached
            // both from printUSB110 and from the StateCall callback, so the work is posted through
            // runOnUiThread.
            activity.runOnUiThread(() -> {
                USBPrint4DialogFragment mUSBPrint4DialogFragment = new USBPrint4DialogFragment();
                mUSBPrint4DialogFragment.setOnOnClickListenerMiss(new USBPrint4DialogFragment.OnClickListenerMiss() {
                    @Override
                    public void setCancle() {
                        // Printing starts only when the dialog fires setCancle. It passes false and
                        // no StateCall, so a failure here does not reopen the dialog.
                        PharmacyPrintUtils.printBusinessOrderForBlueTooth80Or110(PrinterHelper.getInstance().getPrinterInstanceUSB(),false, orderPaymentTicketResultBean, qrCode, decodedByte,
                                marketTicketPrintEntity, yyfOrderPrintJsonBean.getOther().getOrganize_name(), null);
                    }
                });
                // Each call builds a new dialog instance and shows it under this tag. The listener
                // captures the values parsed above, so the print reflects the parameters as they
                // stood when the dialog opened.
                mUSBPrint4DialogFragment.show(activity.getSupportFragmentManager(), "DoctorAdvice2DialogFragment");
            });
        }
    }

    private OrderPaymentTicketResultBean convertOrderPaymentTicketResultBean() {
        OrderPaymentTicketResultBean orderPaymentTicketResultBean = new OrderPaymentTicketResultBean();
        YYFOrderPrintJsonBean.OtherBean other = yyfOrderPrintJsonBean.getOther();
        if (other != null) {
            PrintApplication.clinicName = other.getOrganize_name();
            //药店销售打印 - 打印配置
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_PHARMACYNAME", other.getPharmacy_name_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_NAME", other.getMedical_insurance_agency_name_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_CODE", other.getMedical_insurance_agency_code_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_PHARMACISTNAME", other.getPharmacist_name_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_PHARMACISTCODE", other.getPharmacist_code_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_ORDERNUM", other.getOrder_num_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_ORDERTIME", other.getOrder_time_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_SALEMAN", other.getSale_man_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_GOODS_COMMON_NAME", other.getGoods_common_name_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_SHOWS_GOODS_NUN", other.getShow_goods_num_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_SHOWS_ORIGINAL_PRICE", other.getShow_original_price_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_SHOWS_MODIFY_MEMBER_PRICE", other.getShow_modify_member_price_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_SHOWS_AVERAGE_PRICE", other.getShow_average_price_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_SHOWS_ITEMTOTAL", other.getShow_item_total_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_GOODS_NUM", other.getGoods_num_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_ORDER_AMOUNT", other.getOrder_amount_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_DISCOUNT_AMOUNT", other.getDiscount_amount_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_REDUCED", other.getReduced_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_PAY_NEED", other.getPay_need_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_PAY_REAL", other.getPay_real_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_PAY_DETAIL", other.getPay_detail_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_CHANGE_MONEY", other.getChange_money_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_MEMBER_NAME", other.getMember_name_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_MEMBER_PHONE", other.getMember_phone_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_MEMBER_SYSTEMNO", other.getMember_system_no_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_MEMBER_REALNO", other.getMember_real_no_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_MEMBER_BALANCE", other.getMember_balance_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_MEMBER_INTEGRAL_CHANGE", other.getMember_integral_change_flag());
            SharedPreferencesUtil.saveBoolData("PRINT_SETTING_MEMBER_INTEGRAL_BALANCE", other.getMember_integral_balance_flag());
        }
        return orderPaymentTicketResultBean;
    }
}
