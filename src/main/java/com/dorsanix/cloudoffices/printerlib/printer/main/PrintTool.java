/*
 * Prints clinic and pharmacy documents over a Bluetooth printer through one shared instance. A
 * caller gets the instance with getInstance, whose bean later picks the content type and printer
 * size. The caller then calls a print method, which stores the document data in fields, closes a
 * link whose port check returns -1, and opens a device picker or a Bluetooth-enable request. After
 * a device is chosen, doPrint opens a PrinterInstance. On message 101 its handler runs printMain
 * on a worker thread, which sends the stored fields to the utility for that type and size.
 * Failures and messages 102 to 104 reset the connection state and close the loading view.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.print.sdk.PrinterInstance;
import com.android.print.sdk.bluetooth.BluetoothPort;
import com.blankj.utilcode.util.ToastUtils;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.bean.PrintH5DataBean;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.CommonPaymentTicketResultDTO;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.HandoverRecordDetail;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.MarketTicketPrintEntity;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.MemberLoginSuccessEntity;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.OrderDetailInfo;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.OrderPaymentTicketResultBean;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.RecipeInfoResult;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.RefundTicketResponse;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.SalemanDetailTotalEntity;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.bluetable.PrintPrescriptionUtils;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.usb.PrintPrescriptionUtils4USB;
import com.dorsanix.cloudoffices.printerlib.printer.main.qrcode.PrintPrescriptionUtils4USBCode;
import com.dorsanix.cloudoffices.printerlib.printer.main.qrcode.PrintPrescriptionUtilsCode;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.bluetable.PrintSellDrugUtils;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.sumiprint.PharmacyPrintUtils;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.usb.PrintSellDrugUtils4USB;
import com.dorsanix.cloudoffices.printerlib.printer.model.DrugBillDetailsDTO;
import com.dorsanix.cloudoffices.printerlib.printer.model.DrugBillMainDTO;
import com.dorsanix.cloudoffices.printerlib.printer.model.PatientVO;
import com.dorsanix.cloudoffices.printerlib.printer.model.PrescribeItemDefault;
import com.dorsanix.cloudoffices.printerlib.printer.model.PrescriptionMainVO;
import com.dorsanix.cloudoffices.printerlib.util.DesityUtil;
import com.dorsanix.cloudoffices.printerlib.view.loading.LoadingViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 单例模式,打印前台配置类
 */
public class PrintTool {
    /**
     * Written once under the class lock and declared volatile, so the unlocked first read in
     * getInstance cannot see a partly built object.
     */
    private static volatile PrintTool instance = null;

    private PrintTool() {
    }

    /**
     * Holds the last non-null bean passed to getInstance. printMain reads its content type,
     * printer size and template, so a bean must have been supplied before message 101 arrives.
     */
    private PrintH5DataBean printH5DataBean;

    /**
     * Creates the instance lazily with double-checked locking. A null argument keeps the earlier
     * bean, so getInstance(null) fetches the instance without changing print settings. A non-null
     * argument replaces them for every later print, including one still waiting for its
     * connection.
     */
    public static PrintTool getInstance(PrintH5DataBean printH5DataBean) {
        if (instance == null) {
            synchronized (PrintTool.class) {
                if (instance == null)
                    instance = new PrintTool();
            }
        }
        if (printH5DataBean != null) {
            instance.printH5DataBean = printH5DataBean;
        }
        return instance;
    }


    /**
     * Static, so the connection outlives any single caller. doPrint, setPrinter and closePrinter
     * are its only writers, and every print branch sends its output through it.
     */
    private static PrinterInstance SinglePrinter = null;

    /**
     * Prescription data for content types 0, 3 and 4. printMain clears prescriptionMainVO after a
     * size 80 or 110 print, which stops a later connection from printing it again.
     */
    private PrescriptionMainVO prescriptionMainVO;
    /**
     * Shared by the prescription and retail prints, but only the retail branch clears it.
     */
    private PatientVO patientVO;
    private List<PrescribeItemDefault> medicineandinstrumentlist;

    /**
     * Retail data for content type 1. After a size 80 or 110 print, the retail branch clears both
     * fields together with patientVO.
     */
    private DrugBillMainDTO drugBillMainDTO;
    private List<DrugBillDetailsDTO> drugList;

