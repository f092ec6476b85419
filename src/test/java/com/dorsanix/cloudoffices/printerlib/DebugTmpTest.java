package com.dorsanix.cloudoffices.printerlib;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import com.billy.cc.core.component.CC;
import com.dorsanix.cloudoffices.printerlib.component.PrinterComponent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import java.util.Scanner;
import woyou.aidlservice.jiuiv5.BuiltInPrinter;
@RunWith(RobolectricTestRunner.class)
public class DebugTmpTest {
  @Test public void t() {
    ShadowBuild.setManufacturer("SUNMI"); ShadowBuild.setModel("T2");
    Application app = RuntimeEnvironment.getApplication();
    Intent service = new Intent().setPackage("woyou.aidlservice.jiuiv5").setAction("woyou.aidlservice.jiuiv5.IWoyouService");
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, new ComponentName("woyou.aidlservice.jiuiv5", "x"), BuiltInPrinter.get());
    shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
    String json = new Scanner(getClass().getResourceAsStream("/print/" + System.getProperty("fx","pending_order.json")), "UTF-8").useDelimiter("\\A").next();
    CC cc = CC.obtainBuilder("PrinterComponent").setActionName("ACTION_PRINT").addParam("printJsonData", json).build();
    new PrinterComponent().onCall(cc);
    System.out.println(BuiltInPrinter.get().paper());
  }
}
