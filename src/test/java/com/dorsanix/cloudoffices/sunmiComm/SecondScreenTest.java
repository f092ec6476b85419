/*
 * Exercises the app's customer display on three emulated devices. Each device is an Application
 * subclass chosen with @Config that sets Build, displays or a system setting, and the woyou
 * printer service before MyApplication.onCreate runs. Tests start MainScreenActivity through
 * mainScreen(), post SecondScreenInfo parsed from JSON on EventBus, or call the Tools send methods
 * directly. They then inspect either the single BasePresentation showing on display 1, or the
 * messages recorded by the static MyApplication.mDSKernel. RxJava io work runs immediately and
 * computation timers run on a TestScheduler, so advance() moves rx timers and the main looper's
 * clock together to step page rotation and timed returns. waitFor also lets real time pass for
 * worker threads.
 */
package com.dorsanix.cloudoffices.sunmiComm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.client.component.utils.SpUtils;
import com.dorsanix.cloudoffices.AppHost;
import com.dorsanix.cloudoffices.MyApplication;
import com.dorsanix.cloudoffices.R;
import com.dorsanix.cloudoffices.activity.MainScreenActivity;
import com.dorsanix.cloudoffices.bean.SecondScreenInfo;
import com.dorsanix.cloudoffices.printerlib.util.FileUtils;
import com.dorsanix.cloudoffices.utils.PayUtils;
import com.dorsanix.cloudoffices.view.BasePresentation;
import com.dorsanix.cloudoffices.view.BaseTextDisplay;
import com.dorsanix.cloudoffices.view.ClinicTextDisplay;
import com.dorsanix.cloudoffices.view.PrescriptionStartTextDisplay;
import com.dorsanix.cloudoffices.view.TextDisplay;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowSettings;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;
import woyou.aidlservice.jiuiv5.BuiltInPrinter;

