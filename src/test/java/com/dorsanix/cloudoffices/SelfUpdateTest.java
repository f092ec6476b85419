package com.dorsanix.cloudoffices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.dorsanix.cloudoffices.activity.LoginActivity;
import com.dorsanix.cloudoffices.view.UpdateDialog;
import com.dorsanix.cloudoffices.view.UpdateProgressDialog;
import com.dorsanix.standin.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Self-update from the splash: an older build installed, the stand-in server offering release 1.0.2 and its APK. */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {
    /**
     * Gives each test fresh files; newFile refuses a name that already exists, so serve can be
     * called only once per test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    /**
     * JUnit builds a new instance for each test, so each test drives its own AppHost.
     */
    private final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        // Runs once for the class; serve and the finally blocks restart this server with other
        // data.
        AppHost.server();
    }

    @Before
    public void olderBuildWithStorage() {
        // Written to MMKV's default instance before launch, so the app reads the "privacy" flag as
        // true from the start.
        MMKV.defaultMMKV().encode("privacy", true);
        // Setting the installed package's versionCode to 1 is what makes the served release count
        // as newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
        // The APK is saved under the external files directory, so the storage permission and a
        // mounted state are both needed before a download can succeed.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The download service FileDownloader binds to, as Android would start it.
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // Robolectric does not start a bound service by itself, so the test creates it and
        // registers its binder; bindService for that component then connects to this instance.
        FileDownloadService downloads = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class), downloads.onBind(service));
    }

    /**
     * Parses the default data file afresh on each call, so a test can change the returned object
     * without touching the file.
     */
    private static JsonObject standInData() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(StandInServer.DEFAULT_DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Restarts the stand-in server on a changed copy of its data; the test puts the default back. */
    private void serve(JsonObject data) throws IOException {
        // Written under the temporary folder, which is removed after the test.
        File file = folder.newFile("data.json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        StandInServer.start(file);
    }

    /**
     * Launches, runs 500 ms and requires the update dialog; describe() explains the screen if it
     * is missing.
     */
    private UpdateDialog offer() {
        host.launch();
        host.run(500);
        assertTrue(host.describe(), AppHost.dialog() instanceof UpdateDialog);
        return (UpdateDialog) AppHost.dialog();
    }

    @Test
    public void newerReleaseIsOfferedAndCancelledOrDownloadedCheckedAndInstalledOrItsFailureTold() throws Exception {
        // First pass: the splash offers 1.0.2 with its remark, and cancelling lets the app go on
        // to the login.
        UpdateDialog offered = offer();
        assertEquals("版本号1.0.2", ((TextView) offered.findViewById(R.id.app_version)).getText().toString());
        assertEquals("打印与同步修复", ((TextView) offered.findViewById(R.id.app_remark)).getText().toString());
        offered.findViewById(R.id.app_cancel).performClick();
        assertTrue("cancel goes on to the login", host.run(2000) instanceof LoginActivity);
        assertTrue("which offers it too", AppHost.dialog() instanceof UpdateDialog);
        AppHost.dialog().findViewById(R.id.app_cancel).performClick();
        // Cancelling the login's offer leaves no dialog showing.
        assertNull(AppHost.dialog());

        // Second launch: accepting the offer opens the progress dialog and starts the download.
        offer().findViewById(R.id.app_update).performClick();
        host.run(100);
        assertTrue(host.describe(), AppHost.dialog() instanceof UpdateProgressDialog);
        // Polls in 50 ms steps for at most 40 steps, about 2 seconds, until the app hands on an
        // intent.
        for (int i = 0; i < 40 && host.handedOn().isEmpty(); i++) host.run(50);
        // Exactly one intent, typed as an APK, is handed on to install it.
        assertEquals(1, host.handedOn().size());
        assertEquals("application/vnd.android.package-archive", host.handedOn().get(0).getType());
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "1.0.2.apk");
        // The saved file is named after the version and must match the served APK byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/standin/apk/cloudoffices-1.0.2.apk")), Files.readAllBytes(apk.toPath()));

        // Counted before the third offer, so the later check can prove no new request reached the
        // server.
        int downloads = AppHost.requests("/download/apk/cloudoffices-1.0.2.apk").size();
        UpdateDialog again = offer();
        // With 1.0.2.apk already on disk, the offer's button text changes.
        assertEquals("检测到已下载,立即安装", ((TextView) again.findViewById(R.id.app_update)).getText().toString());
        again.findViewById(R.id.app_update).performClick();
        // run(0) is enough here: installing an APK that is already saved does not wait on the
        // network.
        host.run(0);
        assertEquals("installed without a second download", 2, host.handedOn().size());
        assertEquals(downloads, AppHost.requests("/download/apk/cloudoffices-1.0.2.apk").size());

        // Release 1.0.3, a download of its own, whose APK is there for the check only.
        JsonObject data = standInData();
        // Changes the first release entry to 1.0.3 with its own APK path, so the saved 1.0.2.apk
        // cannot be reused.
        JsonObject release = data.getAsJsonArray("releases").get(0).getAsJsonObject();
        release.addProperty("current_version", "1.0.3");
        release.addProperty("apk", "apk/cloudoffices-1.0.3.apk");
        // Placed under apk/ next to data.json, the same relative path the changed release names.
        File missing = new File(folder.newFolder("apk"), "cloudoffices-1.0.3.apk");
        Files.copy(Paths.get("stubs/standin/apk/cloudoffices-1.0.2.apk"), missing.toPath());
        serve(data);
        try {
            UpdateDialog failing = offer();
            // Deleted after the offer but before the click, so the check saw an APK and the
            // download then finds none.
            assertTrue("the APK is gone by the time it is fetched", missing.delete());
            failing.findViewById(R.id.app_update).performClick();
            host.run(100);
            UpdateProgressDialog downloading = (UpdateProgressDialog) AppHost.dialog();
            // Waits in 50 ms steps, at most 200 of them (about 10 seconds), for the failure toast.
            for (int i = 0; i < 200 && !"安装包下载失败".equals(ShadowToast.getTextOfLatestToast()); i++) host.run(50);
            assertEquals("安装包下载失败", ShadowToast.getTextOfLatestToast());
            // Cancelling the progress dialog closes it, and the count of handed-on intents stays
            // at 2, so no install follows the failure.
            downloading.findViewById(R.id.bt_cancel).performClick();
            assertFalse(downloading.isShowing());
            assertEquals("nothing more to install", 2, host.handedOn().size());
        } finally {
            // Puts the default data back even when an assertion above fails.
            StandInServer.start(new File(StandInServer.DEFAULT_DATA));
        }
    }

    @Test
    public void failedCheckGoesOnToTheLogin() throws Exception {
        JsonObject data = standInData();
        // An empty releases array leaves the check nothing to offer.
        data.add("releases", new JsonArray());
        serve(data);
        try {
            host.launch();
            // The splash must still reach the login within 2000 ms, with no dialog left showing.
            assertNotNull(host.runUntil(LoginActivity.class, 2000));
            assertNull(AppHost.dialog());
        } finally {
            StandInServer.start(new File(StandInServer.DEFAULT_DATA));
        }
    }
}
