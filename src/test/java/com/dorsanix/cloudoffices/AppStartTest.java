/*
 * Drives the app from a launcher start through AppHost, against the local server started once for
 * the class. On a first start the privacy dialog shows over the splash screen, and the MMKV flag
 * "privacy" that consent stores decides whether the dialog appears again. The splash then routes
 * to login, BerthActivity or the main screen, depending on the stored token, the organisation list
 * and whether a network is active. Tests read the outcome back from MMKV, SpUtils, the requests
 * the server recorded and the intents the app fired, and one checks every configured host against
 * the local server URL.
 */
package com.dorsanix.cloudoffices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.android.broker.component.entity.ConfigDataBean;
import com.dorsanix.client.component.DorsanixCloudApplication;
import com.dorsanix.client.component.activity.WebViewCryActivityForLandscape;
import com.dorsanix.client.component.http.HttpService;
import com.dorsanix.client.component.utils.SpUtils;
import com.dorsanix.cloudoffices.activity.BerthActivity;
import com.dorsanix.cloudoffices.activity.LoginActivity;
import com.dorsanix.cloudoffices.activity.MainScreenActivity;
import com.dorsanix.cloudoffices.activity.SplashActivity;
import com.dorsanix.cloudoffices.httpservice.UrlHelper;
import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.utils.UrlUtils;
import com.dorsanix.cloudoffices.view.PrivacyDialog;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The app as started from the launcher: its hosts, privacy consent on a first start, then routing. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() {
        // Runs once, before any test launches the app; the host test below then expects every
        // configured URL to begin with AppHost.serverUrl().
        AppHost.server();
    }

    @Test
    public void firstStartAsksConsentThenOpensLoginWhenNobodyIsLoggedIn() {
        AppHost host = new AppHost();
        host.launch();
        // After two seconds of app clock the screen must still be the splash, because it routes
        // nowhere until the dialog is answered.
        host.run(2000);
        assertTrue(host.current() instanceof SplashActivity);
        Dialog dialog = AppHost.dialog();
        assertTrue(dialog instanceof PrivacyDialog);
        // Counted before the click so the later assertion measures only the checks made after
        // consent; a count of 0 here must become exactly 2.
        int updateChecks = AppHost.requests(HttpService.UPDATE_APP).size();

        // R.id.button is the dialog's agree button; the assertions below show it stores true under
        // "privacy".
        dialog.findViewById(R.id.button).performClick();
        host.run(3000);

        assertTrue(MMKV.defaultMMKV().decodeBool("privacy"));
        assertEquals("the update check ran after consent, from the splash and the login screen",
                updateChecks + 2, AppHost.requests(HttpService.UPDATE_APP).size());
        assertTrue(host.describe(), host.current() instanceof LoginActivity);
        assertNotNull(host.current().findViewById(R.id.mLogin));

        // A second launch in the same test finds the stored flag, so no dialog is shown and the
        // splash goes straight to login.
        host.launch();
        assertNull("consent is asked once", AppHost.dialog());
        assertTrue(host.describe(), host.run(2000) instanceof LoginActivity);
    }

    @Test
    public void privacyDialogLinksOpenTheAgreementAndThePolicy() {
        AppHost host = new AppHost();
        host.launch();
        host.run(100);
        TextView text = AppHost.dialog().findViewById(R.id.text);
        // Both links are ClickableSpans in the dialog's text, and their order in the text decides
        // which page each must open: agreement first, then policy, as in pages[i].
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] pages = {"/html/yinsi/YzsYongHu.html?time=", "/html/yinsi/YzsYinSi.html?time="};
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(text);
            // Each click must start the landscape web view within 100 ms of app clock; its "url"
            // extra is the server URL, the page path and a time query whose value is not compared.
            Intent page = host.runUntil(WebViewCryActivityForLandscape.class, 100);
            assertNotNull(page);
            assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith(AppHost.serverUrl() + pages[i]));
        }
    }

    @Test
    public void splashOpensTheStartScreenTheStoredLoginAndTheNetworkAllow() {
        // Consent and a stored login are set beforehand, so the splash shows no dialog and, with
        // the network up, opens BerthActivity.
        MMKV.defaultMMKV().encode("privacy", true);
        SpUtils.put("token", "T-earlier");
        SpUtils.put("dataOwnerOrgId", "ORG1");
        AppHost host = new AppHost();
        host.launch();
        assertNotNull("online", host.runUntil(BerthActivity.class, 2000));
        List<JsonObject> checks = AppHost.requests(HttpService.UPDATE_APP);
        // The last recorded update check is the one this launch made, and its body carries the
        // token stored above.
        assertEquals("the update check sends the stored login", "T-earlier", checks.get(checks.size() - 1).get("token").getAsString());
        // The organisation id stored in SpUtils has reached the broker component's config by this
        // point.
        assertEquals("ORG1", BrokerApplication.getAppConfigDataBean().dataOwnerOrgId);

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the next launch takes the offline path.
        shadowOf(network).setActiveNetworkInfo(null);
        host.launch();
        // Offline, with no organisation list stored from an earlier start, the splash falls back
        // to the login screen.
        assertNotNull("offline without the organisations of an earlier start", host.runUntil(LoginActivity.class, 2000));

        // One organisation stored as JSON lets the offline start open the main screen with the
        // offline flag set and a list of exactly one.
        SpUtils.put("extra_doctor_organize_list", "[{\"caOrganizeId\":\"ORG1\",\"caOrganizeName\":\"Clinic 1\"}]");
        host.launch();
        Intent main = host.runUntil(MainScreenActivity.class, 2000);
        assertTrue("offline", main != null && main.getBooleanExtra("extra_is_offline_login", false));
        assertEquals(1, ((List<?>) main.getSerializableExtra("extra_doctor_organize_list")).size());
    }

    @Test
    public void everyHostTheAppNamesPointsAtTheLocalServer() {
        String local = AppHost.serverUrl();
        ConfigDataBean broker = BrokerApplication.getAppConfigDataBean();
        // Covers the app's own URL constants, the agreement and policy links, the client and
        // broker configs and the printer library's address; a failing entry is named by the
        // assertion message.
        for (String url : new String[]{UrlHelper.SERVICE_URL, UrlHelper.SERVICE_LOG_URL, UrlHelper.SERVICE_OPER_LOG_URL,
                UrlHelper.SERVICE_ASSIGN_WORKER_ID_URL, UrlHelper.BROKER_TCP_IP_PORT, UrlUtils.getUserAgreement(), UrlUtils.getPrivacyPolicy(),
                DorsanixCloudApplication.getAppConfigDataBean().SERVICE_URL, DorsanixCloudApplication.getAppConfigDataBean().SERVICE_LOG_URL,
                DorsanixCloudApplication.getAppConfigDataBean().SERVICE_OPER_LOG_URL, broker.SERVICE_URL, broker.SERVICE_LOG_URL,
                broker.OSS_ENDPOINT, broker.OSSTokenApiUrl, broker.brokerTcpIpPort, PrintApplication.myinfoIPPort}) {
            assertTrue(url, url.startsWith(local));
        }
    }

    @Test
    public void declinedConsentClosesTheAppWithoutStartingIt() {
        AppHost host = new AppHost();
        host.launch();
        host.run(500);
        // R.id.button1 is the decline button here; after it the splash is finishing and "privacy"
        // still reads false.
        AppHost.dialog().findViewById(R.id.button1).performClick();
        host.run(2000);

        assertTrue(host.current() instanceof SplashActivity);
        assertTrue(host.current().isFinishing());
        assertFalse(MMKV.defaultMMKV().decodeBool("privacy"));
    }
}
