/*
 * Renders a prescription HTML template in a WebView, fills it through a page script, saves the
 * page as a PDF and sends that PDF to a printer. onCreate reads the intent extras and, for custom
 * templates, works out the local folder and file name. Once write-storage permission is held,
 * loadData opens about:blank, and onPageFinished drives the rest by counting finished loads. The
 * second load runs the page's pageCompilation script, whose callback starts printPDFFile. Its
 * layout callback leads to onLayoutSuccess, whose write callback hands the file to samsungPrint or
 * startAndroidPrinter, and both of these finish the activity.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.prescription.template;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.just.agentweb.AgentWeb;
import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.base.BaseActivity;
import com.dorsanix.cloudoffices.printerlib.printer.main.ITextPrintDocumentAdapter;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.util.AppActivityManager;
import com.dorsanix.cloudoffices.printerlib.util.DesityUtil;
import com.dorsanix.cloudoffices.printerlib.util.DownloadUtils;
import com.dorsanix.cloudoffices.printerlib.util.FileUtils;
import com.dorsanix.cloudoffices.printerlib.util.Util;
import com.dorsanix.cloudoffices.printerlib.view.loading.LoadingView;
import com.dorsanix.cloudoffices.printerlib.view.loading.LoadingViewFactory;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;

import org.droidparts.dexmaker.stock.ProxyBuilder;

public class PDFActivity extends BaseActivity {


    LinearLayout ll_webview;

    private AgentWeb mAgentWeb;
    private String webUrl;
    private String localWebURl;
    private String templateDir;
    /**
     * Compared with LASER_PRINTER_DEFAULT_VALUE once writing finishes, to choose between
     * samsungPrint and the system print dialog.
     */
    private int printerBrand;
    private String printJson;
    private String width;
    private String height;
    private int prescriptionFlag;
    /**
     * These stay empty unless a custom-template branch in onCreate sets them.
     */
    String destFileDir = "";
    String destFileName = "";
    private boolean isCustomTemplate;
    public static final int ACTIVITY_WRITE_STORE_REQ_PERMISSION_CODE = 100;
    /**
     * Counts finished page loads: 1 means about:blank is done and the template should load, 2
     * means the template is ready to fill and print, and any later load is ignored.
     */
    int loadCount;
    LoadingView loadingView;
    /**
     * 148 selects A5 in the pageCompilation callback and any other value selects A6; onCreate
     * replaces this with the extra, whose default is 105, so a missing extra gives A6.
     */
    int printerSize = 148;
    int printContentType;

    PrintAttributes.MediaSize mediaSize;
    PrintDocumentAdapter printAdapter;
    PrintAttributes attributes;
    ParcelFileDescriptor descriptor;
    PageRange[] ranges;
    File dexCacheFile;
    /**
     * The one PDF output shared by printPDFFile (which recreates it empty), the adapter's write
     * step and both print paths, which read it by path.
     */
    File file = new File(FileUtils.getExternalFilesDirForTarget30() + "/PDFTest.pdf");
    int printDevice;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdflayout);
        ll_webview = findViewById(R.id.ll_webview);
        printerSize = getIntent().getIntExtra("printerSize", 105);
        printerBrand = getIntent().getIntExtra("printerBrand", 105);
        printDevice = getIntent().getIntExtra("printDevice", 0);
        isCustomTemplate = getIntent().getBooleanExtra("isCustomTemplate",false);
        webUrl=getIntent().getStringExtra("url");
        printJson=getIntent().getStringExtra("printJson");
        width=getIntent().getStringExtra("width");
        height=getIntent().getStringExtra("height");
        prescriptionFlag=getIntent().getIntExtra("prescriptionFlag",PrintConstants.PRESCRIPTION_FLAG_WESTERN);
        printContentType=getIntent().getIntExtra("printContentType",0);
        String caOrganizeId=getIntent().getStringExtra("caOrganizeId");
        // Custom templates are kept under hospital/<caOrganizeId>, and isInsideTemplateDir later
        // checks that the final path stays under the hospital folder.
        templateDir =FileUtils.getExternalFilesDirForTarget30() + "/hospital/" +caOrganizeId;
        localWebURl="file://"+templateDir;
        // For custom templates, the subfolder comes from prescriptionFlag and printContentType,
        // and the file name is the last segment of webUrl, e.g. .../x/rx.html gives rx.html. If
        // webUrl has no slash after its first character, the branch's default name is used. If
        // prescriptionFlag matches neither constant, both fields stay empty, the checked path
        // becomes "/", and it is rejected.
        if (isCustomTemplate){
            if (PrintConstants.PRESCRIPTION_FLAG_WESTERN==prescriptionFlag){
                // Western content type 3 goes to the infusion folder; 0 and every other value go
                // to the western folder, each with its own default name.
                if (3==printContentType){
                    destFileDir =templateDir+"/infusion";
                    int index =webUrl.lastIndexOf("/");
                    String destFileNameTemp = "peprescription_infusion.html";
                    if (index>0){
                        destFileNameTemp = webUrl.substring(index+1);
                    }
                    destFileName=destFileNameTemp;
                    localWebURl=localWebURl+"/infusion/"+destFileNameTemp;
                }else if(0==printContentType){
                    destFileDir=templateDir+"/western";
                    int index =webUrl.lastIndexOf("/");
                    String destFileNameTemp = "peprescription_medical.html";
                    if (index>0){
                        destFileNameTemp = webUrl.substring(index+1);
                    }
                    destFileName=destFileNameTemp;
                    localWebURl=localWebURl+"/western/"+destFileNameTemp;
                }else{
                    destFileDir=templateDir+"/western";
                    int index =webUrl.lastIndexOf("/");
                    String destFileNameTemp = "peprescription_medicalrecord.html";
                    if (index>0){
                        destFileNameTemp = webUrl.substring(index+1);
                    }
                    destFileName=destFileNameTemp;
                    localWebURl=localWebURl+"/western/"+destFileNameTemp;
                }

            }else if (PrintConstants.PRESCRIPTION_FLAG_CHINESE==prescriptionFlag){
                if (4==printContentType){
                    destFileDir=templateDir+"/chinese";
                    int index =webUrl.lastIndexOf("/");
                    String destFileNameTemp = "peprescription_chineserecord.html";
                    if (index>0){
                        destFileNameTemp = webUrl.substring(index+1);
                    }
                    destFileName=destFileNameTemp;
                    localWebURl=localWebURl+"/chinese/"+destFileNameTemp;
                }else {
                    destFileDir=templateDir+"/chinese";
                    int index =webUrl.lastIndexOf("/");
                    String destFileNameTemp = "peprescription_chinese.html";
                    if (index>0){
                        destFileNameTemp = webUrl.substring(index+1);
                    }
                    destFileName=destFileNameTemp;
                    localWebURl=localWebURl+"/chinese/"+destFileNameTemp;
                }
            }
        }


        // Loading waits for write-storage permission; if it has to be requested,
        // onRequestPermissionsResult either calls loadData or finishes.
        boolean isPermission= checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!isPermission){
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    ACTIVITY_WRITE_STORE_REQ_PERMISSION_CODE);
        }else{
            loadData();
        }
    }


    private void loadData(){
        // The WebView first opens about:blank so the client below is attached before the real
        // template loads from the first onPageFinished; the loading view stays up until printing
        // starts or the activity finishes.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_webview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                .useDefaultIndicator(ActivityCompat.getColor(this, R.color.main_color), 3)
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        loadCount=loadCount+1;
                        if (loadCount==1){
                            if (!isCustomTemplate){
                                // Non-custom templates are served by the app's local HTTP server,
                                // with webUrl used as the path after the port.
                                webUrl="http://127.0.0.1:"+PrintApplication.httpPort+"/"+webUrl;
                                mAgentWeb.getWebCreator().getWebView().loadUrl(webUrl);
                            }else{
                                // Resolving the path before reading or downloading stops a
                                // caOrganizeId or URL name containing .. from reaching files
                                // outside the hospital folder; a rejected path ends the activity.
                                if (!isInsideTemplateDir(destFileDir+"/"+destFileName)){
                                    closeLoading();
                                    DesityUtil.showToast(R.string.template_download_failed);
                                    finish();
                                    return;
                                }

                                // A cached template is loaded directly; otherwise it is downloaded
                                // first, and loading the downloaded file gives the second finished
                                // load.
                                boolean existFile = com.blankj.utilcode.util.FileUtils.isFileExists(destFileDir+"/"+destFileName);
                                if (existFile){
                                    mAgentWeb.getWebCreator().getWebView().loadUrl(localWebURl);
                                }else{
                                    downloadTemplate(webUrl,destFileDir,destFileName);
                                }
                            }
                        }else if (loadCount==2){
                            // The page's pageCompilation function receives printJson, width,
                            // height and printDevice as strings; its return value is ignored, and
                            // only its completion starts PDF export.
                            mAgentWeb.getJsAccessEntrace().quickCallJs("pageCompilation", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    if (printerSize == 148) {
                                        printPDFFile(view, PrintAttributes.MediaSize.ISO_A5);
                                    } else {
                                        printPDFFile(view, PrintAttributes.MediaSize.ISO_A6);
                                    }
                                    closeLoading();
                                }
                            },printJson,width,height,String.valueOf(printDevice));

                        }

                    }
                })
                .createAgentWeb()
                .ready()
                .go("about:blank");

        showLoading();
    }

    /**
     * Writes the WebView's print output into file without showing any print UI: onStart, then
     * onLayout with a proxy callback whose onLayoutFinished continues in onLayoutSuccess. Below
     * KitKat it returns right after storing mediaSize.
     */
    private void printPDFFile(WebView view, PrintAttributes.MediaSize mediaSize) {
        this.mediaSize = mediaSize;//纸张类型
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // ProxyBuilder needs a private directory in which to write the dex code of the callback
        // classes it generates.
        dexCacheFile = getDir("dex", Context.MODE_PRIVATE);
        if (!dexCacheFile.exists()) {
            dexCacheFile.mkdir();
        }
        try {
            File dir = new File(FileUtils.getExternalFilesDirForTarget30());

            if (!dir.exists()) {
                dir.mkdir();
            }
            // Deleting and recreating the file means each export starts from an empty file.
            if (this.file.exists()) {
                this.file.delete();
            }
            this.file.createNewFile();
            descriptor = ParcelFileDescriptor.open(this.file, ParcelFileDescriptor.MODE_READ_WRITE);  //准备一个空文档
            // The same attributes serve as old and new layout: A5 or A6, 300 dpi, colour, no
            // margins.
            attributes = new PrintAttributes.Builder()
                    .setMediaSize(mediaSize)//纸张大小
                    .setResolution(new PrintAttributes.Resolution("id", "print", 300, 300))
                    .setColorMode(PrintAttributes.COLOR_MODE_COLOR)//彩色
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS) //边距
                    .build();
            // Kept for onWrite in onLayoutSuccess, so every laid-out page is written.
            ranges = new PageRange[]{PageRange.ALL_PAGES};
            printAdapter = view.createPrintDocumentAdapter();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                printAdapter.onStart();
                // The fresh CancellationSignal is never cancelled. Only onLayoutFinished moves on;
                // onLayoutFailed or onLayoutCancelled return null with no further step.
                printAdapter.onLayout(attributes, attributes,
                        new CancellationSignal(),
                        getLayoutResultCallback(new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                if (method.getName().equals("onLayoutFinished")) {
                                    onLayoutSuccess(mediaSize);//走下Write（）这里
                                }
                                return null;
                            }
                        }, dexCacheFile.getAbsoluteFile()), new Bundle());
            }
        } catch (IOException e) {
            e.printStackTrace();
            closeLoading();
            Toast.makeText(this, "导出失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    //第二步，写入指令会走到这里
    private void onLayoutSuccess(PrintAttributes.MediaSize mediaSize) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The write callback is proxied the same way. onWriteFinished picks the printer path
            // by printerBrand, while onWriteFailed or onWriteCancelled only show the export-failed
            // toast.
            PrintDocumentAdapter.WriteResultCallback writeResultCallback = getWriteResultCallback(new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (method.getName().equals("onWriteFinished")) {
                        if (PrintConstants.LASER_PRINTER_DEFAULT_VALUE == printerBrand) {
                            samsungPrint();//调用三星官方打印sdk相关内容
                        } else {
                            startAndroidPrinter(mediaSize);
                        }
                        Log.e("onLayoutSuccess", "onLayoutSuccess");
                    } else {
                        Toast.makeText(PDFActivity.this, "导出失败", Toast.LENGTH_SHORT).show();
                    }
                    return null;
                }
            }, dexCacheFile.getAbsoluteFile());
            // onWrite fills descriptor, which is open on file, with the PDF for all pages, and the
            // callback fires after that.
            printAdapter.onWrite(ranges, descriptor, new CancellationSignal(), writeResultCallback);
        } else {
            Toast.makeText(this, "不支持4.4.以下", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 调用三星官方打印sdk相关内容
     */
    private void samsungPrint() {
        // Sends file to an external print app named by an explicit component, using the URI from
        // Util.getPathUri with type text/plain. On Android N and later, the read grant lets that
        // app open the URI, and the activity finishes right after starting it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //调用intent，连接到打印服务
        intent.setClassName("com.sec.print.mobileprint", "com.sec.print.mobileprint.extrarequest.RequestReceiverPlainTextForPrint");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(Util.getPathUri(this, file.getAbsolutePath()), "text/plain");
        startActivity(intent);//进行打印 第三步
        closeLoading();
        finish();
    }

    private void startAndroidPrinter(PrintAttributes.MediaSize mediaSize) {
        // Takes the PrintManager from the second-last activity in AppActivityManager's list rather
        // than from this activity, which finishes right after; the list must hold at least two
        // entries.
        List<Activity> activityList = AppActivityManager.instance().getActivityList();
        FragmentActivity activity = (FragmentActivity) activityList.get(activityList.size() - 2);
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        // The print job reads the PDF at file's path through ITextPrintDocumentAdapter, with the
        // chosen A5 or A6 size preset.
        printManager.print(getString(R.string.app_name) + " Document", new ITextPrintDocumentAdapter(this, file.getAbsolutePath()), new PrintAttributes.Builder().setMediaSize(mediaSize).build());
        closeLoading();
        finish();
    }

    /**
     * ProxyBuilder generates a subclass at runtime, stores its dex code in cacheDir and routes
     * every call to invocationHandler, so the layout result arrives without a compiled subclass.
     */
    public static PrintDocumentAdapter.LayoutResultCallback getLayoutResultCallback(InvocationHandler invocationHandler, File cacheDir) throws IOException {
        return ProxyBuilder.forClass(PrintDocumentAdapter.LayoutResultCallback.class)
                .dexCache(cacheDir).handler(invocationHandler).build();
    }

    /**
     * Same as getLayoutResultCallback, but for the write step.
     */
    public static PrintDocumentAdapter.WriteResultCallback getWriteResultCallback(InvocationHandler invocationHandler, File cacheDir) throws IOException {
        return ProxyBuilder.forClass(PrintDocumentAdapter.WriteResultCallback.class)
                .dexCache(cacheDir).handler(invocationHandler).build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ll_webview.removeAllViews();
        if (null != mAgentWeb) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        // onFinish pairs with the onStart in printPDFFile; descriptor is closed only here, so it
        // stays open for the whole print flow.
        if (null != printAdapter) {
            printAdapter.onFinish();
        }
        if (null != descriptor) {
            try {
                descriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Canonical paths resolve .. segments and symlinks before comparing, and requiring base plus
     * separator as a prefix rejects the base itself and its siblings. With base /x/hospital,
     * /x/hospital/7/western/a.html passes, while /x/hospitalA/a.html and /x/hospital/../a.html
     * fail. Any IOException counts as outside.
     */
    private boolean isInsideTemplateDir(String path) {
        try {
            String base = new File(FileUtils.getExternalFilesDirForTarget30() + "/hospital").getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * On success, the downloaded file is loaded, which triggers the second onPageFinished and so
     * printing; on error, the activity closes.
     */
    private void downloadTemplate(String remotePath,String destFileDir,String destFileName){
        DownloadUtils downloadUtils = new DownloadUtils();
        downloadUtils.executeDownload(remotePath, destFileDir+"/"+destFileName, new DownloadUtils.DownloadResponse() {
            @Override
            public void onError(Exception e) {
                closeLoading();
                DesityUtil.showToast(R.string.template_download_failed);
                finish();
            }

            @Override
            public void onResponse(File response) {
                mAgentWeb.getWebCreator().getWebView().loadUrl("file://"+destFileDir+"/"+destFileName);

            }

            @Override
            public void onProgress(float progress, long total, int id) {

            }
        });
    }

    /**
     * Each call creates a new loading view and keeps only the latest in loadingView.
     */
    public void showLoading() {
        loadingView = LoadingViewFactory.create(this);
        loadingView.showLoading();

    }

    public void closeLoading() {
        // Clearing loadingView makes any later call do nothing; several paths call this before
        // finish.
        if (null != loadingView) {
            loadingView.dismissLoading();
            loadingView = null;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case ACTIVITY_WRITE_STORE_REQ_PERMISSION_CODE:
                // An empty grantResults, as when the request is interrupted, counts as a denial.
                if ((grantResults.length > 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadData();
                } else {
                    Toast.makeText(this, R.string.txt_print_permission_tips, Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
