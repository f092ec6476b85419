/*
 * Sends A5 prescription print jobs through PrinterComponent, using the fixture and job builders
 * from PrinterComponentTest, and follows them into a plugin download dialog or into PDFActivity.
 * a5Job rewrites the prescription fixture's JSON to paper size 148 and adds template, URL, device,
 * brand and organisation fields. It also passes the activity and a main-thread Handler as objects.
 * Without the printer package installed, the job opens a dialog whose button downloads an APK from
 * the server AppHost starts once per class. With the package installed, the job starts
 * PDFActivity, whose WebView is driven through ShadowWebView callbacks until the template is
 * loaded and pageCompilation is evaluated.
 */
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
import com.dorsanix.cloudoffices.printerlib.bean.PrintH5DataBean;
import com.dorsanix.cloudoffices.printerlib.util.FileUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import woyou.aidlservice.jiuiv5.BuiltInPrinter;

/**
 * A5 (148) prescriptions go to the laser printer through the print plugin and the HTML template:
 * without the plugin the app offers to download it, with it PDFActivity fills the template (a
 * custom one is downloaded from its URL once and kept).
 */
@RunWith(RobolectricTestRunner.class)
public class PdfTemplatePrintTest {
    private FragmentActivity activity;

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Before
    public void laserPrinterDevice() throws Exception {
        // The printer service is bound to BuiltInPrinter in the same way as in the component
        // tests, before any job is sent.
        PrinterComponentTest.withPrinterService(RuntimeEnvironment.getApplication(), BuiltInPrinter.get());
        AppHost.forgetFileProviderRoots();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private CC.Builder a5Job(int printerBrand) {
        // Template 0 with a relative page path and content type 0 is the default job used by the
        // plain tests.
        return a5Job(printerBrand, PrintH5DataBean.SYSTEM_TEMPLATE, "print/western.html", 0);
    }

    /** An A5 prescription: template 0 is a page of the app's local server, 1 a custom template at webUrl. */
    private CC.Builder a5Job(int printerBrand, int template, String webUrl, int printContentType) {
        // The edits are plain string replaces that depend on the fixture's exact spacing: for
        // example "printerSize": 80 becomes 148. If the fixture's formatting changed, a replace
        // would match nothing and the job would keep the fixture's value. The template replace
        // also inserts webUrl, printDevice 1, prescriptionFlag 1, caOrganizeId org1 and the brand.
        String json = fixture("prescription.json").replace("\"printerSize\": 80", "\"printerSize\": 148")
                .replace("\"printContentType\": 0,", "\"printContentType\": " + printContentType + ",")
                .replace("\"template\": 0,", "\"template\": " + template + ", \"webUrl\": \"" + webUrl
                        + "\", \"printDevice\": 1, \"prescriptionFlag\": 1, \"caOrganizeId\": \"org1\", \"printerBrand\": " + printerBrand + ",");
        // The activity and handler go in as object parameters, not JSON, so the component can show
        // dialogs and start activities from this activity.
        return printJob(json).addParam("activity", activity).addParam("mainThreadHandler", new Handler(Looper.getMainLooper()));
    }

    /** Offers the plugin for the job's printer brand, downloads it from the stand-in and asks to install it. */
    private void assertPluginDownloadedAndOffered(CC.Builder job, String servedFile) throws Exception {
        // The call succeeds even though the component only offers the plugin.
        assertTrue(job.build().call().isSuccess());
        shadowOf(Looper.getMainLooper()).idle();
        // Without the plugin no activity is started; the latest dialog is the download offer
        // instead.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.mReplenish).performClick();

        Intent install = null;
        String downloaded = activity.getString(R.string.downloading_printed);
        // Polls up to 500 rounds of 10 ms, until an activity start has been seen and the latest
        // toast shows the downloading_printed text. The first intent found is kept, because
        // getNextStartedActivity removes it from the queue.
        for (int i = 0; i < 500 && (install == null || !downloaded.equals(ShadowToast.getTextOfLatestToast())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            install = install != null ? install : shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(FileUtils.getExternalFilesDirForTarget30(), "printer_plugin.apk");
        // The downloaded APK must equal, byte for byte, the file served for that brand, so the
        // brand decides which download path is used.
        assertArrayEquals(Files.readAllBytes(new File("stubs/standin/printer/" + servedFile).toPath()),
                Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void withoutThePluginTheBrandsPluginIsDownloadedFromItsServerAndOfferedForInstall() throws Exception {
        // Brand 0 and the default laser brand value must lead to different served files.
        assertPluginDownloadedAndOffered(a5Job(0), "p/drive/MPS2.4.7.apk");
        assertPluginDownloadedAndOffered(a5Job(PrintConstants.LASER_PRINTER_DEFAULT_VALUE), "static/images/printer.apk");
    }

    /** With the print plugin installed and storage writable, the job opens PDFActivity. */
    private PDFActivity pdfActivityFor(CC.Builder job) {
        // Installing a package named COMMON_PRINTER_PACKAGE and granting storage write makes the
        // job start PDFActivity instead of offering a download.
        PackageInfo mopria = new PackageInfo();
        mopria.packageName = PrintConstants.COMMON_PRINTER_PACKAGE;
        shadowOf(activity.getPackageManager()).installPackage(mopria);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        assertTrue(job.build().call().isSuccess());
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        // The started intent is replayed into a real PDFActivity, so its setup builds the WebView.
        return Robolectric.buildActivity(PDFActivity.class, pdf).setup().get();
    }

    private static WebView pageOf(PDFActivity pdfActivity) {
        // The page is the first child of the ll_webview container.
        return (WebView) ((ViewGroup) pdfActivity.findViewById(R.id.ll_webview)).getChildAt(0);
    }

    private static void assertFilledWithThePrescription(ShadowWebView host) {
        String call = host.getLastEvaluatedJavascript();
        // The prescription JSON goes inside single quotes to pageCompilation, followed by 80mm, an
        // empty argument and 1. The 80mm is expected even though the job asks for size 148.
        assertTrue(call, call.startsWith("javascript:pageCompilation('{") && call.contains("王小明") && call.endsWith("','80mm','','1')"));
    }

    @Test
    public void withThePluginPdfActivityLoadsTheTemplateAndFillsItWithThePrescription() {
        WebView page = pageOf(pdfActivityFor(a5Job(0)));
        ShadowWebView host = shadowOf(page);
        // The WebView first loads about:blank. Finishing that load is what makes the activity load
        // the template page from PrintApplication.httpPort.
        assertEquals("about:blank", host.getLastLoadedUrl());
        // the host's WebView reports each page as loaded
        host.getWebViewClient().onPageFinished(page, "about:blank");
        assertEquals("http://127.0.0.1:" + PrintApplication.httpPort + "/print/western.html", host.getLastLoadedUrl());
        // Finishing the template page triggers the JavaScript call that fills it.
        host.getWebViewClient().onPageFinished(page, host.getLastLoadedUrl());
        assertFilledWithThePrescription(host);
    }

    /** Runs the main looper (at most 5 s) until the condition holds, the download going on meanwhile. */
    private static void runMainLooperUntil(BooleanSupplier until) throws InterruptedException {
        for (int i = 0; i < 500 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aCustomTemplateIsDownloadedOnceKeptAndFilledWithThePrescription() throws Exception {
        String path = "/download/templates/prescription.html";
        // Requests made for this path by earlier tests are counted first, so the check below only
        // measures this test's downloads.
        int downloads = AppHost.requests(path).size();
        // The kept copy lives under hospital, then the caOrganizeId org1, then western, in the
        // external files directory.
        File kept = new File(FileUtils.getExternalFilesDirForTarget30(), "hospital/org1/western/prescription.html");
        for (int print = 1; print <= 2; print++) {
            WebView page = pageOf(pdfActivityFor(a5Job(0, PrintH5DataBean.CUSTOMER_TEMPLATE, AppHost.serverUrl() + path, 0)));
            ShadowWebView host = shadowOf(page);
            // Later page loads finish on their own; only about:blank is finished by hand below.
            host.performSuccessfulPageLoadClientCallbacks(); // the pages after about:blank report themselves
            host.getWebViewClient().onPageFinished(page, "about:blank");
            runMainLooperUntil(() -> host.getLastEvaluatedJavascript() != null);
            assertEquals("file://" + kept.getAbsolutePath(), host.getLastLoadedUrl());
            assertFilledWithThePrescription(host);
            // The count has risen by exactly one after each of the two prints, so the second print
            // loads the kept file without downloading again.
            assertEquals("downloaded once, then the kept file", downloads + 1, AppHost.requests(path).size());
        }
        // The kept file must match the file the server sends for this path.
        assertArrayEquals(Files.readAllBytes(new File("stubs/standin/templates/prescription.html").toPath()), Files.readAllBytes(kept.toPath()));

        // a template the server does not have
        PDFActivity failed = pdfActivityFor(a5Job(0, PrintH5DataBean.CUSTOMER_TEMPLATE, AppHost.serverUrl() + "/download/templates/missing.html", 0));
        // A template the server lacks must finish the activity and show the
        // template_download_failed text as a custom toast.
        shadowOf(pageOf(failed)).getWebViewClient().onPageFinished(pageOf(failed), "about:blank");
        runMainLooperUntil(failed::isFinishing);
        // One more idle runs what is still queued after finishing has started, before the toast is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failed.isFinishing());
        assertTrue(ShadowToast.showedCustomToast(failed.getString(R.string.template_download_failed), android.R.id.message));
    }
}
