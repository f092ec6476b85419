/*
 * Tests MainScreenActivity, opened either by a full start-up through BerthActivity or straight
 * from an intent built as BerthActivity builds it, with the user logged in and a BrokerStandIn
 * registered through a BerthActivityTest instance before each test. Tests act on the menus, the
 * back key, the organisation selector, component calls through CC, SDK listener callbacks and
 * EventBus posts. They read the results from SpUtils, the requests the server recorded, the
 * dialogs still showing, the fragments and the log table in LogUtils. A test that changes the
 * current organisation on the server switches it back to org-demo in a finally block.
 */
package com.dorsanix.cloudoffices;

import static com.dorsanix.cloudoffices.BerthActivityTest.PASSWORD_MD5;
import static com.dorsanix.cloudoffices.BerthActivityTest.USER;
import static com.dorsanix.cloudoffices.BerthActivityTest.login;
import static com.dorsanix.cloudoffices.BerthActivityTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.client.component.DorsanixCloudApplication;
import com.dorsanix.client.component.bean.AppZipBean;
import com.dorsanix.client.component.bean.ImLoginBean;
import com.dorsanix.client.component.bean.QueryDoctorOrganizeBean;
import com.dorsanix.client.component.bean.event.TencentIMEvent;
import com.dorsanix.client.component.databases.tabutils.LogUtils;
import com.dorsanix.client.component.fragment.WebFragment;
import com.dorsanix.client.component.http.HttpService;
import com.dorsanix.client.component.utils.SpUtils;
import com.dorsanix.client.component.utils.SystemUtil;
import com.dorsanix.cloudoffices.activity.MainScreenActivity;
import com.dorsanix.cloudoffices.activity.SplashActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The main screen as BerthActivity opens it, against the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenActivityTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    /**
     * Used only for its startBroker and stopBroker, so this class registers and removes the same
     * shared broker around each test.
     */
    private final BerthActivityTest broker = new BerthActivityTest();

    @After
    public void stopBroker() throws Exception {
        broker.stopBroker();
    }

    @Before
    public void loggedIn() throws Exception {
        broker.startBroker();
        MMKV.defaultMMKV().encode("privacy", true);
        // Each test begins logged in, with a fresh token and login time in SpUtils.
        login(USER, PASSWORD_MD5);
    }

    /** Opens the main screen with the user's two organisations, the first one current, as BerthActivity does. */
    private static AppHost openMainScreen() {
        AppHost host = new AppHost();
        host.start(mainScreenIntent());
        return host;
    }

    private static Intent mainScreenIntent() {
        // Two organisations, org-demo then org-two, the ids the server also uses when the current
        // organisation is switched.
        List<QueryDoctorOrganizeBean.ServiceResultDTO.DataDTO> organisations = new ArrayList<>();
        for (String[] org : new String[][]{{"org-demo", "Demo Clinic"}, {"org-two", "Riverside Pharmacy"}}) {
            QueryDoctorOrganizeBean.ServiceResultDTO.DataDTO dto = new QueryDoctorOrganizeBean.ServiceResultDTO.DataDTO();
            dto.setCaOrganizeId(org[0]);
            dto.setCaOrganizeName(org[1]);
            organisations.add(dto);
        }
        // The ArrayList goes in as Serializable, with position 0 making org-demo current and
        // "login" marking a start from login.
        return new Intent(RuntimeEnvironment.getApplication(), MainScreenActivity.class)
                .putExtra(MainScreenActivity.EXTRA_DOCTOR_ORGANIZE_LIST, (Serializable) organisations)
                .putExtra(MainScreenActivity.EXTRA_CURRENT_DOCTOR_ORG_SELECT_POSITION, 0)
                .putExtra("login", true);
    }

    private static RadioGroup menu(AppHost host) {
        return host.current().findViewById(R.id.rg_menu);
    }

    /** How many dialogs on screen show this text in the view of this id. */
    private static int showing(int viewId, String text) {
        // ShadowDialog's list also holds dialogs already dismissed, so only those still showing
        // count, and only when the view with that id contains the text.
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.isShowing() ? dialog.findViewById(viewId) : null;
            if (view != null && view.getText().toString().contains(text)) count++;
        }
        return count;
    }

    private static void pressBack(AppHost host) {
        // A down and an up event make one back press; idling the main looper runs what the press
        // posted before the caller checks.
        host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menusFromTheServerOpenTheirPackagesPagesAndBackTwiceExits() throws Exception {
        // the packages as the start-up installed them
        AppHost host = runUntil(BerthActivityTest.startUp(), h -> h.current() instanceof MainScreenActivity && menu(h).getChildCount() == 2);
        assertTrue(host.describe(), host.current() instanceof MainScreenActivity);
        MainScreenActivity main = (MainScreenActivity) host.current();
        RadioGroup menu = menu(host);
        assertEquals("Home", ((RadioButton) menu.getChildAt(0)).getText().toString());
        assertEquals("Pharmacy", ((RadioButton) menu.getChildAt(1)).getText().toString());
        // The menus are kept in SpUtils under toolBarBean for an offline start, and the stored
        // text must contain the pharmacy menu's id.
        assertTrue("menus kept for an offline start", ((String) SpUtils.get("toolBarBean", "")).contains("S-PHARMACY"));

        String files = main.getFilesDir().getAbsolutePath();
        // Each menu's fragment is tagged with its menu id, and its WebView loads index.html from
        // that package's unpacked directory under the files dir.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("S-HOME");
        assertEquals("file://" + files + "/App/home/1.0/index.html", shadowOf((WebView) home.getView()).getLastLoadedUrl());
        // Clicking the second menu hides home and shows pharmacy; idling runs the fragment
        // transaction before the checks.
        menu.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment pharmacy = main.getSupportFragmentManager().findFragmentByTag("S-PHARMACY");
        assertTrue(home.isHidden());
        assertFalse(pharmacy.isHidden());
        assertEquals("file://" + files + "/App/pharmacy/1.0/index.html", shadowOf((WebView) pharmacy.getView()).getLastLoadedUrl());
        // The log table must hold at least one entry with operation "click".
        assertTrue("the click is logged", LogUtils.getInstance().queryAllDevices().stream().anyMatch(e -> "click".equals(e.getOperation())));

        // The organisation info arrives after the screen opens; caId reading STAFF-U1 shows it has
        // been stored.
        runUntil(host, h -> "STAFF-U1".equals(SpUtils.get("caId", "")));
        assertEquals("organisation info stored", "STAFF-U1", SpUtils.get("caId", ""));

        pressBack(host);
        // The first back press only toasts and leaves the screen open; the second one finishes it.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack(host);
        assertTrue(main.isFinishing());
    }

    @Test
    public void anExpiredLoginGoesBackToLogin() {
        // A login time 16 days back makes the session look expired as the screen opens; the
        // dialog's positive button then clears the token and returns to the splash.
        SpUtils.put("curTimeMillis", String.valueOf(System.currentTimeMillis() - 16L * 24 * 3_600_000));
        AppHost host = openMainScreen();
        host.run(200);
        assertTrue(host.describe(), host.describe().contains("您的登录信息已失效"));

        AppHost.dialog().findViewById(android.R.id.button1).performClick();
        host.run(200);
        assertTrue(host.describe(), host.current() instanceof SplashActivity);
        assertEquals("", SpUtils.get("token", ""));
    }

    @Test
    public void choosingAnotherOrganisationSwitchesToItAndStartsAgain() throws Exception {
        AppHost host = openMainScreen();
        host.run(200);
        View selector = host.current().findViewById(R.id.img_doctor_org_select);
        assertEquals(View.VISIBLE, selector.getVisibility());
        selector.performClick();
        host.run(200);

        RecyclerView list = AppHost.dialog().findViewById(R.id.rv_doctor_organize_select);
        // The list is measured and laid out by hand at 800 × 800 so that RecyclerView creates its
        // rows; until then it has no children to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 800);
        assertEquals(2, list.getChildCount());
        // Row 1 is org-two; choosing it switches the organisation on the server, stores its id and
        // name and restarts at the splash.
        list.getChildAt(1).performClick();
        try {
            runUntil(host, h -> h.current() instanceof SplashActivity);
            assertTrue(host.describe(), host.current() instanceof SplashActivity);
            assertEquals("org-two", SpUtils.get("dataOwnerOrgId", ""));
            assertEquals("Riverside Pharmacy", SpUtils.get("currentCaOrganizeName", ""));
            assertEquals("org-two", BerthActivityTest.post("/yzsserver/clhi/queryCurrentLoginHumanInfoByToken", "{}", (String) SpUtils.get("token", ""))
                    .getAsJsonObject("serviceResult").getAsJsonObject("data").get("staffCaOrganizeId").getAsString());
        } finally {
            // Switches the server back to org-demo even when an assertion failed, since the other
            // tests start from org-demo.
            BerthActivityTest.post("/yzsserver/clhi/changeStaffOrganize", "{\"caOrganizeId\":\"org-demo\"}", (String) SpUtils.get("token", ""));
        }
    }

    @Test
    public void theDeviceIsReportedOncePerVersionWithItsSnOnASunmi() {
        // The brand system property is overridden so that the screen also reports the device
        // serial number.
        ShadowSystemProperties.override("ro.product.brand", "SUNMI");
        int devices = AppHost.requests(HttpService.SAVE_CLIENT_DEVICES).size();
        AppHost host = openMainScreen();
        String version = SystemUtil.getAppVersionName(host.current());
        // The app version stored under saveDevices after the report ends the wait.
        runUntil(host, h -> version.equals(SpUtils.get("saveDevices", "")));

        assertEquals(version, SpUtils.get("saveDevices", ""));
        List<JsonObject> saved = AppHost.requests(HttpService.SAVE_CLIENT_DEVICES);
        assertEquals(devices + 1, saved.size());
        // The reported body's deviceId must equal the Android device id SystemUtil gives.
        assertEquals(SystemUtil.getAndroidDeviceId(host.current()), saved.get(saved.size() - 1).getAsJsonObject("body").get("deviceId").getAsString());
        List<JsonObject> sns = AppHost.requests(HttpService.REPORT_SUN_MI_SN);
        assertFalse(sns.isEmpty());

        // A second main screen, with this version already stored, sends no further device report.
        openMainScreen().run(300);
        assertEquals(devices + 1, AppHost.requests(HttpService.SAVE_CLIENT_DEVICES).size());
    }

    @Test
    public void brokerSyncShowsItsDialogAndAFailureOffersRetryOrLogin() {
        AppHost host = openMainScreen();
        host.run(200);
        // The broker's sync state is sent through CC to GFComponent; isSynchronizing true shows
        // the loading dialog with the loading_data2 text.
        CC.obtainBuilder("GFComponent").setActionName("action_broker_data_synchronizing").addParam("isSynchronizing", true).build().call();
        host.run(100);
        assertTrue(host.describe(), host.describe().contains(host.current().getString(R.string.loading_data2)));

        // false with a result shows the failure dialog with that result after its fixed text.
        CC.obtainBuilder("GFComponent").setActionName("action_broker_data_synchronizing")
                .addParam("isSynchronizing", false).addParam("result", "sync failed").build().call();
        host.run(100);
        assertTrue(host.describe(), host.describe().contains("数据初始化失败：sync failed"));

        // retry: the broker starts again for the organisation the start-up chose, and the dialogs close
        BrokerApplication.getAppConfigDataBean().dataOwnerOrgId = "org-demo";
        BrokerApplication.getAppConfigDataBean().brokerDeviceUniqueId = SystemUtil.getAndroidDeviceId(host.current()) + "org-demo";
        // Counted before the retry: afterwards exactly one failure dialog fewer must be showing,
        // and no loading dialog.
        int failed = showing(android.R.id.message, "数据初始化失败");
        AppHost.dialog().findViewById(android.R.id.button1).performClick();
        host.run(100);
        String syncing = host.current().getString(R.string.loading_data2);
        runUntil(host, h -> showing(R.id.loading_text, syncing) == 0);
        assertEquals(0, showing(R.id.loading_text, syncing));
        assertEquals("the failure dialog closed and no new one", failed - 1, showing(android.R.id.message, "数据初始化失败"));

        CC.obtainBuilder("GFComponent").setActionName("action_broker_data_synchronizing")
                .addParam("isSynchronizing", false).addParam("result", "sync failed").build().call();
        host.run(100);
        // android.R.id.button2, the negative button, goes back to login instead of retrying.
        AppHost.dialog().findViewById(android.R.id.button2).performClick();
        host.run(200);
        assertTrue(host.describe(), host.current() instanceof SplashActivity);
    }

    @Test
    public void theLocationIsAskedForThenStoredOnceItMayBeRead() {
        Context app = RuntimeEnvironment.getApplication();
        // A last known network location is set before any screen opens, so that once permission is
        // given it can be read and stored.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        // not granted: the screen asks for it and stores nothing; then the user leaves it
        ActivityController<MainScreenActivity> first = Robolectric.buildActivity(MainScreenActivity.class, mainScreenIntent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the location permissions the screen asks with request code 801 and stores no
        // longitude.
        assertEquals(801, shadowOf(first.get()).getLastRequestedPermission().requestCode);
        assertEquals(0d, (Double) SpUtils.get("longitude", 0d), 0);
        // The first screen is taken fully down before a second one opens.
        first.pause().stop().destroy();

        // After both permissions are granted, a new main screen reads the last known location and
        // stores longitude and latitude as doubles.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        openMainScreen().run(100);
        assertEquals(121.4737, (Double) SpUtils.get("longitude", 0d), 1e-6);
        assertEquals(31.2304, (Double) SpUtils.get("latitude", 0d), 1e-6);
    }

    @Test
    public void imLogsInWithTheServersCredentialsAndItsEventsTakeTheirBranch() throws Exception {
        // a user without IM: the SDK is set down
        SpUtils.put("tencentImEnable", false);
        openMainScreen().run(100);
        SpUtils.put("tencentImEnable", true);
        V2TIMManager.getInstance().unInitSDK(); // as in a new process: main screens of earlier tests logged in
        AppHost host = openMainScreen();
        // The wait ends once the SDK reports a logged-in status; the user id used comes from the
        // server's IM login answer, kept as imLoginInfo.
        runUntil(host, h -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.getInstance().getLoginStatus());
        assertFalse(host.describe(), host.describe().contains(host.current().getString(R.string.txt_tencent_init_failed)));
        assertEquals("im-U1", SpUtils.getObject("imLoginInfo", ImLoginBean.ServiceResultBean.class).getUserId());

        // kicked off: the dialog's retry sets the SDK up again and logs in again
        V2TIMSDKListener im = DorsanixCloudApplication.getAppConfigDataBean().v2TIMSDKListener;
        im.onKickedOffline();
        host.run(100);
        assertTrue(host.describe(), host.describe().contains(host.current().getString(R.string.txt_tencent_kicked_offline_tips)));
        AppHost.dialog().findViewById(android.R.id.button1).performClick();
        host.run(200);
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.getInstance().getLoginStatus());

        // an expired signature is asked for again
        int asked = AppHost.requests(HttpService.IM_LOGIN).size();
        im.onUserSigExpired();
        runUntil(host, h -> AppHost.requests(HttpService.IM_LOGIN).size() > asked);
        assertTrue(AppHost.requests(HttpService.IM_LOGIN).size() > asked);

        // going to the background and back is logged
        EventBus.getDefault().post(new TencentIMEvent(true, 200));
        EventBus.getDefault().post(new TencentIMEvent(true, 100));
        host.run(100);
        String logged = new Gson().toJson(LogUtils.getInstance().queryAllDevices());
        assertTrue(logged, logged.contains("\"operation\":\"switchBack\"") && logged.contains("\"operation\":\"switchFront\""));
    }

    @Test
    public void forcedPackagesBlockWithADialogUntilTheyAreUnpacked() throws Exception {
        AppHost host = openMainScreen();
        host.run(200);
        MainScreenActivity main = (MainScreenActivity) host.current();
        // Counted before the refresh, so the wait below ends only when a new package report is
        // sent.
        int reports = AppHost.requests(HttpService.UPDATE_PACKAGE_INFO).size();
        menu(host).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the package settings as the refresh gets them: one forced package, none installed yet
        main.onHtmlSuccess(new Gson().fromJson(BerthActivityTest.post(HttpService.UPDATE_ZIP_SETTING, "{}", (String) SpUtils.get("token", "")), AppZipBean.class));
        runUntil(host, h -> AppHost.requests(HttpService.UPDATE_PACKAGE_INFO).size() > reports);
        // 100 ms more after the report lets the blocking dialog close before the check.
        host.run(100);

        assertTrue(new File(main.getFilesDir(), "App/home/1.0/index.html").isFile());
        assertTrue(new File(main.getFilesDir(), "App/common/common.css").isFile());
        List<JsonObject> sent = AppHost.requests(HttpService.UPDATE_PACKAGE_INFO);
        assertEquals(3, sent.get(sent.size() - 1).getAsJsonArray("body").size());
        // No dialog with the loading_resources text may still be showing once all three packages
        // are unpacked.
        assertEquals("the blocking dialog closed once all were unpacked", 0, showing(R.id.loading_text, main.getString(R.string.loading_resources)));
        // Only the pharmacy page the user went to is visible; unpacking must not show home again.
        assertEquals("the page the user went to stays the only one shown", 1,
                main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof WebFragment && !f.isHidden()).count());
    }
}