/**
 * The customer screen on Sunmi devices: at the main screen's start and for what the web pages post
 * (SecondScreenInfo on EventBus). The device is there before the app starts; rx's io work runs at
 * once and its timers follow a test clock.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondScreenTest {

    /** A Sunmi device on its first start, its model, screens and woyou service there before the app starts. */
    abstract static class SunmiDevice extends MyApplication {
        /**
         * Each device class sets its model, displays or settings here, before the service binding
         * and the app start below.
         */
        abstract void device();

        @Override
        public void onCreate() {
            device();
            // A bind of the woyou intent is answered at once with the BuiltInPrinter binder, as in
            // the printer tests.
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(WOYOU, new ComponentName(WOYOU.getPackage(), "woyou.aidlservice.jiuiv5.PrinterService"), BuiltInPrinter.get());
            shadowOf(this).setBindServiceCallsOnServiceConnectedDirectly(true);
            // the screen setting is not known yet (the settings store outlives Robolectric's apps)
            Utils.init(this);
            // Utils is initialised with this application before the isDoubleScreen key is removed,
            // so each app start decides its screen type afresh.
            SharedPreferencesUtil.removeByKey("isDoubleScreen");
            // super.onCreate runs last, so the app starts with the device already in place.
            super.onCreate();
        }
    }

    private static final Intent WOYOU = new Intent().setPackage("woyou.aidlservice.jiuiv5").setAction("woyou.aidlservice.jiuiv5.IWoyouService");

    /** A Sunmi T2: its customer screen is a second display, shown with presentations. */
    public static class SunmiT2 extends SunmiDevice {
        @Override
        void device() {
            ShadowBuild.setManufacturer("SUNMI");
            ShadowBuild.setModel("T2");
            // The added external display gets id 1, which customerScreen requires the presentation
            // to use.
            ShadowDisplayManager.addDisplay("w1024dp-h600dp", Display.TYPE_EXTERNAL);
        }
    }

    /** A Sunmi T1: its customer screen is reached through the DS service (system setting sunmi_sub). */
    public static class SunmiT1 extends SunmiDevice {
        @Override
        void device() {
            ShadowBuild.setManufacturer("SUNMI");
            ShadowBuild.setModel("t1host");
            // sunmi_sub is set to 1 in the global settings and no display is added, so content for
            // this device is expected through the DS kernel.
            Settings.Global.putInt(getContentResolver(), "sunmi_sub", 1);
        }
    }

    /** A Sunmi T2 mini: a small LCD on the woyou service, the rest through the DS service. */
    public static class SunmiT2Mini extends SunmiDevice {
        @Override
        void device() {
            ShadowBuild.setManufacturer("SUNMI");
            // Only the model is set: no extra display and no sub setting.
            ShadowBuild.setModel("T2mini_s");
        }
    }

    /**
     * Used by both the computation hook and advance(), so rx timers fire only when a test advances
     * this clock.
     */
    private final TestScheduler clock = new TestScheduler();
    private ActivityController<MainScreenActivity> main;

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Before
    public void rxFollowsTheTestClock() {
        // io work runs on the calling thread, so io chains finish within the call that started
        // them.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        // Nulling the static kernel means dsSent sees only what this test's app start creates and
        // sends.
        MyApplication.mDSKernel = null; // a new device: nothing sent yet
        AppHost.forgetEventSubscribers();
    }

    @After
    public void closeMainScreen() {
        // Stopping and destroying the activity keeps it from receiving later tests' events. The
        // hooks are reset for other test classes.
        if (main != null) main.stop().destroy();
        RxJavaHooks.reset();
    }

    /** The main screen after a login, the customer display started as the splash starts it. */
    private MainScreenActivity mainScreen() {
        MyApplication.application.initData();
        // A saved token and the current time make the main screen start as it does after a login.
        SpUtils.put("token", "T1");
        SpUtils.put("curTimeMillis", String.valueOf(System.currentTimeMillis()));
        // created and started, not resumed: on resume it restarts the broker's report loops, which
        // would stay behind for later tests (they fill the broker's thread pool)
        main = Robolectric.buildActivity(MainScreenActivity.class, new Intent()).create().start().postCreate(null).visible();
        return main.get();
    }

    /** The main screen on a DS device once its start screen went out (cache cleared, picture sent and shown). */
    private void mainScreenOnDs() throws InterruptedException {
        mainScreen();
        // Three messages are expected: the cache clean command, the start picture file, and its
        // show command.
        waitFor(() -> dsSent().size() == 3);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves rx's clock and the app's clock on together. */
    private void advance(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        // Both clocks must move: rx timers follow the TestScheduler, while delayed handler posts
        // follow the looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Lets the app's clock and real time run (both at once, for the app's worker threads) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms, about 5 s of real and looper time, before the assertion fails.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void post(String json) {
        EventBus.getDefault().post(new Gson().fromJson(json, SecondScreenInfo.class));
        // advance(0) runs rx work that is due now and idles the looper, so the display is updated
        // before the caller checks it.
        advance(0);
    }

    /** The one presentation showing on the customer display (the helper hides the ones before it). */
    private static BasePresentation customerScreen() {
        List<BasePresentation> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Each shown presentation is collected once. Exactly one may still be showing, and it
            // must be on display 1.
            if (dialog instanceof BasePresentation && dialog.isShowing() && !showing.contains(dialog)) showing.add((BasePresentation) dialog);
        }
        assertEquals(showing.toString(), 1, showing.size());
        assertEquals(1, showing.get(0).getDisplay().getDisplayId());
        return showing.get(0);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View view, int id, List<String> into) {
        // Collects, depth-first and in child order, the texts of TextViews carrying the given id,
        // so drug names come out in list order. With View.NO_ID it collects the TextViews that
        // have no id.
        if (view.getId() == id && view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), id, into);
        }
        return into;
    }

    private static int iconOf(Dialog dialog, int id) {
        // Compares the resource id the drawable was created from, not its pixels.
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static File sunmiDcim() {
        return new File(FileUtils.getExternalFilesDirForTarget30() + "/SunmiDCIM/");
    }

    /** Seven drugs in three groups: two pages. */
    private static final String DRUG_LIST;

    static {
        StringBuilder drugs = new StringBuilder();
        for (int i = 1; i <= 7; i++) {
            // groupIndex is (i + 2) / 3 in integer division: drugs 1 to 3 get group 1, 4 to 6
            // group 2, and 7 group 3. That gives the three groups the summary counts, while the T2
            // test expects five drugs on page 1 and two on page 2.
            drugs.append(i > 1 ? "," : "").append("{\"groupIndex\":").append((i + 2) / 3)
                    .append(",\"drugName\":\"D").append(i).append("\",\"drugNum\":\"1盒\",\"frequentness\":\"每日三次\"}");
        }
        DRUG_LIST = "{\"showContentType\":2,\"patientName\":\"张三\",\"isPrescription\":true,\"orderDetail\":[" + drugs + "]}";
    }

    private static final String SHOW_IMAGE = "{\"dataModel\":\"SHOW_IMG_WELCOME\",\"data\":\"def\"}";

    /** The command that empties the customer display's cache. */
    private static String cleanFiles() throws JSONException {
        // The data is the HCService folder under the external files directory, with a trailing
        // slash.
        return new JSONObject().put("dataModel", "CLEAN_FILES").put("data", FileUtils.getExternalFilesDirForTarget30() + "/HCService/").toString();
    }

    private static List<String> dsSent() {
        // The static kernel must have been created by the app start after setup nulled it.
        return MyApplication.mDSKernel.getSent();
    }

    /** A QR code picture as the pay page gets it (its address). */
    private static String qrCode() throws IOException {
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        // An empty 120 by 120 PNG in a temp file. Its file URI becomes payQRCode, and the T2 pay
        // check expects a decoded width of 120.
        ImageIO.write(new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.toURI().toString();
    }

    @Test
    @Config(application = SunmiT2.class)
    public void startShowsTheStartScreenOnTheSecondDisplayOnceOverlaysAreAllowed() throws Exception {
        // A picture already in the sunmiDcim() folder must be removed once the start screen has
        // been set up.
        assertTrue(sunmiDcim().mkdirs());
        File stale = new File(sunmiDcim(), "1.webp");
        Files.write(stale.toPath(), new byte[]{1});

        MainScreenActivity activity = mainScreen();
        Intent asked;
        // Started activities are skipped until the overlay permission request shows up.
        do {
            asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        } while (!Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(asked.getAction()));
        // Overlays are allowed before RESULT_OK is delivered, so the app's result handling can
        // show the presentation.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
        idle();

        BasePresentation shown = customerScreen();
        assertTrue(shown instanceof TextDisplay);
        assertTrue(texts(shown.getWindow().getDecorView(), View.NO_ID, new ArrayList<>()).contains(activity.getString(R.string.sunmi_welcome)));
        // The stale file's removal and the clean command are awaited with real time passing, not
        // just a looper idle.
        waitFor(() -> !stale.exists() && dsSent().size() == 1);
        assertEquals("cmd:" + cleanFiles(), dsSent().get(0));
    }

    @Test
    @Config(application = SunmiT1.class)
    public void startSendsTheRenderedStartScreenThroughTheDsService() throws Exception {
        mainScreenOnDs();

        List<String> sent = dsSent();
        assertTrue(sent.toString(), sent.remove("cmd:" + cleanFiles()));
        // Once the clean command is removed, the first message is a path prefixed by file:.
        assertTrue(sent.get(0).startsWith("file:"));
        File image = new File(sent.get(0).substring("file:".length()));
        assertEquals(sunmiDcim(), image.getParentFile());
        assertTrue(image.getName().endsWith(".webp"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), bounds);
        // The rendered start screen is 1024 by 600 pixels.
        assertEquals(1024, bounds.outWidth);
        assertEquals(600, bounds.outHeight);
        // The picture is followed by the show command, whose data is def.
        assertEquals("cmd:" + SHOW_IMAGE, sent.get(1));
    }

    @Test
    @Config(application = SunmiT2.class)
    public void webPagesContentShowsOnTheSecondDisplay() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MainScreenActivity activity = mainScreen();

        post("{\"showContentType\":1,\"startOrderTips\":\"正在开单，请稍候\"}");
        BasePresentation prompt = customerScreen();
        assertTrue(prompt instanceof PrescriptionStartTextDisplay);
        assertEquals("正在开单，请稍候", text(prompt, R.id.tv_describe));
        assertEquals(R.drawable.sunmi_wait, iconOf(prompt, R.id.iv_icon));

        post(DRUG_LIST);
        BasePresentation first = customerScreen();
        // The title is the patient name followed by the prescription_list string.
        assertEquals("张三" + activity.getString(R.string.prescription_list), text(first, R.id.tv_title));
        assertEquals("1/2", text(first, R.id.tv_pageNum));
        assertEquals(View.GONE, first.findViewById(R.id.ll_summarize).getVisibility());
        assertEquals(List.of("D1", "D2", "D3", "D4", "D5"), texts(first.findViewById(R.id.rc_drug), R.id.tv_drugName, new ArrayList<>()));
        // Three seconds turn to the second page.
        advance(3);
        BasePresentation second = customerScreen();
        assertEquals("2/2", text(second, R.id.tv_pageNum));
        assertEquals(List.of("D6", "D7"), texts(second.findViewById(R.id.rc_drug), R.id.tv_drugName, new ArrayList<>()));
        // The summary shows only on the last page: 3 groups and 7 kinds.
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_summarize).getVisibility());
        assertEquals("3", text(second, R.id.tv_groupNum));
        assertEquals("7", text(second, R.id.tv_kindNum));
        advance(3);
        // Three more seconds wrap back to page 1, the same presentation object as before.
        assertEquals(first, customerScreen());

        post("{\"showContentType\":3,\"clinicName\":\"阳光诊所\"}");
        BasePresentation start = customerScreen();
        assertTrue(start instanceof ClinicTextDisplay);
        assertEquals("阳光诊所", text(start, R.id.tv_name));
        advance(3);
        // The clinic screen stays after three seconds, so posting new content stopped the page
        // rotation.
        assertEquals("the drug list stopped", start, customerScreen());

        post("{\"showContentType\":4,\"payDetail\":{\"payType\":\"WX\",\"payAmount\":\"12.50\",\"payQRCode\":\"" + qrCode() + "\"}}");
        // The pay screen is awaited until a shown screen has iv_code_qr, rather than checked right
        // after the post.
        waitFor(() -> customerScreen() instanceof BaseTextDisplay && customerScreen().findViewById(R.id.iv_code_qr) != null);
        BasePresentation pay = customerScreen();
        assertEquals("12.50", text(pay, R.id.tv_payDesc));
        assertEquals(activity.getString(R.string.paytype_vx), text(pay, R.id.tv_payType));
        assertEquals(R.drawable.paytype_vx, iconOf(pay, R.id.iv_payIcon));
        assertEquals(120, ((BitmapDrawable) ((ImageView) pay.findViewById(R.id.iv_code_qr)).getDrawable()).getBitmap().getWidth());
    }

    /** What the DS service was sent since the given count: "image" for a picture sent and shown, "show" for a picture shown again. */
    private static List<String> dsSince(int count) {
        List<String> sent = dsSent();
        List<String> steps = new ArrayList<>();
        for (int i = count; i < sent.size(); i++) {
            // A file message directly followed by the show command counts as one image step and
            // consumes both. A lone show command becomes show, and any other message is kept as it
            // is.
            if (sent.get(i).startsWith("file:") && i + 1 < sent.size() && sent.get(i + 1).equals("cmd:" + SHOW_IMAGE)) {
                assertTrue(new File(sent.get(i).substring("file:".length())).getParentFile().equals(sunmiDcim()));
                steps.add("image");
                i++;
            } else {
                steps.add(sent.get(i).equals("cmd:" + SHOW_IMAGE) ? "show" : sent.get(i));
            }
        }
        return steps;
    }

    @Test
    @Config(application = SunmiT1.class)
    public void webPagesContentReachesTheDsScreenAsPictures() throws Exception {
        mainScreenOnDs();

        int before = dsSent().size();
        post("{\"showContentType\":1,\"startOrderTips\":\"正在开单，请稍候\"}");
        // A single prompt is sent as one picture and shown.
        assertEquals(List.of("image"), dsSince(before));

        before = dsSent().size();
        post(DRUG_LIST);
        advance(3);
        assertEquals("two pages, one picture each", List.of("image", "image"), dsSince(before));
        before = dsSent().size();
        advance(3);
        // Page 1 comes back as a show command alone, without its picture being sent again.
        assertEquals("the first page again, from the display's cache", List.of("show"), dsSince(before));

        before = dsSent().size();
        post("{\"showContentType\":3,\"clinicName\":\"阳光诊所\"}");
        advance(3);
        assertEquals("the drug list stopped", List.of("image"), dsSince(before));

        before = dsSent().size();
        post("{\"showContentType\":4,\"payDetail\":{\"payType\":\"ZFB\",\"payAmount\":\"8.00\",\"payQRCode\":\"" + qrCode() + "\"}}");
        int sentBefore = before;
        // Both pay messages, the file and its show command, are awaited before the steps are
        // checked.
        waitFor(() -> dsSent().size() == sentBefore + 2);
        assertEquals(List.of("image"), dsSince(before));
    }

    @Test
    @Config(application = SunmiT2Mini.class)
    public void payPageOnT2MiniShowsTheQrCodeOnItsLcd() throws Exception {
        BuiltInPrinter lcd = BuiltInPrinter.get();
        mainScreen();
        // Clearing after the start drops whatever the app start sent to the LCD.
        lcd.clear();

        post("{\"showContentType\":4,\"payDetail\":{\"payType\":\"WX\",\"payAmount\":\"12.50\",\"payQRCode\":\"" + qrCode() + "\"}}");
        waitFor(() -> !lcd.received().isEmpty());
        // On this device the pay page reaches the LCD through the printer binder as one 1024x600
        // bitmap.
        assertEquals(List.of("lcd bitmap: 1024x600"), lcd.received());
    }

    @Test
    @Config(application = SunmiT2.class)
    public void otherSendsShowPaymentsAndGoBackAndTheDisplayFilesAreRemoved() throws Exception {
        Context app = MyApplication.application;
        int wx = PayUtils.getIconByPayType("WX");
        String wxName = PayUtils.getTextByPayType("WX");

        // The Tools send methods are called directly, with the WX icon and name taken from
        // PayUtils.
        Tools.sunmi_sendPicGun(app, "12.50", wx, wxName);
        BasePresentation gun = customerScreen();
        assertEquals("12.50", text(gun, R.id.tv_payDesc));
        assertEquals(View.VISIBLE, gun.findViewById(R.id.tv_gun_tip).getVisibility());

        Tools.sunmi_sendPicSuccess(app, "阳光诊所", "12.50", wx, wxName);
        idle();
        BasePresentation success = customerScreen();
        assertEquals(wxName, text(success, R.id.tv_payType));
        assertEquals(View.GONE, success.findViewById(R.id.tv_gun_tip).getVisibility());
        advance(3);
        // Three seconds after success, the welcome screen returns with the clinic name given to
        // the success call.
        assertEquals("welcome again after 3 s", "阳光诊所", text(customerScreen(), R.id.tv_name));

        Tools.sunmi_sendPicSuccessls(app, "3.00", wx, wxName);
        assertEquals("3.00", text(customerScreen(), R.id.tv_payDesc));

        Tools.sunmi_sendStartPic(app, "阳光社区卫生服务中心附属诊所");
        assertEquals("阳光社区卫生服务中心附属诊所", text(customerScreen(), R.id.tv_name));

        // Each key is set to 1 so there is something to delete. Afterwards every key must read
        // back as the default -1.
        for (String key : new String[]{"startPic", "clinic_default", "sunmi_wait", "sunmi_createcomp", "sunmi_wait_drug", "sunmi_createcomp_drug", "sunmi_wait_charge"}) {
            SharedPreferencesUtil.saveIntData(key, 1);
        }
        MyApplication.application.initData();
        SunmiDeleteFilesUtils.deleteFiles();
        // After initData, the only message the kernel has recorded is REMOVE_FOLDERS for the app's
        // folder under HCService.
        assertEquals(List.of("cmd:{\"dataModel\":\"REMOVE_FOLDERS\",\"data\":\"" + FileUtils.getExternalFilesDirForTarget30() + "/HCService/com_dorsanix_cloudoffices\"}"), dsSent());
        for (String key : new String[]{"startPic", "clinic_default", "sunmi_wait", "sunmi_createcomp", "sunmi_wait_drug", "sunmi_createcomp_drug", "sunmi_wait_charge"}) {
            assertEquals(key, -1, SharedPreferencesUtil.getIntData(key, -1));
        }
    }

    @Test
    @Config(application = SunmiT1.class)
    public void paymentThenWaitingPromptOnTheDsScreen() throws Exception {
        mainScreenOnDs();
        int before = dsSent().size();
        Tools.sunmi_sendPicSuccessls(MyApplication.application, "3.00", PayUtils.getIconByPayType("XJ"), PayUtils.getTextByPayType("XJ"));
        idle();
        assertEquals(List.of("image"), dsSince(before));
        advance(3);
        // Three seconds after the payment picture, a second picture, the waiting prompt, is sent.
        assertEquals("the waiting prompt 3 s later", List.of("image", "image"), dsSince(before));
    }
}
