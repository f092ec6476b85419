/*
 * Tests the start-up that BerthActivity runs after an online login, against the local HTTP server
 * with a BrokerStandIn registered on it for each test. Helpers log in over plain HTTP and keep the
 * token the way the login screen does, open BerthActivity with the "login" extra, and step the app
 * clock until a condition holds. The tests then check what start-up stored in SpUtils, which files
 * it unpacked, which requests it sent and which screen it reached. Tests that restart
 * StandInServer with changed data restart it with the default data in a finally block, so the
 * tests after them see the default again.
 */
package com.dorsanix.cloudoffices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorsanix.android.broker.component.biz.BrokerBiz;
import com.dorsanix.android.broker.component.database.manage.DBManager;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.client.component.bean.QueryDoctorOrganizeBean;
import com.dorsanix.client.component.http.HttpService;
import com.dorsanix.client.component.utils.SpUtils;
import com.dorsanix.cloudoffices.activity.BerthActivity;
import com.dorsanix.cloudoffices.activity.MainScreenActivity;
import com.dorsanix.cloudoffices.activity.SplashActivity;
import com.dorsanix.standin.BrokerStandIn;
import com.dorsanix.standin.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** The start-up pipeline after an online login (BerthActivity), against the stand-in gateway and broker. */
@RunWith(RobolectricTestRunner.class)
public class BerthActivityTest {
    /**
     * An account the server's default data accepts, shared with MainScreenActivityTest through
     * static imports; its password is sent in hashed form.
     */
    static final String USER = "13800000001";
    static final String PASSWORD_MD5 = "e14fcd72fc01736928c70c08a0328de5";
    /** One broker server for the run: it keeps the nodes the app registered, as the real one does. */
    private static BrokerStandIn broker;

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Before
    public void startBroker() throws Exception {
        // Created on the first @Before and kept in the static field, so nodes registered in one
        // test are still known in the next; each test only registers it on the shared HTTP server
        // again.
        if (broker == null) broker = new BrokerStandIn();
        broker.register(StandInServer.sharedHttpServer());
        MMKV.defaultMMKV().encode("privacy", true);
    }

    @After
    public void stopBroker() throws Exception {
        // Pairs with the register call in startBroker, so each test begins and ends with the
        // broker registered just once.
        broker.unregister(StandInServer.sharedHttpServer());
    }

