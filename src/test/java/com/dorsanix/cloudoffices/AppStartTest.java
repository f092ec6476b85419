package com.dorsanix.cloudoffices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.android.broker.component.entity.ConfigDataBean;
import com.dorsanix.client.component.DorsanixCloudApplication;
import com.dorsanix.client.component.http.HttpService;
import com.dorsanix.cloudoffices.activity.LoginActivity;
import com.dorsanix.cloudoffices.activity.SplashActivity;
import com.dorsanix.cloudoffices.httpservice.UrlHelper;
import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.utils.UrlUtils;
import com.dorsanix.cloudoffices.view.PrivacyDialog;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app as started from the launcher: its hosts, privacy consent on a first start, then routing. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void firstStartAsksConsentThenOpensLoginWhenNobodyIsLoggedIn() {
        AppHost host = new AppHost();
        host.launch();
        host.run(2000);
        assertTrue(host.current() instanceof SplashActivity);
        Dialog dialog = AppHost.dialog();
        assertTrue(dialog instanceof PrivacyDialog);
        int updateChecks = AppHost.requests(HttpService.UPDATE_APP).size();

        dialog.findViewById(R.id.button).performClick();
        host.run(3000);

        assertTrue(MMKV.defaultMMKV().decodeBool("privacy"));
        assertEquals("the update check ran after consent, from the splash and the login screen",
                updateChecks + 2, AppHost.requests(HttpService.UPDATE_APP).size());
        assertTrue(host.describe(), host.current() instanceof LoginActivity);
        assertNotNull(host.current().findViewById(R.id.mLogin));
    }

    @Test
    public void everyHostTheAppNamesPointsAtTheLocalServer() {
        String local = AppHost.serverUrl();
        ConfigDataBean broker = BrokerApplication.getAppConfigDataBean();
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
        AppHost.dialog().findViewById(R.id.button1).performClick();
        host.run(2000);

        assertTrue(host.current() instanceof SplashActivity);
        assertTrue(host.current().isFinishing());
        assertFalse(MMKV.defaultMMKV().decodeBool("privacy"));
    }
}
