/*
 * Calls PrinterComponent through CC with ACTION_PRINT and JSON fixtures from the test resources,
 * with Build manufacturer and model set, and checks what the BuiltInPrinter service recorded.
 * Before each test, the printer service intent is bound directly to the BuiltInPrinter object and
 * that object's record is cleared. print() sends a job and then waits on an empty task queued on
 * the library's ThreadPoolManager before reading the record. assertPrinted looks for each expected
 * text and requires the last record to be a cut. fixture, printJob and withPrinterService are
 * static, so other test classes build jobs and services the same way.
 */
package com.dorsanix.cloudoffices.printerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.cloudoffices.printerlib.util.ThreadPoolManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import woyou.aidlservice.jiuiv5.BuiltInPrinter;

/**
 * Print jobs sent to PrinterComponent the way the app sends them, on a Sunmi T2 whose built-in
 * printer is the stand-in: MyApplication has registered the component and started the library.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterComponentTest {

    /**
     * The same object is handed to withPrinterService, so its record is cleared there and again
     * between prints within one test.
     */
    private final BuiltInPrinter printer = BuiltInPrinter.get();
    private Application app;

    @Before
    public void sunmiT2WithItsPrinterService() {
        // Manufacturer and model are set before any job is sent, so the component sees them from
        // its first call.
        ShadowBuild.setManufacturer("SUNMI");
        ShadowBuild.setModel("T2");
        app = RuntimeEnvironment.getApplication();
        withPrinterService(app, printer);
    }

    /** The printer service answers PrinterComponent's bind at once, as on a Sunmi device. */
    static void withPrinterService(Application app, BuiltInPrinter printer) {
        // The intent is matched by package and action. The shadow answers a bind for it with the
        // given component name and the printer as the binder.
        Intent service = new Intent().setPackage("woyou.aidlservice.jiuiv5").setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service,
                new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.PrinterService"), printer);
        // With direct connection, onServiceConnected runs inside bindService, so the service is
        // usable as soon as the bind call returns.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        printer.clear();
    }

    static String fixture(String name) {
        InputStream in = PrinterComponentTest.class.getResourceAsStream("/print/" + name);
        // The \A delimiter makes next() return the whole stream as one token. The resource is read
        // from /print/ plus the name.
        return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
    }

    static CC.Builder printJob(String json) {
        return CC.obtainBuilder("PrinterComponent").setActionName("ACTION_PRINT").addParam("printJsonData", json);
    }

    /** Sends the job, checks the caller is told it succeeded, and returns what the printer got. */
    private List<String> print(CC.Builder job) throws InterruptedException {
        CCResult result = job.build().call();
        assertTrue(result.toString(), result.isSuccess());
        // some tickets are printed on the library's print thread: wait until it has run them
        CountDownLatch done = new CountDownLatch(1);
        // The latch counts down only when the pool reaches this task, so the wait covers tickets
        // queued before it, provided the pool runs tasks in submission order. It fails after 10 s.
        ThreadPoolManager.getInstance().executeTask(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return printer.received();
    }

    private static void assertPrinted(List<String> received, String... texts) {
        // Records are joined by newlines, so one text can be searched across the whole ticket.
        String paper = String.join("\n", received);
        for (String text : texts) {
            assertTrue("missing " + text + " in\n" + paper, paper.contains(text));
        }
        // The last record must be a cut, so a ticket that stops before the paper is cut fails.
        assertEquals(paper, "cut", received.get(received.size() - 1));
    }

    @Test
    public void prescriptionPrintsAllItemsAndTheInfusionCardOnlyTheInfusionGroup() throws Exception {
        String prescription = fixture("prescription.json");
        assertPrinted(print(printJob(prescription)), "处方单", "王小明", "阿莫西林胶囊", "0.9%氯化钠注射液", "医嘱:饭后服用");

        printer.clear();
        // Switching printContentType from 0 to 3 gives the infusion card. The injection line must
        // be on it, and the capsule item from the full prescription must not.
        List<String> card = print(printJob(prescription.replace("\"printContentType\": 0", "\"printContentType\": 3")));
        assertPrinted(card, "注射单", "0.9%氯化钠注射液", "用法:滴速每分钟40滴");
        assertFalse(String.join("\n", card).contains("阿莫西林胶囊"));
    }

    @Test
    public void sellDrugTicket() throws Exception {
        assertPrinted(print(printJob(fixture("sell_drug.json"))), "药品购买清单", "单号：LS20230002", "板蓝根颗粒", "冲服/一日三次，每次1/袋");
    }

    @Test
    public void qrCodeTicket() throws Exception {
        assertPrinted(print(printJob(fixture("qr_code.json"))), "李明测试诊所", "qr: https://clinic.example/doctor/qr?id=doc1");
    }

    @Test
    public void orderTicket() throws Exception {
        assertPrinted(print(printJob(fixture("order.json"))), "订单号:1626496231699529729 | 2023-02-17 09:30:00", "大山楂丸（朗致）", "实收金额: | ￥2.00");
    }

    @Test
    public void pendingOrderTicket() throws Exception {
        assertPrinted(print(printJob(fixture("pending_order.json"))), "大山楂丸（朗致）", "应收金额: | ￥2.00");
    }

    @Test
    public void chargeOrderTicket() throws Exception {
        assertPrinted(print(printJob(fixture("charge_order.json"))), "充值金额: | ￥50.00", "微信: | +￥50", "手机号:139****1234");
    }

    @Test
    public void refundOrderTicketWithTheMemberQrCodeTheCallerSends() throws Exception {
        // The member code setting is switched on, and the assertion below checks that the very
        // bitmap object passed as qrCode reached the printer.
        SharedPreferencesUtil.saveBoolData("PRINT_SETTING_MEMBER_CODE", true);
        Bitmap memberQrCode = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);

        List<String> received = print(printJob(fixture("refund_order.json")).addParam("qrCode", memberQrCode));

        assertPrinted(received, "原订单号:1626496231699529729", "大山楂丸（朗致） | 1袋 | ￥2.00", "实退金额: | ￥2.00");
        assertTrue(printer.bitmaps().contains(memberQrCode));
    }

    @Test
    public void handoverTicket() throws Exception {
        // The handover job takes recordList and salesmanPhone as extra parameters. It is checked
        // through paper(), without waiting on the pool or requiring a final cut.
        CCResult result = printJob(fixture("handover.json"))
                .addParam("recordList", "[]").addParam("salesmanPhone", "13700000000").build().call();

        assertTrue(result.isSuccess());
        String paper = printer.paper();
        assertTrue(paper, paper.contains("text: 林医生") && paper.contains("text: 13700000000")
                && paper.contains("2023-02-17 08:00:002023-02-17 18:00:00"));
        assertTrue(paper, paper.contains("columns:  | 198.00") && paper.contains("columns:  | 2.00"));
    }

    @Test
    public void pharmacyPrescriptionTicket() throws Exception {
        assertPrinted(print(printJob(fixture("pharmacy_prescription.json"))),
                "王小明 |  | 35", "1 | 阿莫西林胶囊 | 2盒", "口服/一日三次/每次2粒", "text: 36.50");
    }

    @Test
    public void destroyReleasesThePrinterServiceAndTheNextCallBindsItAgain() throws Exception {
        print(printJob(fixture("qr_code.json")));
        // The first job leaves exactly one bound connection.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        // The destroy action must unbind that connection. The next print binds again, again
        // leaving one bound connection.
        CCResult result = CC.obtainBuilder("PrinterComponent").setActionName("ACTION_DESTROY_SHANGMI_80_PRINT_CONNECTION").build().call();

        assertTrue(result.isSuccess());
        assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        printer.clear();
        assertPrinted(print(printJob(fixture("qr_code.json"))), "qr: https://clinic.example/doctor/qr?id=doc1");
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void emptyPrintDataAndUnknownContentTypePrintNothing() throws Exception {
        // An empty JSON string is still answered with success; the error reaches the user only as
        // a toast.
        CCResult empty = printJob("").build().call();

        assertTrue(empty.isSuccess());
        assertEquals("打印数据错误", ShadowToast.getTextOfLatestToast());

        // Content type 11 matches no ticket, so nothing is recorded, not even a cut.
        List<String> unknown = print(printJob(fixture("qr_code.json").replace("\"printContentType\": 2", "\"printContentType\": 11")));
        assertTrue(unknown.toString(), unknown.isEmpty());
    }
}