    /** Logs the user in on the server and keeps the session as LoginActivity does. */
    static void login(String userName, String passwordMd5) throws Exception {
        // The token is read from serviceResult.token; an answer without it makes the chained
        // getters fail, so a rejected login fails the test here.
        JsonObject answer = post(HttpService.LOGIN, "{\"userName\":\"" + userName + "\",\"password\":\"" + passwordMd5 + "\"}");
        SpUtils.put("token", answer.getAsJsonObject("serviceResult").get("token").getAsString());
        // The login time is stored as a string of epoch milliseconds; MainScreenActivityTest
        // backdates this value to make a login look expired.
        SpUtils.put("curTimeMillis", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Sends the body as UTF-8 and parses the reply as one JSON object; a token, when given, goes
     * in the ACCESS-TOKEN header and any further varargs are ignored. An HTTP error status makes
     * getInputStream throw, so the caller sees an exception rather than an answer.
     */
    static JsonObject post(String path, String json, String... token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppHost.serverUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        if (token.length > 0) connection.setRequestProperty("ACCESS-TOKEN", token[0]);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Opens the start-up screen as the login screen does. */
    static AppHost startUp() {
        AppHost host = new AppHost();
        // The "login" extra marks the start as coming from the login screen.
        host.start(new Intent(RuntimeEnvironment.getApplication(), BerthActivity.class).putExtra("login", true));
        return host;
    }

    /** Runs the app (at most 30 s of its clock) until the condition holds. */
    static AppHost runUntil(AppHost host, Predicate<AppHost> until) {
        // The condition is tested before every step, so a condition that already holds costs no
        // time; 300 steps of 100 ms make the 30 s bound. On timeout the host comes back as it is,
        // and the caller's own assertion reports the screen.
        for (int i = 0; i < 300 && !until.test(host); i++) host.run(100);
        return host;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void onlineStartPreparesEverythingThenOpensTheMainScreen() throws Exception {
        login(USER, PASSWORD_MD5);
        AppHost host = startUp();
        // Kept before waiting because the permission request must be read from BerthActivity, not
        // from the main screen that replaces it.
        Activity berth = host.current();
        runUntil(host, h -> h.current() instanceof MainScreenActivity);

        assertTrue(host.describe(), host.current() instanceof MainScreenActivity);
        // storage permission asked; AppId made once from the worker id the server assigned
        assertEquals(806, shadowOf(berth).getLastRequestedPermission().requestCode);
        String workerId = (String) SpUtils.get("WorkerId", "");
        // The server's assigned worker id must be 13 characters long; the AppId only has to
        // contain it somewhere.
        assertEquals(13, workerId.length());
        assertTrue(((String) SpUtils.get("AppId", "")).contains(workerId));
        // module rights and message settings kept, organisation and staff record read
        assertEquals(true, SpUtils.get("tencentImEnable", false));
        assertEquals(false, SpUtils.get("trtcEnable", true));
        assertNotNull(SpUtils.get("appMessage", null));
        assertEquals("org-demo", SpUtils.get("dataOwnerOrgId", ""));
        assertEquals("Demo Clinic", SpUtils.get("currentCaOrganizeName", ""));
        // packages downloaded, unzipped and reported
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        assertTrue(new File(files, "App/home/1.0/index.html").isFile());
        assertTrue(new File(files, "App/pharmacy/1.0/index.html").isFile());
        assertTrue(new File(files, "App/common/common.css").isFile());
        List<JsonObject> reports = AppHost.requests(HttpService.UPDATE_PACKAGE_INFO);
        // The last report lists three packages, matching the home, pharmacy and common files found
        // above.
        assertEquals(3, reports.get(reports.size() - 1).getAsJsonArray("body").size());
        // the main screen gets the organisations and the current one
        Intent main = host.current().getIntent();
        List<QueryDoctorOrganizeBean.ServiceResultDTO.DataDTO> organisations =
                (List<QueryDoctorOrganizeBean.ServiceResultDTO.DataDTO>) main.getSerializableExtra(MainScreenActivity.EXTRA_DOCTOR_ORGANIZE_LIST);
        assertEquals(2, organisations.size());
        // Position 0, with -1 as the fallback, so a missing extra fails the test.
        assertEquals(0, main.getIntExtra(MainScreenActivity.EXTRA_CURRENT_DOCTOR_ORG_SELECT_POSITION, -1));

        // A second start finds the AppId and the unpacked packages and fetches neither again.
        int assigned = AppHost.requests("/lid/lid/assignWorkerId").size();
        int reportCount = AppHost.requests(HttpService.UPDATE_PACKAGE_INFO).size();
        runUntil(startUp(), h -> h.current() instanceof MainScreenActivity);
        assertEquals(assigned, AppHost.requests("/lid/lid/assignWorkerId").size());
        assertEquals("nothing newly unpacked to report", reportCount, AppHost.requests(HttpService.UPDATE_PACKAGE_INFO).size());
    }

    /** The stand-in server's default data as changed here, in a file of its own. */
    private static File changedData(Consumer<JsonObject> change) throws IOException {
        // Reads the default data file, lets the caller change the parsed object and writes the
        // result to a new temp file, which the caller restarts the server with and then deletes.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(StandInServer.DEFAULT_DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(data);
        File changed = File.createTempFile("standin", ".json");
        Files.write(changed.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return changed;
    }

    @Test
    public void anOrganisationWithoutWebAppsStillReachesTheMainScreen() throws Exception {
        // The current organisation's web-app list is replaced by an empty array, so start-up has
        // no package to fetch.
        File noApps = changedData(data -> data.getAsJsonObject("webApps").add("org-demo", new JsonArray()));
        try {
            StandInServer.start(noApps);
            login(USER, PASSWORD_MD5);
            assertTrue(runUntil(startUp(), h -> h.current() instanceof MainScreenActivity).current() instanceof MainScreenActivity);
        } finally {
            // The default data is restored before the temp file is deleted, whether or not the
            // test passed.
            StandInServer.start(new File(StandInServer.DEFAULT_DATA));
            noApps.delete();
        }
    }

    @Test
    public void failuresGoBackToLoginOrShowTheirDialog() throws Exception {
        // the device clock 11 minutes off the server's
        File skewed = changedData(data -> data.addProperty("clockOffsetMillis", 11 * 60_000));
        try {
            StandInServer.start(skewed);
            login(USER, PASSWORD_MD5);
            // With the server's clock 660 000 ms off, start-up returns to the splash, clears the
            // token and toasts the clock message.
            assertBackAtLogin(runUntil(startUp(), h -> h.current() instanceof SplashActivity), R.string.txt_correct_the_system_time);
        } finally {
            StandInServer.start(new File(StandInServer.DEFAULT_DATA));
            skewed.delete();
        }

        // a user of no organisation
        login("13000000000", "d9360c578d4f9ef270fca6582b39b508");
        assertBackAtLogin(runUntil(startUp(), h -> h.current() instanceof SplashActivity), R.string.login_query_doctor_organize_error2);

        // a package that is no zip (the current organisation switched on the server)
        login(USER, PASSWORD_MD5);
        post("/yzsserver/clhi/changeStaffOrganize", "{\"caOrganizeId\":\"org-two\"}", (String) SpUtils.get("token", ""));
        // With org-two made current on the server, start-up fetches that organisation's package,
        // which is not a zip; the wait ends once the describe text shows the failure dialog.
        AppHost host = runUntil(startUp(), h -> h.describe().contains("资源文件加载失败"));
        assertTrue(host.describe(), host.describe().contains("资源文件加载失败"));

        // confirming the dialog goes back to login
        AppHost.dialog().findViewById(android.R.id.button1).performClick();
        assertBackAtLogin(runUntil(host, h -> h.current() instanceof SplashActivity), 0);

        // the broker's server not there
        login(USER, PASSWORD_MD5);
        // org-demo is made current again so the broker case runs with the organisation the default
        // data starts with.
        post("/yzsserver/clhi/changeStaffOrganize", "{\"caOrganizeId\":\"org-demo\"}", (String) SpUtils.get("token", ""));
        // Without the broker, start-up shows its data initialisation failure; the finally
        // registers it again so stopBroker in @After and the later tests find it as they expect.
        broker.unregister(StandInServer.sharedHttpServer());
        try {
            host = runUntil(startUp(), h -> h.describe().contains("数据初始化失败"));
        } finally {
            broker.register(StandInServer.sharedHttpServer());
        }
        assertTrue(host.describe(), host.describe().contains("数据初始化失败"));
    }

    private static void assertBackAtLogin(AppHost host, int message) {
        // Back at login means a splash screen with the stored token cleared.
        assertTrue(host.describe(), host.current() instanceof SplashActivity);
        assertEquals("", SpUtils.get("token", ""));
        if (message == 0) return;
        // Everything from a %1$s placeholder on is cut, so only the fixed start of the message is
        // compared with the toast; for a resource "Time is off %1$s min" the expected prefix is
        // "Time is off ".
        String expected = host.current().getString(message).replaceAll("%1\\$s.*", "");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(expected));
    }
}