    /**
     * QR-code data for type 2. The URL and name are cleared after printing. clinicName is also
     * read by every pharmacy print and is never cleared.
     */
    private String qrcodeUrl;
    private String qrcodeRealName;
    private String clinicName;
//-----------云药房---------
    //收费单
    private OrderDetailInfo orderInfo;
    /**
     * Read with orderInfo by the type 7 charge print. Only orderInfo is cleared afterwards; this
     * value stays.
     */
    private CommonPaymentTicketResultDTO ticketResult;
    /**
     * Read by types 7, 5, 6 and 8, so the print method that set it most recently decides which
     * bitmap they all print.
     */
    private Bitmap qrCodeBitmap;
    private MemberLoginSuccessEntity memberEntity;
    //退款单
    private RefundTicketResponse refundTicketResponse;
    //待煎单
    private OrderPaymentTicketResultBean orderInfoDetail;
    /**
     * Passed through unchanged to the order (type 5) and pending (type 6) prints. marketTicketInfo
     * is read only by type 5 and keeps its old value when printYYFPendingOrder is called.
     */
    private List<Bitmap> decodedByteList;
    private MarketTicketPrintEntity marketTicketInfo;
    //处方单
    private RecipeInfoResult recipeInfoResult;
    /**
     * Signature and stamp images for the type 10 prescription print. printYYFPrescription sets all
     * five together, and they reach the layout utility in this same order.
     */
    private Bitmap doctorBitmap,checkBitmap,deployBitmap,stampBitmap,issuedBitmap;
    //交班单
    private SalemanDetailTotalEntity salemanDetailTotalEntity;
    /**
     * The handover list, phone and summary entity stay stored after printing, as do the fields for
     * types 5, 6, 8 and 10. Another successful connection with the same content type therefore
     * prints them again.
     */
    private ArrayList<HandoverRecordDetail> salemanDetailItemList;
    private String salesmanPhone;
    /**
     * Shared start of the prescription print. If the flag says connected but
     * BluetoothPort.getData(0) returns -1, the old link is closed before the picker opens.
     * SinglePrinter stays assigned here; doPrint closes and replaces it once a device is chosen.
     */
    private void printInfo(Activity activity) {
        // The && order means the port is queried only while the flag is set, so a tool that never
        // connected skips the port check.
        if (isConnected && BluetoothPort.getData(0) == -1) {
            SinglePrinter.closeConnection();
            isConnected = false;
        }
        // Type 1 goes through the null-checked chooseDevice overload, so a null activity skips the
        // picker while the data stays stored.
        chooseDevice(1, activity);
    }

    /**
     * Set true in doPrint before the link is confirmed and again when printing starts. Cleared on
     * messages 102, 103 and 104, by the stale-link checks and when the printer is dropped.
     */
    private boolean isConnected = false;

