package com.dorsanix.cloudoffices.printerlib;

import static com.dorsanix.cloudoffices.printerlib.PrinterComponentTest.fixture;
import static com.dorsanix.cloudoffices.printerlib.PrinterComponentTest.printJob;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.billy.cc.core.component.CC;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.template.PDFActivity;
import com.dorsanix.cloudoffices.AppHost;
import com.dorsanix.cloudoffices.printerlib.util.FileUtils;
import com.dorsanix.standin.PrinterStandIn;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import woyou.aidlservice.jiuiv5.BuiltInPrinter;

/**
 * A5 (148) prescriptions go to the laser printer through the print plugin and the HTML template:
 * without the plugin the app offers to download it, with it PDFActivity fills the template.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfTemplatePrintTest {
    private FragmentActivity activity;

    private HttpServer server;
    private final String pluginUrl = PrintConstants.COMMON_PRINTER_PLUGIN_URL;
    private final String userSystem = PrintApplication.myinfoIPPort;

    /** The plugin hosts are pointed at the printer stand-in on this machine. */
    @Before
    public void laserPrinterDevice() throws Exception {
        PrinterComponentTest.withPrinterService(RuntimeEnvironment.getApplication(), BuiltInPrinter.get());
        AppHost.forgetFileProviderRoots();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        PrinterStandIn.register(server);
        server.start();
        String standIn = "http://127.0.0.1:" + server.getAddress().getPort();
        PrintConstants.COMMON_PRINTER_PLUGIN_URL = standIn + "/p/drive/MPS2.4.7.apk";
        PrintApplication.myinfoIPPort = standIn + "/static/";
    }

    @After
    public void stopStandIn() {
        PrintConstants.COMMON_PRINTER_PLUGIN_URL = pluginUrl;
        PrintApplication.myinfoIPPort = userSystem;
        server.stop(0);
    }

    private CC.Builder a5Job(int printerBrand) {
        String json = fixture("prescription.json").replace("\"printerSize\": 80", "\"printerSize\": 148").replace("\"template\": 0,",
                "\"template\": 0, \"webUrl\": \"print/western.html\", \"printDevice\": 1, \"caOrganizeId\": \"org1\", \"printerBrand\": " + printerBrand + ",");
        return printJob(json).addParam("activity", activity).addParam("mainThreadHandler", new Handler(Looper.getMainLooper()));
    }

    /** Offers the plugin for the job's printer brand, downloads it from the stand-in and asks to install it. */
    private void assertPluginDownloadedAndOffered(CC.Builder job, String servedFile) throws Exception {
        assertTrue(job.build().call().isSuccess());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).peekNextStartedActivity());
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.mReplenish).performClick();

        Intent install = null;
        String downloaded = activity.getString(R.string.downloading_printed);
        for (int i = 0; i < 500 && (install == null || !downloaded.equals(ShadowToast.getTextOfLatestToast())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            install = install != null ? install : shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(FileUtils.getExternalFilesDirForTarget30(), "printer_plugin.apk");
        assertArrayEquals(Files.readAllBytes(new File("stubs/standin/printer/" + servedFile).toPath()),
                Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void withoutThePluginTheBrandsPluginIsDownloadedFromItsServerAndOfferedForInstall() throws Exception {
        assertPluginDownloadedAndOffered(a5Job(0), "p/drive/MPS2.4.7.apk");
        assertPluginDownloadedAndOffered(a5Job(PrintConstants.LASER_PRINTER_DEFAULT_VALUE), "static/images/printer.apk");
    }

    @Test
    public void withThePluginPdfActivityLoadsTheTemplateAndFillsItWithThePrescription() {
        PackageInfo mopria = new PackageInfo();
        mopria.packageName = PrintConstants.COMMON_PRINTER_PACKAGE;
        shadowOf(activity.getPackageManager()).installPackage(mopria);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        assertTrue(a5Job(0).build().call().isSuccess());
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());

        PDFActivity pdfActivity = Robolectric.buildActivity(PDFActivity.class, pdf).setup().get();
        WebView page = (WebView) ((ViewGroup) pdfActivity.findViewById(R.id.ll_webview)).getChildAt(0);
        ShadowWebView host = shadowOf(page);
        assertEquals("about:blank", host.getLastLoadedUrl());
        // the host's WebView reports each page as loaded
        host.getWebViewClient().onPageFinished(page, "about:blank");
        assertEquals("http://127.0.0.1:" + PrintApplication.httpPort + "/print/western.html", host.getLastLoadedUrl());
        host.getWebViewClient().onPageFinished(page, host.getLastLoadedUrl());

        String call = host.getLastEvaluatedJavascript();
        assertTrue(call, call.startsWith("javascript:pageCompilation('{") && call.contains("王小明") && call.endsWith("','80mm','','1')"));
    }
}
