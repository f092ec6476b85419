/*
 * Runs the startup screen that turns a stored login token into a ready main screen, moving through
 * a chain of server callbacks before it opens MainScreenActivity. It first makes sure an AppId
 * exists, requesting a worker id and generating one if needed. It then checks clock drift,
 * third-module rights, message settings, the organization list and the current user's
 * organization, opens the broker database and asks htmlZipModel for web-app packages. Packages
 * arriving in onHtmlSuccess are reused, downloaded or unzipped, each finished one advancing
 * packageForceSize, and when all are counted the broker component is initialized on a worker
 * thread. Any failed step shows a message and falls back to reStartLogin, exitApp or a retry
 * dialog.
 */
package com.dorsanix.cloudoffices.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.android.broker.component.database.manage.DBManager;
import com.dorsanix.android.broker.component.event.BrokerInitProgressEvent;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.client.component.DorsanixCloudApplication;
import com.dorsanix.client.component.base.BaseWebActivity;
import com.dorsanix.client.component.bean.AppLog;
import com.dorsanix.client.component.bean.AppZipBean;
import com.dorsanix.client.component.bean.AssignWorkerIdBean;
import com.dorsanix.client.component.bean.PlistPackageBean;
import com.dorsanix.client.component.bean.QueryAppMessageTypeSettingAndChannelBean;
import com.dorsanix.client.component.bean.QueryDoctorOrganizeBean;
import com.dorsanix.client.component.bean.QueryServerUnixTimestamp;
import com.dorsanix.client.component.bean.QueryThirdModulePurviewBean;
import com.dorsanix.client.component.bean.UpdateInfoVBean;
import com.dorsanix.client.component.bean.updatebean.UpdateCurPackBean;
import com.dorsanix.client.component.http.Http;
import com.dorsanix.client.component.http.utils.DownloadUtil;
import com.dorsanix.client.component.http.utils.OkHttpUtil;
import com.dorsanix.client.component.interfacee.contract.AppMessageTypeSettingAndChannelContract;
import com.dorsanix.client.component.interfacee.contract.HtmlContract;
import com.dorsanix.client.component.interfacee.contract.LoginContract;
import com.dorsanix.client.component.interfacee.contract.ThirdModulePurviewContract;
import com.dorsanix.client.component.model.HtmlZipModel;
import com.dorsanix.client.component.model.ThirdModuleModel;
import com.dorsanix.client.component.utils.FileUtils;
import com.dorsanix.client.component.utils.GsonUtils;
import com.dorsanix.client.component.utils.HeaderUtils;
import com.dorsanix.client.component.utils.LidGenerator;
import com.dorsanix.client.component.utils.SpUtils;
import com.dorsanix.client.component.utils.SystemUtil;
import com.dorsanix.client.component.utils.ToastUtils;
import com.dorsanix.client.component.utils.Utils;
import com.dorsanix.client.component.utils.fileUtils.ZipTask;
import com.dorsanix.cloudoffices.MyApplication;
import com.dorsanix.cloudoffices.R;
import com.dorsanix.cloudoffices.bean.QueryCurrentLoginHumanInfoByToken;
import com.dorsanix.cloudoffices.httpservice.UrlHelper;
import com.dorsanix.cloudoffices.interfacee.contract.DoctorOrganizeContract;
import com.dorsanix.cloudoffices.model.DoctorOrganizeModel;
import com.dorsanix.cloudoffices.model.LoginPhoneModel;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each implemented contract supplies callbacks for one step of the startup chain, and each success
 * callback starts the next request, so the steps run strictly one after another.
 */
