package com.dorsanix.cloudoffices.printerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.dorsanix.cloudoffices.printerlib.util.ThreadPoolManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import woyou.aidlservice.jiuiv5.BuiltInPrinter;

/**
 * Print jobs sent to PrinterComponent the way the app sends them, on a Sunmi T2 whose built-in
 * printer is the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterComponentTest {

    private final BuiltInPrinter printer = BuiltInPrinter.get();

    @Before
    public void sunmiT2WithBuiltInPrinter() {
        ShadowBuild.setManufacturer("SUNMI");
        ShadowBuild.setModel("T2");
        Application app = RuntimeEnvironment.getApplication();
        Intent service = new Intent().setPackage("woyou.aidlservice.jiuiv5").setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service,
                new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.IWoyouService"), printer);
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        printer.clear();
    }

    private static String fixture(String name) {
        InputStream in = PrinterComponentTest.class.getResourceAsStream("/print/" + name);
        return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
    }

    private static CCResult print(String json) {
        return CC.obtainBuilder("PrinterComponent").setActionName("ACTION_PRINT")
                .addParam("printJsonData", json).build().call();
    }

    /** Waits until the print queue has run what was handed to it. */
    private static void awaitPrintQueue() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ThreadPoolManager.getInstance().executeTask(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void pendingOrderTicket() {
        CCResult result = print(fixture("pending_order.json"));

        assertTrue(result.toString(), result.isSuccess());
        String paper = printer.paper();
        System.out.println(paper);
        assertTrue(paper, paper.contains("大山楂丸（朗致）"));
        assertTrue(paper, printer.received().contains("cut"));
    }
}
