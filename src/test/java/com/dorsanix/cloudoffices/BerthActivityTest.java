package com.dorsanix.cloudoffices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.client.component.bean.QueryDoctorOrganizeBean;
import com.dorsanix.client.component.http.HttpService;
import com.dorsanix.client.component.utils.SpUtils;
import com.dorsanix.cloudoffices.activity.BerthActivity;
import com.dorsanix.cloudoffices.activity.MainScreenActivity;
import com.dorsanix.standin.BrokerStandIn;
import com.dorsanix.standin.StandInServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Predicate;

/** The start-up pipeline after an online login (BerthActivity), against the stand-in gateway and broker. */
@RunWith(RobolectricTestRunner.class)
public class BerthActivityTest {
    static final String USER = "13800000001";
    static final String PASSWORD_MD5 = "e10adc3949ba59abbe56e057f20f883e";
    private BrokerStandIn broker;

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Before
    public void startBroker() throws Exception {
        // a device has its Android id (the app's device name where the serial number is hidden)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        broker = new BrokerStandIn();
        broker.register(StandInServer.sharedHttpServer());
        BrokerApplication.getAppConfigDataBean().RSA_PUBLIC_KEY = broker.rsaPublicKey();
    }

    @After
    public void stopBroker() throws Exception {
        broker.unregister(StandInServer.sharedHttpServer());
    }

    /** Logs the user in on the server and keeps the session as LoginActivity does. */
    static void login(String userName, String passwordMd5) throws Exception {
        JsonObject answer = post(HttpService.LOGIN, "{\"userName\":\"" + userName + "\",\"password\":\"" + passwordMd5 + "\"}");
        SpUtils.put("token", answer.getAsJsonObject("serviceResult").get("token").getAsString());
        SpUtils.put("curTimeMillis", String.valueOf(System.currentTimeMillis()));
    }

    static JsonObject post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppHost.serverUrl() + path).openConnection();
        connection.setRequestMethod("POST");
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
        host.start(new Intent(RuntimeEnvironment.getApplication(), BerthActivity.class).putExtra("login", true));
        return host;
    }

    /** Runs the app (at most 30 s of its clock) until the condition holds. */
    static AppHost runUntil(AppHost host, Predicate<AppHost> until) {
        for (int i = 0; i < 300 && !until.test(host); i++) host.run(100);
        return host;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void onlineStartPreparesEverythingThenOpensTheMainScreen() throws Exception {
        login(USER, PASSWORD_MD5);
        AppHost host = startUp();
        Activity berth = host.current();
        runUntil(host, h -> h.current() instanceof MainScreenActivity);

        assertTrue(host.describe(), host.current() instanceof MainScreenActivity);
        // storage permission asked; AppId made once from the worker id the server assigned
        assertEquals(806, shadowOf(berth).getLastRequestedPermission().requestCode);
        String workerId = (String) SpUtils.get("WorkerId", "");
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
        assertEquals(3, reports.get(reports.size() - 1).getAsJsonArray("body").size());
        // the main screen gets the organisations and the current one
        Intent main = host.current().getIntent();
        List<QueryDoctorOrganizeBean.ServiceResultDTO.DataDTO> organisations =
                (List<QueryDoctorOrganizeBean.ServiceResultDTO.DataDTO>) main.getSerializableExtra(MainScreenActivity.EXTRA_DOCTOR_ORGANIZE_LIST);
        assertEquals(2, organisations.size());
        assertEquals(0, main.getIntExtra(MainScreenActivity.EXTRA_CURRENT_DOCTOR_ORG_SELECT_POSITION, -1));

        // A second start finds the AppId and the unpacked packages and fetches neither again.
        int assigned = AppHost.requests("/lid/lid/assignWorkerId").size();
        int downloads = AppHost.requests(HttpService.UPDATE_PACKAGE_INFO).size();
        runUntil(startUp(), h -> h.current() instanceof MainScreenActivity);
        assertEquals(assigned, AppHost.requests("/lid/lid/assignWorkerId").size());
        assertEquals("nothing newly unpacked to report", downloads, AppHost.requests(HttpService.UPDATE_PACKAGE_INFO).size());
    }
}