    /**
     * 选择打印设备
     */
    public void chooseDevice(Activity activity) {

        // getDefaultAdapter returns null on hardware without Bluetooth. In that case, as when
        // Bluetooth is off, the user is asked to enable Bluetooth instead of choosing a device.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            // 请求码 1: 选择蓝牙设备
            activity.startActivityForResult(new Intent(activity,
                    BluetoothDeviceListActivity.class), 1);
        } else {
            // 请求码 2: 开启蓝牙
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                    2);
        }
    }

    /**
     * 选择打印设备
     */
    public void chooseDevice(int type, Activity activityOrFragment) {
        // Starts nothing; the stored print data waits until a later print call.
        if (activityOrFragment == null) {
            return;
        }
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // An absent or disabled adapter takes precedence over type: request code 2 is sent
        // whatever type was asked for.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            activityOrFragment.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 2);
        } else {
            // type 与请求码一致: 1 蓝牙, 3 USB
            if (type == 1) {
                // Both request codes open BluetoothDeviceListActivity. Only the code returned to
                // the activity's onActivityResult tells a type 1 choice from a type 3 one. Any
                // other type launches nothing.
                activityOrFragment.startActivityForResult(new Intent(activityOrFragment,
                        BluetoothDeviceListActivity.class), 1);
            } else if (type == 3) {
                activityOrFragment.startActivityForResult(new Intent(activityOrFragment,
                        BluetoothDeviceListActivity.class), 3);
            }
        }
    }

    /**
     * Connects to the device at the given hardware address and leaves printing to the handler.
     * getRemoteDevice throws IllegalArgumentException for an invalid address. The previous
     * connection is closed first, so only one PrinterInstance stays open. The flag is set before
     * the link is confirmed; messages 102 to 104 reset it. Must run on a thread with a Looper,
     * because getHanler binds its Handler to the calling thread.
     */
    public void doPrint(String address, Activity activity) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter()
                .getRemoteDevice(address);

        closePrinter();
        SinglePrinter = new PrinterInstance(activity, device, getHanler());
        isConnected = true;
        // The outcome of openConnection reaches the handler as messages 101 to 104; printing
        // starts only on message 101.
        SinglePrinter.openConnection();
        // Closed again by message 102, 103 or 104, or at the end of printMain's worker thread.
        LoadingViewFactory.instance().showLoading(activity,activity.getResources().getString(R.string.connecting_and_printing));
    }

    /**
     * 蓝牙连接回调
     */
    public Handler getHanler() {
        // Handler(Callback) without an explicit Looper binds to the calling thread's Looper and
        // throws if that thread has none, so the callbacks run on that thread. A new handler is
        // built for each connection.
        return new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // 连接成功
                    case 101:
                        // printMain does its work on its own thread, so this callback returns at
                        // once.
                        printMain();
                        break;
                    // 连接失败
                    case 102:
                        isConnected = false;
                        ToastUtils.showShort(R.string.connecting_failed);
                        // closePrinter closes and drops the failed instance, so the next doPrint
                        // starts from a null printer. The loading view is closed here because
                        // printMain never runs on this path.
                        closePrinter();
                        LoadingViewFactory.instance().closeLoading();
                        break;
                    // 断开或连接丢失
                    case 103:
                    case 104:
                        // A disconnect resets only the flag and the loading view. SinglePrinter is
                        // kept, so afterwards isConnectedPrinter depends on the PrinterInstance's
                        // own state.
                        isConnected = false;
                        LoadingViewFactory.instance().closeLoading();
                        break;
                    default:
                        break;
                }
                // Returning true marks every message as handled, unknown ones included.
                return true;
            }
        });
    }

    /**
     * Dispatches on content type: 0, 3 and 4 prescription, 1 retail, 2 QR code, 5 order, 6 pending, 7
     * charge, 8 refund, 9 handover, 10 pharmacy prescription. Inside each branch, printer size 80
     * or 110 picks the layout. A null data field skips its branch, and an unknown type or size
     * prints nothing, but the loading view is still closed.
     */
    private void printMain() {
        // The branch is chosen from printH5DataBean's content type, not from which print method
        // stored the data. The bean given to getInstance must therefore name the type whose fields
        // were filled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Set again because earlier failures may have cleared it through setPrinter or
                // closePrinter.
                isConnected = true;
                switch (printH5DataBean.getPrintContentType()) {
                    //处方单
                    case 0:
                    case 3:
                    case 4:
                        if (prescriptionMainVO != null) {
                            switch (printH5DataBean.getPrinterSize()) {
                                case 80:
                                    // The size 80 layout reports a lost link through StateCall.
                                    // backCall calls setPrinter(null), which drops the reference
                                    // and the flag without calling closeConnection, unlike the
                                    // pharmacy branches, which call closePrinter.
                                    PrintPrescriptionUtils.printmain(SinglePrinter,
                                            medicineandinstrumentlist, prescriptionMainVO, patientVO, new StateCall() {
                                                @Override
                                                public void backCall() {
                                                    setPrinter(null);
                                                    DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                                                }
                                            });
                                    // Cleared after the call returns, so a second message 101
                                    // prints nothing for this type. medicineandinstrumentlist and
                                    // patientVO are left as they are.
                                    prescriptionMainVO = null;

                                    break;
                                case 110:
                                    // Size 110 also passes a boolean that is true when the bean's
                                    // template is 0, and the utility chooses its layout from it.
                                    PrintPrescriptionUtils4USB.printmain(printH5DataBean.getTemplate() == 0, SinglePrinter,
                                            medicineandinstrumentlist, prescriptionMainVO, patientVO, new StateCall() {
                                                @Override
                                                public void backCall() {
                                                    setPrinter(null);
                                                    DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                                                }
                                            });
                                    prescriptionMainVO = null;
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    //零售单
                    case 1:
                        if (drugBillMainDTO != null) {
                            switch (printH5DataBean.getPrinterSize()) {
                                case 80:
                                    PrintSellDrugUtils.printmain(SinglePrinter,
                                            drugBillMainDTO, patientVO, drugList, new StateCall() {
                                                @Override
                                                public void backCall() {
                                                    setPrinter(null);
                                                    DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                                                }
                                            });
                                    // All three retail inputs are nulled, including the patientVO
                                    // that the prescription print also reads.
                                    drugBillMainDTO = null;
                                    patientVO = null;
                                    drugList = null;
                                    break;
                                case 110:
                                    PrintSellDrugUtils4USB.printmain(printH5DataBean.getTemplate() == 0,
                                            SinglePrinter, drugBillMainDTO, patientVO, drugList, new StateCall() {
                                                @Override
                                                public void backCall() {
                                                    setPrinter(null);
                                                    DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                                                }
                                            });
                                    drugBillMainDTO = null;
                                    patientVO = null;
                                    drugList = null;
                                    break;
                                default:
                                    break;
                            }

                        }
                        break;
                    //二维码
                    case 2:
                        if (!TextUtils.isEmpty(qrcodeUrl)) {
                            switch (printH5DataBean.getPrinterSize()) {
                                case 80:
                                    // The QR utilities report failure by returning -1; the printer
                                    // is then closed and nulled. getInstance(printH5DataBean)
                                    // returns this same object, so getPrinter() here yields
                                    // SinglePrinter.
                                    if (PrintPrescriptionUtilsCode.printmain(
                                            getInstance(printH5DataBean).getPrinter(), qrcodeUrl, qrcodeRealName, clinicName) == -1) {
                                        PrintTool.getInstance(printH5DataBean).closePrinter();
                                        DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                                    }
                                    // Only the URL and name are reset; clinicName keeps its value
                                    // for later prints.
                                    qrcodeUrl = null;
                                    qrcodeRealName = null;
                                    break;
                                case 110:
                                    if (PrintPrescriptionUtils4USBCode.printmain(getInstance(printH5DataBean
                                    ).getPrinter(), qrcodeUrl, qrcodeRealName, clinicName)
                                            == -1) {
                                        PrintTool.getInstance(printH5DataBean).closePrinter();
                                        DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                                    }
                                    qrcodeUrl = null;
                                    qrcodeRealName = null;
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    //云药房收费单
                    case 7:
                        if (null != orderInfo) {
                            switch (printH5DataBean.getPrinterSize()) {
                                case 80:
                                    // Pharmacy utilities take true for size 80 and false for 110.
                                    // A false return closes the connection and nulls
                                    // SinglePrinter. The trailing null is passed unchanged in
                                    // every pharmacy branch.
                                    if (!PharmacyPrintUtils.printRechargeOrderForBlueTooth80Or110(getInstance(printH5DataBean).getPrinter(), true
                                            , orderInfo, ticketResult, qrCodeBitmap, memberEntity, clinicName, null)) {
                                        PrintTool.getInstance(printH5DataBean).closePrinter();
                                        DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                                    }
                                    // Only orderInfo is reset, so a repeated message 101 skips
                                    // this branch even though ticketResult and the bitmaps remain.
                                    orderInfo = null;
                                    break;
                                case 110:
                                    if (!PharmacyPrintUtils.printRechargeOrderForBlueTooth80Or110(getInstance(printH5DataBean).getPrinter(), false
                                            , orderInfo, ticketResult, qrCodeBitmap, memberEntity, clinicName, null)) {
                                        PrintTool.getInstance(printH5DataBean).closePrinter();
                                        DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                                    }
                                    orderInfo = null;
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    //云药房订单
                    case 5:
                        // Types 5 and 6 both read orderInfoDetail, so data stored by printYYFOrder
                        // prints as a pending ticket if the bean says 6, and the reverse. Neither
                        // branch clears it.
                        if (null != orderInfoDetail) {
                            switch (printH5DataBean.getPrinterSize()) {
                                case 80:
                                    if (!PharmacyPrintUtils.printBusinessOrderForBlueTooth80Or110(getInstance(printH5DataBean).getPrinter(), true
                                            , orderInfoDetail, qrCodeBitmap, decodedByteList,marketTicketInfo, clinicName, null)) {
                                        PrintTool.getInstance(printH5DataBean).closePrinter();
                                        DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                                    }
                                    break;
                                case 110:
                                    if (!PharmacyPrintUtils.printBusinessOrderForBlueTooth80Or110(getInstance(printH5DataBean).getPrinter(), false
                                            , orderInfoDetail, qrCodeBitmap, decodedByteList,marketTicketInfo, clinicName, null)) {
                                        PrintTool.getInstance(printH5DataBean).closePrinter();
                                        DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    //云药房待领取单
                    case 6:
                        if (null != orderInfoDetail) {
                            switch (printH5DataBean.getPrinterSize()) {
                                case 80:
                                    if (!PharmacyPrintUtils.printPendingOrderForBlueTooth80Or110(getInstance(printH5DataBean).getPrinter(), true
                                            , orderInfoDetail, qrCodeBitmap, decodedByteList, clinicName, null)) {
                                        PrintTool.getInstance(printH5DataBean).closePrinter();
                                        DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                                    }
                                    break;
                                case 110:
                                    if (!PharmacyPrintUtils.printPendingOrderForBlueTooth80Or110(getInstance(printH5DataBean).getPrinter(), false
                                            , orderInfoDetail, qrCodeBitmap, decodedByteList, clinicName, null)) {
                                        PrintTool.getInstance(printH5DataBean).closePrinter();
                                        DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    //云药房处方单
                    case 10:
                        // Only recipeInfoResult is checked; the five bitmaps go to the utility
                        // without a check.
                        if (null != recipeInfoResult) {
                            switch (printH5DataBean.getPrinterSize()) {
                                case 80:
                                    if (!PharmacyPrintUtils.printPrescriptionForBlueTooth80Or110(getInstance(printH5DataBean).getPrinter(), true
                                            , recipeInfoResult, doctorBitmap, checkBitmap, deployBitmap, stampBitmap, issuedBitmap, clinicName, null)) {
                                        PrintTool.getInstance(printH5DataBean).closePrinter();
                                        DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                                    }
                                    break;
                                case 110:
                                    if (!PharmacyPrintUtils.printPrescriptionForBlueTooth80Or110(getInstance(printH5DataBean).getPrinter(), false
                                            , recipeInfoResult, doctorBitmap, checkBitmap, deployBitmap, stampBitmap, issuedBitmap, clinicName, null)) {
                                        PrintTool.getInstance(printH5DataBean).closePrinter();
                                        DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    //云药房退款单
                    case 8:
                        // Uses the shared qrCodeBitmap, so the bitmap printed comes from whichever
                        // print method set it last.
                        if (null != refundTicketResponse) {
                            switch (printH5DataBean.getPrinterSize()) {
                                case 80:
                                    if (!PharmacyPrintUtils.printRefundOrderForBlueTooth80Or110(getInstance(printH5DataBean).getPrinter(), true
                                            , refundTicketResponse, qrCodeBitmap, clinicName, null)) {
                                        PrintTool.getInstance(printH5DataBean).closePrinter();
                                        DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                                    }
                                    break;
                                case 110:
                                    if (!PharmacyPrintUtils.printRefundOrderForBlueTooth80Or110(getInstance(printH5DataBean).getPrinter(), false
                                            , refundTicketResponse, qrCodeBitmap, clinicName, null)) {
                                        PrintTool.getInstance(printH5DataBean).closePrinter();
                                        DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    //云药房交班单
                    case 9:
                        // Only the summary entity gates the branch; the item list and phone go
                        // through unchecked.
                        if (null != salemanDetailTotalEntity) {
                            switch (printH5DataBean.getPrinterSize()) {
                                case 80:
                                    if (!PharmacyPrintUtils.printHandoverForBlueTooth80Or110(getInstance(printH5DataBean).getPrinter(), true
                                            , salemanDetailTotalEntity, salemanDetailItemList,salesmanPhone,clinicName, null)) {
                                        PrintTool.getInstance(printH5DataBean).closePrinter();
                                        DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                                    }
                                    break;
                                case 110:
                                    if (!PharmacyPrintUtils.printHandoverForBlueTooth80Or110(getInstance(printH5DataBean).getPrinter(), false
                                            , salemanDetailTotalEntity, salemanDetailItemList,salesmanPhone,clinicName, null)) {
                                        PrintTool.getInstance(printH5DataBean).closePrinter();
                                        DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    default:
                        break;
                }


                // Runs on the worker thread once the switch finishes, whatever branch was taken,
                // so unknown types and sizes still close the loading view opened by doPrint.
                LoadingViewFactory.instance().closeLoading();
            }
        }).start();

    }

    /**
     * Returns null after closePrinter or setPrinter(null). Otherwise it returns the last instance
     * from doPrint or setPrinter, whether or not that instance is still linked.
     */
    public PrinterInstance getPrinter() {
        return SinglePrinter;
    }
    /**
     * Installs an externally created connection; null drops the connection and clears isConnected.
     */
    public void setPrinter(PrinterInstance printer){
        // Replaces the reference without closing the previous connection.
        SinglePrinter = printer;
        // Example: with the flag true, setPrinter(p) keeps it true and setPrinter(null) makes it
        // false. With the flag false, both calls leave it false.
        isConnected = isConnected && printer != null;
    }

    /**
     * 打印机是否已连接
     */
    public boolean isConnectedPrinter() {

        // Asks the PrinterInstance rather than the isConnected flag. The two can disagree, since
        // the flag changes only through this class.
        if (SinglePrinter != null && SinglePrinter.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * 关闭打印连接
     */
    public void closePrinter() {
        // The null check makes repeated calls do nothing. This happens when a failed print has
        // closed the printer and doPrint later calls this again.
        if (SinglePrinter == null)
            return;
        SinglePrinter.closeConnection();
        SinglePrinter = null;
        isConnected = false;
    }

    /**
     * 打印 处方收费
     *
     * @param medicineandinstrumentlist 处方明细
     * @param prescriptionMainVO        处方单主信息
     * @param patientVO                 患者信息
     */
    public void printcharge(Activity activity, List<PrescribeItemDefault> medicineandinstrumentlist,
                            PrescriptionMainVO prescriptionMainVO, PatientVO patientVO) {


        // Stored for printMain's type 0, 3 and 4 branch. Nothing prints until a device is chosen
        // and message 101 arrives, and then only if the bean's content type is one of those.
        this.medicineandinstrumentlist = medicineandinstrumentlist;
        this.prescriptionMainVO = prescriptionMainVO;
        this.patientVO = patientVO;

        // Unlike the other print methods, this goes through printInfo and so through the
        // null-checked chooseDevice overload.
        printInfo(activity);

    }

    /**
     * 打印 零售单收费
     *
     * @param drugBillMainDTO 零售单主信息
     * @param patientVO       患者信息
     * @param drugList        零售明细
     */
    public void printcharge(Activity activity, DrugBillMainDTO drugBillMainDTO,
                            PatientVO patientVO, List<DrugBillDetailsDTO> drugList) {
        // Stored for the type 1 branch. A later retail or prescription call overwrites patientVO
        // for both.
        this.drugBillMainDTO = drugBillMainDTO;
        this.patientVO = patientVO;
        this.drugList = drugList;

        // The same port check as in printInfo. A link for which getData(0) returns -1 is closed,
        // and SinglePrinter stays assigned until doPrint or closePrinter replaces it.
        if (isConnected && BluetoothPort.getData(0) == -1) {

            SinglePrinter.closeConnection();
            isConnected = false;
        }

        chooseDevice(activity);

    }


    /**
     * 打印 患者二维码
     *
     */
    public void printQrCode(Activity activity, String qrcodeUrl, String qrcodeRealName, String clinicName) {

        // The clinicName set here is also what the pharmacy prints use until another call replaces
        // it.
        this.qrcodeUrl = qrcodeUrl;
        this.qrcodeRealName = qrcodeRealName;
        this.clinicName = clinicName;

        if (isConnected && BluetoothPort.getData(0) == -1) {

            SinglePrinter.closeConnection();
            isConnected = false;
        }

        chooseDevice(activity);
    }


    /**
     * 打印云药房收费单
     *
     */
    public void printYYFChargeOrder(Activity activity, OrderDetailInfo orderInfo,
                                    CommonPaymentTicketResultDTO ticketResult, Bitmap qrCodeBitmap, MemberLoginSuccessEntity memberEntity,
                                    String clinicName) {
        // orderInfo gates the type 7 branch and is cleared after printing. The other four values
        // remain, and the bitmap is shared with types 5, 6 and 8.
        this.orderInfo = orderInfo;
        this.ticketResult = ticketResult;
        this.qrCodeBitmap = qrCodeBitmap;
        this.memberEntity = memberEntity;
        this.clinicName = clinicName;

        if (isConnected && BluetoothPort.getData(0) == -1) {
            SinglePrinter.closeConnection();
            isConnected = false;
        }

        chooseDevice(activity);
    }

    /**
     * 打印云药房退款单
     *
     */
    public void printYYFRefundOrder(Activity activity, RefundTicketResponse refundTicketResponse, Bitmap qrCodeBitmap, String clinicName) {
        // Overwrites the shared qrCodeBitmap and clinicName along with the refund data.
        this.refundTicketResponse = refundTicketResponse;
        this.qrCodeBitmap = qrCodeBitmap;
        this.clinicName = clinicName;

        if (isConnected && BluetoothPort.getData(0) == -1) {
            SinglePrinter.closeConnection();
            isConnected = false;
        }

        chooseDevice(activity);
    }

    /**
     * 打印云药房待领取单
     *
     */
    public void printYYFPendingOrder(Activity activity, OrderPaymentTicketResultBean orderInfoDetail, Bitmap qrCodeBitmap, List<Bitmap> decodedByteList, String clinicName) {
        // Leaves marketTicketInfo unchanged, since the type 6 print does not read it.
        this.orderInfoDetail = orderInfoDetail;
        this.qrCodeBitmap = qrCodeBitmap;
        this.decodedByteList = decodedByteList;
        this.clinicName = clinicName;

        if (isConnected && BluetoothPort.getData(0) == -1) {
            SinglePrinter.closeConnection();
            isConnected = false;
        }

        chooseDevice(activity);
    }
    /**
     * 打印云药房订单详情
     *
     */
    public void printYYFOrder(Activity activity, OrderPaymentTicketResultBean orderInfoDetail, Bitmap qrCodeBitmap, List<Bitmap> decodedByteList,MarketTicketPrintEntity marketTicketInfo, String clinicName) {
        // Sets the same orderInfoDetail as printYYFPendingOrder, so whichever of the two ran last
        // supplies the data for types 5 and 6.
        this.orderInfoDetail = orderInfoDetail;
        this.qrCodeBitmap = qrCodeBitmap;
        this.clinicName = clinicName;
        this.decodedByteList =  decodedByteList;
        this.marketTicketInfo =  marketTicketInfo;

        if (isConnected && BluetoothPort.getData(0) == -1) {
            SinglePrinter.closeConnection();
            isConnected = false;
        }

        chooseDevice(activity);
    }

    /**
     * 打印云药房处方单
     *
     */
    public void printYYFPrescription(Activity activity, RecipeInfoResult recipeInfoResult, Bitmap doctorBitmap,Bitmap checkBitmap,Bitmap deployBitmap,Bitmap stampBitmap,Bitmap issuedBitmap, String clinicName) {
        // All five images are replaced together, so a null argument clears an image left by an
        // earlier prescription call.
        this.recipeInfoResult = recipeInfoResult;
        this.doctorBitmap = doctorBitmap;
        this.checkBitmap = checkBitmap;
        this.deployBitmap = deployBitmap;
        this.stampBitmap = stampBitmap;
        this.issuedBitmap = issuedBitmap;
        this.clinicName = clinicName;

        if (isConnected && BluetoothPort.getData(0) == -1) {
            SinglePrinter.closeConnection();
            isConnected = false;
        }

        chooseDevice(activity);
    }

    /**
     * 打印云药房交班单
     *
     */
    public void printYYFHandover(Activity activity, SalemanDetailTotalEntity salemanDetailTotalEntity,
                                 ArrayList<HandoverRecordDetail> salemanDetailItemList, String salesmanPhone, String clinicName) {
        // The list is held by reference and read later on the print thread, so changes the caller
        // makes before message 101 appear in the printout.
        this.salemanDetailTotalEntity = salemanDetailTotalEntity;
        this.salemanDetailItemList = salemanDetailItemList;
        this.salesmanPhone = salesmanPhone;
        this.clinicName = clinicName;

        // Each print method runs this port check before opening the picker, so a link that fails
        // it is closed before the user chooses a device.
        if (isConnected && BluetoothPort.getData(0) == -1) {
            SinglePrinter.closeConnection();
            isConnected = false;
        }

        chooseDevice(activity);
    }
}
