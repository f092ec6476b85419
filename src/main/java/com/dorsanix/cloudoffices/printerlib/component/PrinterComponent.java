/*
 * Turns calls from other modules into print jobs as a CC component. onCall reads a JSON payload
 * from the printJsonData parameter, parses it into a PrintH5DataBean and points the shared
 * PrintApplication.context at the caller. On first use it binds to the woyou printer AIDL service
 * and blocks up to 5 seconds for the connection. It then branches on the action name: printing
 * picks a printer class by content type, two Bluetooth actions hand an activity to PrintTool, and
 * a destroy action unbinds. The connection, service and callback fields persist across calls, so
 * only the first call after creation or after the destroy action binds.
 */
package com.dorsanix.cloudoffices.printerlib.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.blankj.utilcode.util.TimeUtils;
import com.dianping.logan.Logan;
import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.bean.PrintH5DataBean;
import com.dorsanix.cloudoffices.printerlib.printer.PrinterPrescription;
import com.dorsanix.cloudoffices.printerlib.printer.PrinterQrCode;
import com.dorsanix.cloudoffices.printerlib.printer.PrinterSellDrug;
import com.dorsanix.cloudoffices.printerlib.printer.PrinterYYFChargeOrder;
import com.dorsanix.cloudoffices.printerlib.printer.PrinterYYFHandover;
import com.dorsanix.cloudoffices.printerlib.printer.PrinterYYFOrder;
import com.dorsanix.cloudoffices.printerlib.printer.PrinterYYFPendingOrder;
import com.dorsanix.cloudoffices.printerlib.printer.PrinterYYFPharmacyPrescription;
import com.dorsanix.cloudoffices.printerlib.printer.PrinterYYFRefundOrder;
import com.dorsanix.cloudoffices.printerlib.printer.main.ConfigurePrinter;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintTool;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.sumiprint.YZSCallback;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.sumiprint.YZSServiceConnection;
import com.dorsanix.cloudoffices.printerlib.util.GsonParseUtils;
import com.dorsanix.cloudoffices.printerlib.util.StateUtils;
import com.dorsanix.cloudoffices.printerlib.util.ToastUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class PrinterComponent implements IComponent {

    /**
     * Non-null means a bind has been issued. It is the only guard on binding, and the destroy
     * action clears it so the next call binds again.
     */
    private ServiceConnection connService;
    /**
     * Set and cleared only by the connection callbacks. The printer classes for content types 0 to
     * 4 receive whatever it holds at dispatch time, which may be null.
     */
    private IWoyouService woyouService;
    private ICallback callback;

    @Override
    public boolean onCall(final CC cc) {
        final String jsonData = cc.getParamItem("printJsonData");
        Logan.w("访问时间：" + TimeUtils.millis2String(System.currentTimeMillis()) + "--->PrinterComponent.onCall():" + jsonData, 1);
        Logan.f();
        final PrintH5DataBean printJsonData = GsonParseUtils.gson.fromJson(jsonData, PrintH5DataBean.class);
        // Overwritten on every call with the caller's context. Start goes through it; bind and
        // unbind go through its application context.
        PrintApplication.context = cc.getContext();
        // If neither callback fires within 5 seconds, await returns false without an exception and
        // woyouService is still null. connService stays set, so later calls skip this block and
        // never bind again.
        if (null == connService) {
            Logan.w("访问时间：" + TimeUtils.millis2String(System.currentTimeMillis()) + "--->PrinterComponent.onCall() 1111", 1);
            Logan.f();
            // released once the printer service connects or disconnects
            final CountDownLatch countDownLatch = new CountDownLatch(1);


            callback = new YZSCallback();
            connService = new YZSServiceConnection() {
                @Override
                protected void onConnected(IWoyouService service) {
                    woyouService = service;
                    // The latch starts at 1, so whichever callback fires first releases the
                    // waiting call; further countDown calls, such as on a later reconnect, have no
                    // effect.
                    countDownLatch.countDown();
                    Logan.w("访问时间：" + TimeUtils.millis2String(System.currentTimeMillis()) + "--->PrinterComponent.onCall() 2222", 1);
                    Logan.f();
                }

                @Override
                protected void onDisconnected() {
                    woyouService = null;
                    countDownLatch.countDown();
                    Logan.w("访问时间：" + TimeUtils.millis2String(System.currentTimeMillis()) + "--->PrinterComponent.onCall() 3333", 1);
                    Logan.f();
                }
            };

            Intent intent = new Intent();
            intent.setPackage("woyou.aidlservice.jiuiv5");
            intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
            if (!StateUtils.isWorked("woyou.aidlservice.jiuiv5")) {
                PrintApplication.context.startService(intent);
            }
            // Binds through the application context, and the destroy action unbinds through the
            // same context, which Android requires for the unbind to match this binding.
            PrintApplication.context.getApplicationContext().bindService(intent, connService, Context.BIND_AUTO_CREATE);

            try {
                Logan.w("访问时间：" + TimeUtils.millis2String(System.currentTimeMillis()) + "--->PrinterComponent.onCall() wait before", 1);
                Logan.f();
                countDownLatch.await(5, TimeUnit.SECONDS);
                Logan.w("访问时间：" + TimeUtils.millis2String(System.currentTimeMillis()) + "--->PrinterComponent.onCall() wait after", 1);
                Logan.f();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logan.w("访问时间：" + TimeUtils.millis2String(System.currentTimeMillis()) + "--->PrinterComponent.onCall() 4444", 1);
        Logan.f();
        switch (cc.getActionName()) {
            case "ACTION_PRINT":
                Logan.w("访问时间：" + TimeUtils.millis2String(System.currentTimeMillis()) + "--->PrinterComponent.onCall() 5555:" + jsonData, 1);
                Logan.f();
                // Empty data sends the success result and returns here, so the final sendCCResult
                // below is not reached and the result is not sent twice.
                if (TextUtils.isEmpty(jsonData)) {
                    ToastUtils.show(PrintApplication.context,R.string.txt_print_data_error);
                    CC.sendCCResult(cc.getCallId(), CCResult.success());
                    return false;
                }
                // Stored in a static field before the printer object is built, so it holds the
                // type of the most recent print request.
                ConfigurePrinter.printerType = printJsonData.getPrintContentType();
                // Content types 0, 3 and 4 share the prescription printer. Types 0 to 4 get the
                // bound service and callback, while 5 to 10 get only the call and data. Any other
                // value prints nothing yet still ends in a success result.
                switch (printJsonData.getPrintContentType()){
                    case 0:
                    case 3:
                    case 4:
                        new PrinterPrescription(cc,printJsonData,woyouService,callback).printMain();
                        break;
                    case 1:
                        new PrinterSellDrug(cc,printJsonData,woyouService,callback).printMain();
                        break;
                    case 2:
                        new PrinterQrCode(cc,printJsonData,woyouService,callback).printMain();
                        break;
                    case 5:
                        new PrinterYYFOrder(cc,printJsonData).printMain();
                        break;
                    case 6:
                        new PrinterYYFPendingOrder(cc,printJsonData).printMain();
                        break;
                    case 7:
                        new PrinterYYFChargeOrder(cc,printJsonData).printMain();
                        break;
                    case 8:
                        new PrinterYYFRefundOrder(cc,printJsonData).printMain();
                        break;
                    case 9:
                        new PrinterYYFHandover(cc,printJsonData).printMain();
                        break;
                    case 10:
                        new PrinterYYFPharmacyPrescription(cc,printJsonData).printMain();
                        break;
                }
                break;
            case "PRINTER_SOURCE_BLUETOOTH_CHOOSE":
                Activity chooseActivitybt = (Activity) cc.getParamItem("activity");
                PrintTool.getInstance(printJsonData).chooseDevice(1,chooseActivitybt);
                break;
            case "PRINTER_SOURCE_BLUETOOTH_ADDRESS":
                String bt_mac = cc.getParamItem("bt_mac");
                Activity activityBt = (Activity) cc.getParamItem("activity");
                PrintTool.getInstance(printJsonData).doPrint(bt_mac,activityBt);
                break;
            case "ACTION_DESTROY_SHANGMI_80_PRINT_CONNECTION":
                // connService is non-null here because the block above sets it whenever it was
                // null, even within this same call. Clearing it afterwards makes the next call
                // start a fresh binding and latch.
                PrintApplication.context.getApplicationContext().unbindService(connService);
                connService = null;
                break;
        }

        // Unknown action names also reach here and get a success result. Returning false after
        // sending it marks the result as already delivered rather than pending.
        CC.sendCCResult(cc.getCallId(), CCResult.success());

        return false;
    }

    @Override
    public String getName() {
        return "PrinterComponent";
    }


}