public class BerthActivity extends BaseWebActivity implements HtmlContract.HtmlCodeView,
        HtmlContract.UpdateJsonInfoCodeView, DoctorOrganizeContract.QueryDoctorOrganizeListDataView,
        DoctorOrganizeContract.QueryCurrentLoginHumanInfoByTokenView,
        ThirdModulePurviewContract.QueryThirdModulePurview, LoginContract.CheckAppTimeDeviationView,
        AppMessageTypeSettingAndChannelContract.QueryAppMessageTypeSettingAndChannel{
    private static final String TAG = "BerthActivity";
    private HtmlZipModel htmlZipModel;
    private RotateAnimation rotate;
    private ImageView mHeaderChrysanthemumIv;// 菊花
    private DoctorOrganizeModel doctorOrganizeModel;
    private LinearLayout downloading_ll;
    private TextView textView;

    /**
     * Kept so showInterruptDialog never stacks a second dialog and onDestroy can dismiss a visible
     * one.
     */
    private AlertDialog interruptDialog = null;
    /**
     * Set from the interrupt dialog and read by the broker-init worker thread once its blocking
     * call returns, so a cancelled init never touches the UI or starts the main screen.
     */
    private boolean isInterrupted = false;
    /**
     * Only packages that need a local copy, that is not using an online URL; its size is the
     * target that sizePageUI counts up to.
     */
    private ArrayList<PlistPackageBean> packList;
    /**
     * Latches after the first file error dialog, so several failing downloads or unzips produce
     * only one dialog.
     */
    private boolean showDialog = false;
    /**
     * Collects software and version ids of packages unzipped in this run; it is sent to the server
     * in one update once every package is counted.
     */
    private List<UpdateCurPackBean> updateCurPackBeanList = new ArrayList<>();
    /**
     * Number of packages confirmed ready so far; starts at 0 and must reach packList.size() before
     * broker init begins.
     */
    private int packageForceSize = 0;
    /**
     * Read from the launching intent and passed on unchanged to MainScreenActivity.
     */
    private boolean login;
    /**
     * Receives unzip results from ZipTask; created with the activity so it exists before any
     * package task starts.
     */
    private final MyHandler handler = new MyHandler(BerthActivity.this);

    private String token;
    private ThirdModuleModel thirdModuleModel;
    /**
     * With the counter starting at 1, a failed request is retried while the count is below 3,
     * giving three requests in all before login restarts.
     */
    private static final int MAX_RETRY_QUERY_THIRD_MODULE_PURVIEW_COUNT = 3;
    private int retryQueryThirdModulePurviewCount = 1;
    private LoginPhoneModel loginPhoneModel;
    /**
     * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
     */
    public static final int MAX_CHECK_TIME_IN_MILL = 10 * 60 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_berth_v2);
        // Storage permission is asked for before anything else; the reply comes back in
        // onRequestPermissionsResult under the same request code 806.
        if (!checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Utils.showPermissionMsgView(this, "设别权限使用说明", "用于下载更新安装包，若拒绝授权，将影响上述功能的使用", null);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 806);
        }

        // The saved token is reused for every later server query in the chain, so it must be read
        // before any model call.
        token = (String) SpUtils.get("token", "");
        if (getIntent() != null) {
            // Defaults to false when the intent has no such extra.
            login = getIntent().getBooleanExtra("login", false);
        }
        mHeaderChrysanthemumIv = findViewById(R.id.id_loading_iv);
        textView = findViewById(R.id.loading_text);
        downloading_ll = findViewById(R.id.downloading_ll);
        // Registered here and unregistered in onDestroy so broker progress events update
        // loading_text only while this screen lives.
        EventBus.getDefault().register(this);
        htmlZipModel = new HtmlZipModel(BerthActivity.this, this);
        doctorOrganizeModel = new DoctorOrganizeModel(BerthActivity.this, null, BerthActivity.this, null);
        initAnimation();

        thirdModuleModel = new ThirdModuleModel(this, this);
        // Only the fourth argument, this activity, is given, so the time-check result comes back
        // through the CheckAppTimeDeviationView callbacks.
        loginPhoneModel = new LoginPhoneModel(null, null, null, this);

        // An empty AppId means this install has none yet: getAPPID creates one first and then
        // starts the time check itself, so both branches reach queryServerUnixTimestamp exactly
        // once.
        String appId = (String) SpUtils.get("AppId", "");
        if (TextUtils.isEmpty(appId)) {
            getAPPID();
        } else {
            loginPhoneModel.queryServerUnixTimestamp();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down is answered false without going to the superclass, so the default back
        // handling does not run while startup is in progress.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the device serial as name to the worker-id service, stores the returned WorkerId,
     * derives an AppId from it with LidGenerator and then starts the time check; any empty or
     * failed reply shows an error and restarts login.
     */
    private void getAPPID() {
        String sn = Utils.getSN(this);
        JSONObject params = new JSONObject();
        try {
            params.put("name", sn);
            params.put("description", "YunZhenShi_Client_Android");
        } catch (JSONException e) {
            showError(R.string.txt_data_error_get_worker_id2);
            return;
        }
        // Both callbacks switch to the UI thread with runOnUiThread because they touch views and
        // show toasts.
        Http.post(UrlHelper.SERVICE_ASSIGN_WORKER_ID_URL, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(String str) {
                runOnUiThread(() -> {
                    Log.e("kdkdkdd", "OkHttpUtil.assignWorkerId.onSuccess():" + str);
                    hideLoading();
                    try {
                        AssignWorkerIdBean bean = GsonUtils.getInstance().fromJson(str, AssignWorkerIdBean.class);
                        // A reply counts as usable only if it parses, has opFlag set and carries
                        // non-empty data; anything else ends in the same app-id error.
                        if (bean == null || !bean.isOpFlag() || bean.getServiceResult() == null || TextUtils.isEmpty(bean.getServiceResult().getData())) {
                            showError(R.string.txt_data_error_gen_app_id);
                            return;
                        }
                        String workerId = bean.getServiceResult().getData();
                        SpUtils.put("WorkerId", workerId);
                        // WorkerId is stored before the AppId is generated from it, so both are
                        // saved by the time the chain continues.
                        String appId = LidGenerator.instance(workerId).nextId();
                        SpUtils.put("AppId", appId);
                        loginPhoneModel.queryServerUnixTimestamp();
                    } catch (Exception e) {
                        Log.e("kdkdkdd", "OkHttpUtil.assignWorkerId onSuccess() error:" + e.getMessage());
                        showError(R.string.txt_data_error_gen_app_id);
                    }
                });
            }

            @Override
            public void onFailure() {
                Log.e("kdkdkdd", "OkHttpUtil.HttpCallBack.onFailure()");
                runOnUiThread(() -> {
                    hideLoading();
                    showError(R.string.txt_data_error_get_worker_id);
                });
            }
        });
    }


    private void initAnimation() {
        // 第一个参数：开始的角度，开始的角度总是正东向。
        // 第二个参数：结束的角度
        // 第三个参数：pivotXType 为动画在X轴相对于物件位置类型
        // 第四个参数：pivotXValue 为动画相对于物件的X坐标的开始位置
        // 第五个参数：pivotYType 为动画在Y轴相对于物件位置类型
        // 第六个参数：pivotYValue 为动画相对于物件的Y坐标的开始位置
        rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置线性移动
        // 动画添加的添加线性 其实就是根据现在随着时间变化移动的快慢程度决定的 匀速的也就是线性
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(2000);// 每次转动的时间
        rotate.setRepeatCount(Animation.INFINITE);// -1代表一直转
        rotate.setFillAfter(true);// 不会回到起点
        rotate.setStartOffset(10);// 执行前的等待时间
        // 一定不要忘了，当你设置完动画以后要把动画添加到ImageView对象中

        mHeaderChrysanthemumIv.setAnimation(rotate);

    }


    /**
     * Builds loading text line by line from a broker progress event: an optional percent line, the
     * offline-time line or its fallback, and the CSV-count line with or without an estimated sync
     * time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBrokerInitProgressEvent(BrokerInitProgressEvent event) {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(event.getConsumePercent())) {
            sb.append(event.getConsumePercent() + "%").append("\n");
        }
        if (!TextUtils.isEmpty(event.getAppOffLineTime())) {
            sb.append(String.format(getString(R.string.txt_broker_sync_data_tips1), event.getAppOffLineTime())).append("\n");
        } else {
            sb.append(getString(R.string.txt_broker_sync_data_tips2)).append("\n");
        }
        if (!TextUtils.isEmpty(event.getEstimatedSynTime())) {
            sb.append(String.format(getString(R.string.txt_broker_sync_data_tips3), event.getCsvCount(), event.getEstimatedSynTime())).append("\n");
        } else {
            sb.append(String.format(getString(R.string.txt_broker_sync_data_tips4), event.getCsvCount())).append("\n");
        }
        textView.setText(sb.toString());
    }


    /**
     * Nulling rotate after clearing means a later spinner must be rebuilt by initAnimation, which
     * is why a retry calls initBroker(true).
     */
    private void clearAnimation() {
        mHeaderChrysanthemumIv.clearAnimation();
        rotate = null;
    }


    /**
     * needInitAnimation is true only on a retry after failure, when clearAnimation has already
     * dropped the earlier spinner.
     */
    private void initBroker(boolean needInitAnimation) {
        downloading_ll.setVisibility(View.VISIBLE);
        if (needInitAnimation) {
            initAnimation();
        }
        // setNoTimeout makes call() block until the broker finishes, so it runs on its own thread
        // and reports back through runOnUiThread.
        new Thread(() -> {
            CCResult result = CC.obtainBuilder("BrokerComponent")
                    .setActionName("action_broker_init")
                    .setNoTimeout()
                    .build()
                    .call();
            // After an interrupt the activity is already finishing, so neither success nor error
            // is shown.
            if (isInterrupted) {
                return;
            }
            // Success moves to the main screen; failure hides the progress area and offers retry
            // or exit through showErrorDialog.
            if (result.isSuccess()) {
                runOnUiThread(() -> {
                    clearAnimation();
                    setIntent();
                });
            } else {
                runOnUiThread(() -> {
                    downloading_ll.setVisibility(View.GONE);
                    clearAnimation();
                    showErrorDialog(result.getErrorMessage());
                });
            }
        }).start();
    }

    /**
     * Needs doctorOrganizes set by the organization query; it passes the selected index and the
     * list both as extras and in SpUtils, so they can also be read after this activity is
     * finished.
     */
    private void setIntent() {
        Intent mainIntent = new Intent(BerthActivity.this, MainScreenActivity.class);
        // Resolves the index of the user's data-owner organization, which also saves its name as
        // currentCaOrganizeName.
        int currentDoctorOrgSelectPosition = getCurrentDoctorOrgSelectPosition(doctorOrganizes);
        mainIntent.putExtra("extra_current_doctor_org_select_position", currentDoctorOrgSelectPosition);
        mainIntent.putExtra("extra_doctor_organize_list", (Serializable) doctorOrganizes);

        SpUtils.put("extra_current_doctor_org_select_position", currentDoctorOrgSelectPosition);
        SpUtils.put("extra_doctor_organize_list", GsonUtils.getInstance().toJson(doctorOrganizes));

        mainIntent.putExtra("login", login);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Not cancelable, so the user must choose: cancel clears login data via exitApp, OK restarts
     * broker init with a fresh spinner.
     */
    private void showErrorDialog(String message) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(String.format(getString(R.string.txt_broker_init_failed), message))
                .setNegativeButton(getString(R.string.txt_cancel), (dialog, which) -> {
                    exitApp();
                })
                .setPositiveButton(getString(R.string.txt_ok), (dialog, which) -> {
                    initBroker(true);
                })
                .show();
    }

    /**
     * Confirming sends the broker interrupt action and marks isInterrupted before finishing, so
     * the still-running init thread drops its result.
     */
    private void showInterruptDialog() {
        if (interruptDialog != null && interruptDialog.isShowing()) {
            return;
        }
        interruptDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(getString(R.string.txt_broker_init_interrupt))
                .setNegativeButton(getString(R.string.txt_cancel), (dialog, which) -> {
                })
                .setPositiveButton(getString(R.string.txt_ok), (dialog, which) -> {
                    CC.obtainBuilder("BrokerComponent")
                            .setActionName("action_broker_init_interrupt")
                            .build()
                            .call();
                    isInterrupted = true;
                    finish();
                })
                .show();
    }

    /**
     * Filled by a non-empty organization query reply and later read by setIntent.
     */
    private List<QueryDoctorOrganizeBean.ServiceResultDTO.DataDTO> doctorOrganizes;

    /**
     * Returns the first index whose caOrganizeId equals the broker's dataOwnerOrgId, or 0 if none
     * matches. For organizations [A, B, C] with dataOwnerOrgId equal to B's id it saves B's name
     * and returns 1; with no match it returns 0 and saves no name.
     */
    private int getCurrentDoctorOrgSelectPosition(List<QueryDoctorOrganizeBean.ServiceResultDTO.DataDTO> doctorOrganizes) {
        int currentDoctorOrgSelectPosition = 0;
        for (int i = 0; i < doctorOrganizes.size(); i++) {
            QueryDoctorOrganizeBean.ServiceResultDTO.DataDTO doctorOrganize = doctorOrganizes.get(i);
            // dataOwnerOrgId is set in onQueryCurrentLoginHumanInfoByTokenResponseSuccess before
            // broker init starts, so it is filled by the time this runs.
            if (BrokerApplication.getAppConfigDataBean().dataOwnerOrgId.equals(doctorOrganize.getCaOrganizeId())) {
                SpUtils.put("currentCaOrganizeName", doctorOrganize.getCaOrganizeName());
                currentDoctorOrgSelectPosition = i;
                break;
            }
        }
        return currentDoctorOrgSelectPosition;
    }

    @Override
    protected void onDestroy() {
        // Removing all handler callbacks and messages keeps queued unzip results from reaching a
        // destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (interruptDialog != null && interruptDialog.isShowing()) {
            interruptDialog.dismiss();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Resets the ready-package count along with the rest of teardown.
        packageForceSize = 0;

    }

    /**
     * Turns the server's web-app list into PlistPackageBean entries with null or empty text fields
     * replaced by "". Packages served from an online URL only get their info written to a file for
     * later opening; all others go into packList and are checked by calculationData.
     */
    @Override
    public void onHtmlSuccess(AppZipBean appZipBean) {
        if (appZipBean == null) {
            return;
        }
        AppZipBean.ServiceResultBean serviceResultBean = appZipBean.getServiceResult();
        if (serviceResultBean == null) {
            return;
        }
        List<AppZipBean.ServiceResultBean.WebAppsBean> webApps = serviceResultBean.getWebApps();
        // The list is reused and cleared, so a repeated reply replaces rather than appends the
        // earlier packages.
        if (packList == null) {
            packList = new ArrayList<>();
        } else {
            packList.clear();
        }
        for (int i = 0; i < webApps.size(); i++) {
            PlistPackageBean packageBean = new PlistPackageBean();
            packageBean.setSoftware_id(TextUtils.isEmpty(webApps.get(i).getSoftware_id()) ? "" : webApps.get(i).getSoftware_id());
            packageBean.setSoftware_name(TextUtils.isEmpty(webApps.get(i).getSoftware_name()) ? "" : webApps.get(i).getSoftware_name());
            packageBean.setApp_package_name(TextUtils.isEmpty(webApps.get(i).getApp_package_name()) ? "" : webApps.get(i).getApp_package_name());
            packageBean.setWebapp_url(TextUtils.isEmpty(webApps.get(i).getWebapp_url()) ? "" : webApps.get(i).getWebapp_url());
            // local_path is turned into text with toString, unlike the other string fields, and
            // becomes "" only when null.
            packageBean.setLocal_path(webApps.get(i).getLocal_path() == null ? "" : webApps.get(i).getLocal_path().toString());
            packageBean.setZip_path(TextUtils.isEmpty(webApps.get(i).getZip_path()) ? "" : webApps.get(i).getZip_path());
            packageBean.setVersion(TextUtils.isEmpty(webApps.get(i).getVersion()) ? "" : webApps.get(i).getVersion());
            packageBean.setVersion_id(webApps.get(i).getVersion_id() == null ? "" : webApps.get(i).getVersion_id());
            packageBean.setForce_update(webApps.get(i).isForce_update());
            packageBean.setSoftware_type(TextUtils.isEmpty(webApps.get(i).getSoftware_type()) ? "" : webApps.get(i).getSoftware_type());
            packageBean.setFile_hash_code(TextUtils.isEmpty(webApps.get(i).getFile_hash_code()) ? "" : webApps.get(i).getFile_hash_code());
            packageBean.setUsing_online_url(webApps.get(i).isUsing_online_url());
            // Entries that packList.contains already reports as present are skipped, so sizePageUI
            // counts each only once.
            if (!packageBean.isUsing_online_url()) {
                if (!packList.contains(packageBean)) {
                    packList.add(packageBean);
                }
            } else {
                //不下载包，把当前信息缓存到本地，方便打开时候解析
                String json = new Gson().toJson(packageBean);
                FileUtils.saveDataToFile(packageBean, json);
            }
        }
        // Runs once the whole list is built, so packList.size() is final before any package is
        // counted.
        calculationData();
    }


    /**
     * With nothing to download the broker starts at once; otherwise each package is checked, and
     * the last one to become ready starts the broker from sizePageUI.
     */
    private void calculationData() {
        if (packList.isEmpty()) {
            textView.setText(getString(R.string.loading_data));
            initBroker(false);
            return;
        }
        // Downloads and unzips finish later on other callbacks, so this loop only starts the work
        // and does not wait.
        for (int i = 0; i < packList.size(); i++) {
            PlistPackageBean packageBean = packList.get(i);
            ifPackage(packageBean);
        }
    }

    /**
     * Decides whether a package is already usable: a saved record, an existing unzip folder and an
     * equal saved version mean it is counted as ready at once; a missing record, missing folder or
     * changed version triggers a download.
     */
    private void ifPackage(PlistPackageBean packageBean) {
        String packageDataFromFile = FileUtils.getDatafromFile(packageBean.getSoftware_id());
        if (TextUtils.isEmpty(packageDataFromFile)) {
            downLoadPackage(packageBean);
        } else {
            Gson gson = new Gson();
            PlistPackageBean dataFromFile = gson.fromJson(packageDataFromFile, PlistPackageBean.class);
            // Non-resource packages unzip into one folder per version, App/<package>/<version>,
            // under the app's files directory.
            String filePath = getFilesDir().getAbsolutePath() + "/App/" + packageBean.getApp_package_name() + "/" + packageBean.getVersion();
            // Type "3" resource packages share App/<package> across versions, matching the path
            // used in downLoadResourcePackage.
            if (!TextUtils.isEmpty(packageBean.getSoftware_type()) && packageBean.getSoftware_type().equals("3")) {
                filePath = getFilesDir().getAbsolutePath() + "/App/" + packageBean.getApp_package_name();
            }
            File file = new File(filePath);
            if (file.exists()) {
                // Compares the saved version with the server version by text; for a saved "1.2"
                // against a new "1.3" the package is downloaded again.
                if (dataFromFile.getVersion().equals(packageBean.getVersion())) {
                    // The current bean is written back so the saved record holds the latest server
                    // fields even when nothing is downloaded.
                    FileUtils.saveDataToFile(packageBean, gson.toJson(packageBean));
                    //没有更新
                    sizePageUI();
                } else {
                    //有更新
                    downLoadPackage(packageBean);

                }
            } else {
                downLoadPackage(packageBean);
            }
        }
    }

    /**
     * Type "3" is a resource package that unzips into a folder shared by all versions. Other types
     * unzip into a folder per version. A null bean or an empty type counts as ready without a
     * download.
     */
    private void downLoadPackage(PlistPackageBean packageBean) {
        if (packageBean != null && !TextUtils.isEmpty(packageBean.getSoftware_type())) {
            if (packageBean.getSoftware_type().equals("3")) {
                downLoadResourcePackage(packageBean);
            } else {
                downLoadWebAppPackage(packageBean);
            }
        } else {
            sizePageUI();
        }
    }

    /**
     * Like downLoadWebAppPackage, but unzips into the shared App/<package>/ folder, and does
     * nothing at all when zip_path is empty.
     */
    private void downLoadResourcePackage(PlistPackageBean packageBean){
        if (!TextUtils.isEmpty(packageBean.getZip_path())) {
            if (!packageBean.isUsing_online_url()) {
                // The trailing slash keeps every version of this resource package unzipping into
                // the same folder.
                String unZipPath = getFilesDir().getAbsolutePath() + "/App/" + packageBean.getApp_package_name() + "/";
                // A zip cached from an earlier run is looked for at
                // cacheDir/<package>/<version>.zip, and its MD5 decides whether a new download is
                // needed.
                String cacheZipPath = getCacheDir().getAbsolutePath() + "/" + packageBean.getApp_package_name() + "/" + packageBean.getVersion() + ".zip";
                String localMd5 = FileUtils.getFileMD5(new File(cacheZipPath));

                // An empty server hash always forces a download; otherwise the cached zip is
                // reused only when its MD5 equals the server's hash.
                if (TextUtils.isEmpty(packageBean.getFile_hash_code()) || !packageBean.getFile_hash_code().equals(localMd5)) {
                    //缓存的md5和即将更新的包md5值不同，那就重新下载
                    DownloadUtil.getInstance().downloadSingleFile(packageBean, getFilesDir() + File.separator + "Zip", new DownloadUtil.DownloadCallBack() {
                        @Override
                        public void onError(String errMsg) {
                            AppLog appLog = OkHttpUtil.getInstance().getPhoneInfo(DorsanixCloudApplication.getApplicationsContext());
                            appLog.setReqUrl(packageBean.getZip_path());
                            appLog.setReqParam(packageBean.getZip_path());
                            appLog.setErrLevel("warn");
                            appLog.setErrMsg(errMsg);
                            appLog.setEventName("H5资源包下载失败");
                            appLog.setErrCode("AND" + DorsanixCloudApplication.getAppConfigDataBean().APP_TYPE_FOR_ERROR_CODE + "0002400001");
                            appLog.setRemark("service");
                            OkHttpUtil.getInstance().sendPostRequest(DorsanixCloudApplication.getAppConfigDataBean().SERVICE_LOG_URL, appLog);
                            if (!isFinishing() && !showDialog) {
                                showFileErrorDialog();
                                showDialog = true;
                            }
                        }

                        @Override
                        public void onSuccess(PlistPackageBean bean, String zipPath) {
                            // Unzipping runs in ZipTask, which reports through handler; the
                            // package is counted there on success, not here.
                            new ZipTask(zipPath, unZipPath,packageBean, handler).execute();
                        }
                    });
                } else {
                    // The cached zip already matches the expected hash, so it is unzipped directly
                    // without a network call.
                    new ZipTask(cacheZipPath, unZipPath,packageBean, handler).execute();
                }
            } else {
                //不下载包，更新是否打开
                List<UpdateCurPackBean> updateCurPackBeanList = new ArrayList<>();
                // This local list shadows the field and holds only this package, so its open state
                // is sent to the server at once instead of being batched.
                updateCurPackBeanList.add(new UpdateCurPackBean(packageBean.getSoftware_id(), packageBean.getVersion_id()));
                String updateCurJson = new Gson().toJson(updateCurPackBeanList);
                htmlZipModel.updatePackageInfo(token, updateCurJson);
            }
        }
    }

    /**
     * For packages not served online, reuses a cached zip whose MD5 matches the server hash or
     * downloads a new one, then unzips it into App/<package>/<version>; online packages only
     * report their current version to the server.
     */
    private void downLoadWebAppPackage(PlistPackageBean packageBean) {
        if (!packageBean.isUsing_online_url()) {
            String unZipPath = getFilesDir().getAbsolutePath() + "/App/" + packageBean.getApp_package_name() + "/" + packageBean.getVersion();
            String cacheZipPath = getCacheDir().getAbsolutePath() + "/" + packageBean.getApp_package_name() + "/" + packageBean.getVersion() + ".zip";
            String localMd5 = FileUtils.getFileMD5(new File(cacheZipPath));

            // Same rule as for resource packages: an empty server hash or an MD5 mismatch with the
            // cached zip means a new download into files/Zip.
            if (TextUtils.isEmpty(packageBean.getFile_hash_code()) || !packageBean.getFile_hash_code().equals(localMd5)) {
                //缓存的md5和即将更新的包md5值不同，那就重新下载
                DownloadUtil.getInstance().downloadSingleFile(packageBean, getFilesDir() + File.separator + "Zip", new DownloadUtil.DownloadCallBack() {
                    @Override
                    public void onError(String errMsg) {
                        AppLog appLog = OkHttpUtil.getInstance().getPhoneInfo(DorsanixCloudApplication.getApplicationsContext());
                        appLog.setReqUrl(packageBean.getZip_path());
                        appLog.setReqParam(packageBean.getZip_path());
                        appLog.setErrLevel("warn");
                        appLog.setErrMsg(errMsg);
                        appLog.setEventName("H5资源包下载失败");
                        appLog.setErrCode("AND" + DorsanixCloudApplication.getAppConfigDataBean().APP_TYPE_FOR_ERROR_CODE + "0002400001");
                        appLog.setRemark("service");
                        OkHttpUtil.getInstance().sendPostRequest(DorsanixCloudApplication.getAppConfigDataBean().SERVICE_LOG_URL, appLog);
                        if (!isFinishing() && !showDialog) {
                            showFileErrorDialog();
                            showDialog = true;
                        }
                    }

                    @Override
                    public void onSuccess(PlistPackageBean bean, String zipPath) {
                        new ZipTask(zipPath, unZipPath,packageBean, handler).execute();
                    }
                });

            } else {
                // Reached only when the cached zip's MD5 equals a non-empty server hash.
                new ZipTask(cacheZipPath, unZipPath,packageBean, handler).execute();
            }

        } else {
            //不下载包，更新是否打开
            List<UpdateCurPackBean> updateCurPackBeanList = new ArrayList<>();
            // This local list shadows the field, so only this package is sent, right away.
            updateCurPackBeanList.add(new UpdateCurPackBean(packageBean.getSoftware_id(), packageBean.getVersion_id()));
            String updateCurJson = new Gson().toJson(updateCurPackBeanList);
            htmlZipModel.updatePackageInfo(token, updateCurJson);
        }
    }

    /**
     * Called once per ready package, from ifPackage, downLoadPackage or the unzip-success message,
     * and updates the counter text. With 3 packages the text goes (1/3), (2/3), (3/3), and the
     * third call sends the batched update and starts the broker.
     */
    private void sizePageUI() {
        packageForceSize++;
        textView.setText(getString(R.string.loading_resources) + "(" + packageForceSize + "/" + packList.size() + ")");
        // Only the exact equality triggers the next step, so the broker starts once, when the last
        // package is counted.
        if (packageForceSize == packList.size()) {
            // The update is sent only if at least one package was unzipped in this run; packages
            // reused as-is add nothing to the list.
            if (updateCurPackBeanList.size() > 0) {
                String updateCurJson = new Gson().toJson(updateCurPackBeanList);
                htmlZipModel.updatePackageInfo(token, updateCurJson);
            }

            textView.setText(getString(R.string.loading_data));
            initBroker(false);
        }
    }


    /**
     * A failed package-list request shows the same file error dialog as a failed download.
     */
    @Override
    public void onHtmlFaile(String errorMsg) {
        showFileErrorDialog();
    }

    /**
     * A reply counts as success only with a non-empty organization list; the list is then kept for
     * setIntent and the current user's info is queried next.
     */
    @Override
    public void onQueryDoctorOrganizeListDataResponseSuccess(QueryDoctorOrganizeBean queryDoctorOrganizeBean) {
        Log.e(TAG, "onQueryDoctorOrganizeListDataResponseSuccess():" + queryDoctorOrganizeBean);
        // The size check assumes getData() is non-null whenever getServiceResult() is present.
        boolean success = queryDoctorOrganizeBean != null && queryDoctorOrganizeBean.getServiceResult() != null && queryDoctorOrganizeBean.getServiceResult().getData().size() > 0;
        if (success) {
            doctorOrganizes = queryDoctorOrganizeBean.getServiceResult().getData();
            doctorOrganizeModel.queryCurrentLoginHumanInfoByToken(token);
        } else {
            String result;
            if (queryDoctorOrganizeBean != null && !TextUtils.isEmpty(queryDoctorOrganizeBean.getErrorMsg())) {
                result = String.format(getString(R.string.login_query_doctor_organize_error2), queryDoctorOrganizeBean.getErrorMsg());
            } else {
                result = getString(R.string.login_query_doctor_organize_error);
            }
            // The server's own error text is shown when present, otherwise a generic organization
            // error, and then login restarts.
            showQueryLoginHumanOrganizeFailedTips(result);
        }
    }

    @Override
    public void onQueryDoctorOrganizeListDataFailed(String msg) {
        showQueryLoginHumanOrganizeFailedTips(msg);
    }

    /**
     * Requires a non-empty staff organization id; it becomes the broker's dataOwnerOrgId, is saved
     * with the user info, and the broker database is opened before the web-app packages are
     * requested.
     */
    @Override
    public void onQueryCurrentLoginHumanInfoByTokenResponseSuccess(QueryCurrentLoginHumanInfoByToken queryCurrentLoginHumanInfoByToken) {
        // Any missing level of the reply or an empty organization id leads to the same error and a
        // login restart.
        if (queryCurrentLoginHumanInfoByToken == null || queryCurrentLoginHumanInfoByToken.getServiceResult() == null || queryCurrentLoginHumanInfoByToken.getServiceResult().getData() == null || TextUtils.isEmpty(queryCurrentLoginHumanInfoByToken.getServiceResult().getData().getStaffCaOrganizeId())) {
            String errorMsg = getString(R.string.login_query_current_login_human_info_By_Token_error);
            showQueryLoginHumanOrganizeFailedTips(errorMsg);
        } else {

            // dataOwnerOrgId is set before brokerDeviceUniqueId because the device id below is
            // derived from it.
            BrokerApplication.getAppConfigDataBean().dataOwnerOrgId = queryCurrentLoginHumanInfoByToken.getServiceResult().getData().getStaffCaOrganizeId();
            LogUtil.log("cost", "BerthActivity.onQueryCurrentLoginHumanInfoByTokenResponseSuccess() StaffCaOrganizeId:" + BrokerApplication.getAppConfigDataBean().dataOwnerOrgId);
            // The unique id is the MD5 of the Android device id joined with the organization id,
            // so it differs per device and per organization.
            BrokerApplication.getAppConfigDataBean().brokerDeviceUniqueId = HeaderUtils.md5(SystemUtil.getAndroidDeviceId(DorsanixCloudApplication.getApplicationsContext()) + BrokerApplication.getAppConfigDataBean().dataOwnerOrgId);
            SpUtils.put("dataOwnerOrgId", BrokerApplication.getAppConfigDataBean().dataOwnerOrgId);
            SpUtils.put("queryCurrentLoginHumanInfoByToken", GsonUtils.getInstance().toJson(queryCurrentLoginHumanInfoByToken.getServiceResult().getData()));

            // If opening the database throws, broker cache data is cleared and the open is tried
            // once more; a second failure is not caught here.
            try {
                initBrokerDB();
            } catch (Exception e) {
                CC.obtainBuilder("BrokerComponent")
                        .setActionName("action_clear_cache_data")
                        .build()
                        .call();
                initBrokerDB();
            }
            // Requests the web-app package settings, which leads on to the package steps and
            // finally broker init.
            htmlZipModel.updateZipSetting(this.token);
        }
    }

    @Override
    public void onQueryCurrentLoginHumanInfoByTokenFailed(String errorMsg) {
        showQueryLoginHumanOrganizeFailedTips(errorMsg);
    }


    /**
     * Posts to the UI thread so it can be called from any callback; an empty message falls back to
     * the generic organization error before login restarts.
     */
    private void showQueryLoginHumanOrganizeFailedTips(String errorMsg) {
        runOnUiThread(() -> {
            Utils.hidePermissionMsgView();
            ToastUtils.showLongText(TextUtils.isEmpty(errorMsg) ? getString(R.string.login_query_doctor_organize_error) : errorMsg);
            clearAnimation();
            LogUtil.log("action_clear_cache_data() 11111:" + errorMsg);
            reStartLogin();
        });
    }

    /**
     * Wipes the saved login data (token, org id, user info, caId, IM login info and the MMKV
     * userLink key), asks the broker to clear its cache and finishes the screen.
     */
    private void exitApp() {
        Utils.hidePermissionMsgView();
        SpUtils.put("token", "");
        SpUtils.put("dataOwnerOrgId", "");
        SpUtils.put("userInfo", "");
        SpUtils.put("caId", "");
        SpUtils.setObject("imLoginInfo", null);
        // requireNonNull turns a missing default MMKV instance into an immediate
        // NullPointerException here.
        Objects.requireNonNull(MMKV.defaultMMKV()).removeValueForKey("userLink");

        LogUtil.log("action_clear_cache_data() 22222 ");
        CC.obtainBuilder("BrokerComponent")
                .setActionName("action_clear_cache_data")
                .build()
                .call();
        finish();
    }

    /**
     * initializeInstance must run before getInstance for the database to open.
     */
    private void initBrokerDB() {
        DBManager.initializeInstance();
        DBManager.getInstance().openDatabase();
    }

    /**
     * Stores whether the TIM and Broadcast modules are enabled, then moves on to the message-type
     * settings query.
     */
    @Override
    public void onQueryThirdModulePurviewSuccess(QueryThirdModulePurviewBean bean) {
        SpUtils.put("tencentImEnable", bean.checkThirdModuleEnable("TIM"));
        SpUtils.put("trtcEnable", bean.checkThirdModuleEnable("Broadcast"));
        thirdModuleModel.queryAppMessageTypeSettingAndChannel(this.token);
    }




    /**
     * Retries until the counter reaches the maximum: failures at counts 1 and 2 retry and raise
     * it, and the failure at count 3 shows a toast and restarts login.
     */
    @Override
    public void onQueryThirdModulePurviewFailed(String msg) {
        if (retryQueryThirdModulePurviewCount >= MAX_RETRY_QUERY_THIRD_MODULE_PURVIEW_COUNT) {
            Toast.makeText(BerthActivity.this, R.string.txt_query_third_module_purview_failed, Toast.LENGTH_LONG).show();
            reStartLogin();
        } else {
            thirdModuleModel.queryThirdModulePurview();
            retryQueryThirdModulePurviewCount++;
        }

    }

    /**
     * Settings are stored only when the reply is valid, but the chain continues to the
     * organization query either way.
     */
    @Override
    public void onQueryAppMessageTypeSettingAndChannelSuccess(QueryAppMessageTypeSettingAndChannelBean bean) {
        LogUtil.log("BerthActivity.onQueryAppMessageTypeSettingAndChannelSuccess():" + bean);
        if (bean != null && bean.isOpFlag() && bean.getServiceResult() != null) {
            SpUtils.setObject("appMessage", bean.getServiceResult());
        }
        doctorOrganizeModel.queryDoctorOrganize(token);
    }

    @Override
    public void onQueryAppMessageTypeSettingAndChannelFailed(String msg) {
        LogUtil.log("BerthActivity.onQueryAppMessageTypeSettingAndChannelFailed():" + msg);
        // A failed settings query does not stop startup; the organization query runs as on
        // success.
        doctorOrganizeModel.queryDoctorOrganize(token);
    }

    /**
     * Save results need no action on this screen, so both callbacks are empty.
     */
    @Override
    public void onSaveSuccess(UpdateInfoVBean data) {

    }

    @Override
    public void onSaveFaile(String msg) {

    }

    /**
     * Static with a weak reference so queued unzip messages do not keep a finished activity alive.
     */
    static final class MyHandler extends Handler {
        WeakReference<BerthActivity> berthActivityWeakReference;

        public MyHandler(BerthActivity berthActivity) {
            berthActivityWeakReference = new WeakReference<>(berthActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            BerthActivity berthActivity = berthActivityWeakReference.get();
            // Messages that arrive after the activity is gone or finishing are dropped.
            if (berthActivity == null || berthActivity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                // On success the package is recorded for the batched server update, its info saved
                // to file, older files removed through FileUtils.deleteOldFile, and then it is
                // counted as ready.
                case ZipTask.UNZIP_SUCCESS:
                    Bundle bundle = msg.getData();
                    if (bundle == null) {
                        return;
                    }
                    // ZipTask is expected to put the package under the key "packageBean"; a
                    // message without it would fail on the next line.
                    PlistPackageBean finishPackageBean = bundle.getParcelable("packageBean");
                    berthActivity.updateCurPackBeanList.add(new UpdateCurPackBean(finishPackageBean.getSoftware_id(), finishPackageBean.getVersion_id()));
                    String json = new Gson().toJson(finishPackageBean);
                    FileUtils.saveDataToFile(finishPackageBean, json);
                    FileUtils.deleteOldFile(berthActivity,finishPackageBean);
                    berthActivity.sizePageUI();
                    break;
                // An unzip failure is reported to the log service with the error text from the
                // message and shows the file error dialog once, with no retry; the package is
                // never counted.
                case ZipTask.UNZIP_FAILED:
                    Bundle data = msg.getData();
                    if (data == null) {
                        return;
                    }
                    PlistPackageBean packageBean = data.getParcelable("packageBean");
                    AppLog appLog = OkHttpUtil.getInstance().getPhoneInfo(DorsanixCloudApplication.getApplicationsContext());
                    appLog.setReqUrl(packageBean.getZip_path());
                    appLog.setReqParam(packageBean.getZip_path());
                    appLog.setErrLevel("warn");
                    appLog.setErrMsg(data.getString("error"));
                    appLog.setEventName("H5资源包解压失败");
                    appLog.setErrCode("AND" + DorsanixCloudApplication.getAppConfigDataBean().APP_TYPE_FOR_ERROR_CODE + "0002400001");
                    appLog.setRemark("service");
                    OkHttpUtil.getInstance().sendPostRequest(DorsanixCloudApplication.getAppConfigDataBean().SERVICE_LOG_URL, appLog);
                    if (!berthActivity.isFinishing() && !berthActivity.showDialog) {
                        berthActivity.showFileErrorDialog();
                        berthActivity.showDialog = true;
                    }
                    break;
            }
        }
    }

    /**
     * The explanation view is hidden whatever the answer; only a grant to request 806 starts the
     * application's logs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Utils.hidePermissionMsgView();
        if (requestCode == 806) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MyApplication.application.initLogs();
            } else {
                Toast.makeText(BerthActivity.this, "请设置存储权限,要不您无法下载安装包", Toast.LENGTH_LONG).show();
            }
        }

    }


    /**
     * Compares the server Unix time in milliseconds with the device clock and continues to the
     * third-module query only when they differ by at most 10 minutes. For example, server
     * 1,000,000,000 and device 1,000,700,000 differ by 700,000 ms, which exceeds 600,000, so the
     * user is asked to correct the system time.
     */
    @Override
    public void onCheckAppTimeDeviationSuccess(QueryServerUnixTimestamp obj) {
        if (obj == null) {
            showError(R.string.txt_correct_the_system_time_error);
        } else {
            long timestamp = obj.getServiceResult();
            // A missing reply or a timestamp of zero or below counts as a failed check, not as
            // clock drift.
            if (timestamp <= 0) {
                showError(R.string.txt_correct_the_system_time_error);
            } else {
                // abs makes a device clock that is ahead fail the same way as one that is behind.
                long deviation = Math.abs(timestamp - System.currentTimeMillis());
                if (deviation > MAX_CHECK_TIME_IN_MILL) {
                    showError(R.string.txt_correct_the_system_time);
                } else {
                    thirdModuleModel.queryThirdModulePurview();
                }
            }
        }
    }

    @Override
    public void onCheckAppTimeDeviationFaile(String str) {
        showError(R.string.txt_correct_the_system_time_error);
    }

    /**
     * Every fatal startup error ends here: a long toast, then a restart of login.
     */
    private void showError(int resId) {
        Toast.makeText(BerthActivity.this, resId, Toast.LENGTH_LONG).show();
        reStartLogin();
    }

}
