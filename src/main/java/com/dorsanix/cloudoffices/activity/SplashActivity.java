/*
 * Runs the launch screen: a consent flag stored in MMKV decides whether init runs at once or only
 * after the privacy dialog is accepted. init starts an app update check through HtmlZipModel, and
 * the result comes back through onUpdateSuccess or onUpdateFaile. Unless an update is being
 * installed, checkData re-extracts recorded zip packages, and message 1000 is posted to MyHandler
 * after 1500 ms to choose login, offline main screen or BerthActivity. ZipTask reports each
 * finished extraction to the same handler, which then reports the package version and tidies
 * files. The token field and the handler are shared by these steps.
 */
package com.dorsanix.cloudoffices.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.ZipUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.android.broker.component.biz.BrokerBiz;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.client.component.DorsanixCloudApplication;
import com.dorsanix.client.component.base.BaseActivity;
import com.dorsanix.client.component.bean.AppClientUpdateBean;
import com.dorsanix.client.component.bean.PlistPackageBean;
import com.dorsanix.client.component.bean.QueryDoctorOrganizeBean;
import com.dorsanix.client.component.bean.UpdateInfoVBean;
import com.dorsanix.client.component.bean.updatebean.UpdateCurPackBean;
import com.dorsanix.client.component.databases.bean.LocalZipEntity;
import com.dorsanix.client.component.databases.tabutils.LocalZipUtils;
import com.dorsanix.client.component.http.utils.OkHttpUtil;
import com.dorsanix.client.component.interfacee.contract.HtmlContract;
import com.dorsanix.client.component.model.HtmlZipModel;
import com.dorsanix.client.component.utils.FileUtils;
import com.dorsanix.client.component.utils.GsonUtils;
import com.dorsanix.client.component.utils.HeaderUtils;
import com.dorsanix.client.component.utils.NetWorkInfoUtils;
import com.dorsanix.client.component.utils.SpUtils;
import com.dorsanix.client.component.utils.SystemUtil;
import com.dorsanix.client.component.utils.Utils;
import com.dorsanix.client.component.utils.fileUtils.ZipTask;
import com.dorsanix.cloudoffices.MyApplication;
import com.dorsanix.cloudoffices.R;
import com.dorsanix.cloudoffices.httpservice.UrlHelper;
import com.dorsanix.cloudoffices.view.PrivacyDialog;
import com.dorsanix.cloudoffices.view.UpdateDialog;
import com.dorsanix.cloudoffices.view.UpdateProgressDialog;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SplashActivity extends BaseActivity implements HtmlContract.UpdateJsonInfoCodeView, HtmlContract.AppClientUpdate {


    /**
     * Posted messages, both the delayed navigation and ZipTask results, arrive here on the main
     * thread; MyHandler holds the activity only weakly.
     */
    private final MyHandler handler = new MyHandler(this);

    /**
     * Read from SpUtils in init, then reused by checkData and the UNZIP_SUCCESS branch; it is an
     * empty string when no token is stored.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A toast marks builds whose service URL contains "test".
        if (UrlHelper.SERVICE_URL.contains("test")){
            Toast.makeText(this, "测试环境", Toast.LENGTH_LONG).show();
        }


        // decodeBool returns false when the key was never written, so a first launch shows the
        // dialog; requireNonNull throws if MMKV yields no default instance.
        if (Objects.requireNonNull(MMKV.defaultMMKV()).decodeBool("privacy")) {
            init();
        } else {
            showPrivacyDialog();
        }

        LogUtil.log("cexo", "LoginActivity.onCreate()");
    }

    private PrivacyDialog privacyDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs are dismissed here so no window stays attached to the destroyed activity.
        if (appUpdateDialog != null && appUpdateDialog.isShowing()) {
            appUpdateDialog.dismiss();
        }
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
        if (handler!=null) {
            // Passing null removes every pending message, so the delayed 1000 message cannot start
            // another screen after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void showPrivacyDialog() {
        // Only one privacy dialog is kept attached; an earlier one is closed before being
        // replaced.
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
        privacyDialog = new PrivacyDialog(this);
        privacyDialog.show();
        privacyDialog.setInterfaceListener(new PrivacyDialog.InterfaceListener() {
            @Override
            public void onSubmitClick() {
                // The flag is saved before init so the next launch skips the dialog.
                Objects.requireNonNull(MMKV.defaultMMKV()).encode("privacy", true);
                init();
            }

            @Override
            public void onCancelClick() {
                // Declining closes the app's splash without running init or any navigation.
                SplashActivity.this.finish();
            }
        });
    }

    private void init() {
        MyApplication.application.initData();
        getNetIp();
        // The model is built once, with this activity as both callback interfaces, and reused if
        // init runs again.
        if (htmlZipModel == null) {
            htmlZipModel = new HtmlZipModel(this, this);
        }
        token = (String) SpUtils.get("token", "");
        htmlZipModel.updateApp(token);

    }

    private static void getNetIp() {

        // A separate thread keeps the network call off the main thread; no result is read back
        // here.
        new Thread(() -> OkHttpUtil.getInstance().getNetIp()).start();

    }

    private HtmlZipModel htmlZipModel;

    /**
     * 从assets复制zip包并解压
     */
    private void initZip() {
        new Thread(() -> {
            try {
                // Copies the assets "zip" folder into the files dir, where the two archives below
                // are then extracted into App.
                FileUtils.copyFilesFassets(this, "zip", getFilesDir().getAbsolutePath());
                ZipUtils.unzipFile(getFilesDir().getAbsolutePath() + "/common-library.zip", getFilesDir().getAbsolutePath() + "/App");
                ZipUtils.unzipFile(getFilesDir().getAbsolutePath() + "/dist.zip", getFilesDir().getAbsolutePath() + "/App");
            } catch (IOException e) {
                e.printStackTrace();
                Log.i("ss--", e.getMessage());
            }
        }).start();

    }

    /**
     * Extraction only runs when a token exists and Utils.differHours(last stored time, now) is
     * below 360; with no stored time the default "10000" is used. A non-numeric stored value makes
     * parseLong throw.
     */
    private void checkData() {
        long curTimeMillis = System.currentTimeMillis();
        String lastTime = (String) SpUtils.get("curTimeMillis", "10000");
        if (!TextUtils.isEmpty(token)) {
            if (Utils.differHours(Long.parseLong(Objects.requireNonNull(lastTime)), curTimeMillis) < 360) {
                OkHttpUtil.getInstance().getAcceleratedLink(token);

                // Database reads and task creation run on a worker thread, away from the main
                // thread.
                new Thread(() -> {
                    //解压本地记录的zip包
                    List<LocalZipEntity> list = LocalZipUtils.getInstance().queryAllDevices();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            LocalZipEntity bean = list.get(i);
                            String path = bean.getPath();
                            File file = new File(path);
                            // Records whose JSON is missing or parses to null are skipped by the
                            // check below, as are those whose zip file no longer exists.
                            PlistPackageBean plistPackageBean = new Gson().fromJson(bean.getJson(), PlistPackageBean.class);
                            if (file.exists() && plistPackageBean != null) {
                                // Target layout is filesDir/App/<package name>/<version>, so each
                                // version gets its own folder.
                                String unZipPath = getFilesDir().getAbsolutePath() + "/App" + "/" + plistPackageBean.getApp_package_name() + "/" + plistPackageBean.getVersion();
                                // The handler is passed in so each finished extraction comes back
                                // as UNZIP_SUCCESS.
                                new ZipTask(bean.getPath(), unZipPath, plistPackageBean, handler).execute();
                            }
                        }
                    }
                }).start();

            }

        }
    }



    /**
     * Kept so onRequestPermissionsResult can open the download dialog after permission is granted.
     */
    private AppClientUpdateBean updateBean;

    @Override
    public void onUpdateSuccess(AppClientUpdateBean info) {
        if (info == null) return;
        if (info.getServiceResult() == null) return;
        updateBean = info;
        int versionCode = HeaderUtils.getAppVersionCode(this);
        // An update is offered only when the server's inner version is higher; e.g. server 12
        // against installed 11 shows the dialog, 11 against 11 continues straight on.
        if (info.getServiceResult().getCurrent_inner_version() > versionCode) {
            appUpdateDialog = new UpdateDialog(this, updateBean);
            appUpdateDialog.show();
            appUpdateDialog.showUpdateDialog(v -> {
                if (checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //下载之前进行检测

                    File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), info.getServiceResult().getCurrent_version() + ".apk");
                    // A previous download is reused only when its MD5 equals the server's hash;
                    // otherwise the progress dialog downloads it again.
                    String fileMD5 = FileUtils.getFileMD5(file);
                    String md5 = info.getServiceResult().getFile_hash_code();
                    if (!TextUtils.isEmpty(fileMD5) && fileMD5.equals(md5) && file.exists()) {
                        //本地文件已存在
                        startActivity(Utils.getInstallApkIntent(this, getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + info.getServiceResult().getCurrent_version() + ".apk"));
                    } else {
                        appUpdateDialog.dismiss();
                        UpdateProgressDialog appDownLoadDialog = new UpdateProgressDialog(this, updateBean);
                        if (!isFinishing()) {
                            appDownLoadDialog.show();
                        }
                    }
                } else {
                    // Request code 806 must match the one checked in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 806);//自定义的code
                }

            });
            // Cancelling continues exactly like the no-update branch.
            appUpdateDialog.setUpdateCancel(v -> {

                appUpdateDialog.dismiss();
                checkData();
                // The 1500 ms delay keeps the splash visible before MyHandler navigates; what 1000
                // selects is the navigation case.
                handler.sendEmptyMessageDelayed(1000, 1500);

            });
        } else {
            checkData();
            handler.sendEmptyMessageDelayed(1000, 1500);
        }
    }



    private UpdateDialog appUpdateDialog;

    @Override
    public void onUpdateFaile(String errorMsg) {
        // A failed update check does not block startup; it falls through to the normal flow.
        checkData();
        handler.sendEmptyMessageDelayed(1000, 1500);
    }


    /**
     * Static with a weak reference, so pending delayed messages do not keep a closed activity
     * alive.
     */
    static final class MyHandler extends Handler {
        WeakReference<SplashActivity> splashActivityWeakReference;

        public MyHandler(SplashActivity splashActivity) {
            splashActivityWeakReference = new WeakReference<>(splashActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            SplashActivity splashActivity = splashActivityWeakReference.get();
            // Messages arriving after the activity is gone or finishing are dropped.
            if (splashActivity != null && !splashActivity.isFinishing()) {
                switch (msg.what) {
                    case 1000:
                        String token = (String) SpUtils.get("token", "");
                        String dataOwnerOrgId = (String) SpUtils.get("dataOwnerOrgId", "");
                        // Both a token and an organisation id are needed to skip login; missing
                        // either goes to LoginActivity.
                        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(dataOwnerOrgId)) {
                            //需要判断是在线登录按钮    还是 离线登录按钮
                            if (NetWorkInfoUtils.NONE == NetWorkInfoUtils.verify(splashActivity.getApplicationContext())) {
                                Intent mainScreenActivityIntent = new Intent(splashActivity, MainScreenActivity.class);
                                // Falls back to position 0 when nothing was saved.
                                int current_doctor_org_select_position = (Integer) SpUtils.get("extra_current_doctor_org_select_position", 0);
                                mainScreenActivityIntent.putExtra("extra_current_doctor_org_select_position", current_doctor_org_select_position);
                                String doctorOrganizeListJson = (String) SpUtils.get("extra_doctor_organize_list", "");
                                // Without a cached organisation list an offline entry is
                                // impossible, so it goes to login. Because of the early return,
                                // this path finishes the splash itself.
                                if (TextUtils.isEmpty(doctorOrganizeListJson)) {
                                    Intent loginActivityIntent = new Intent(splashActivity, LoginActivity.class);
                                    splashActivity.startActivity(loginActivityIntent);
                                    splashActivity.finish();
                                    return;
                                }
                                BrokerApplication.getAppConfigDataBean().dataOwnerOrgId = dataOwnerOrgId;
                                // The broker device id is the MD5 of the Android device id joined
                                // with the organisation id, so it changes with the organisation.
                                BrokerApplication.getAppConfigDataBean().brokerDeviceUniqueId = HeaderUtils.md5(SystemUtil.getAndroidDeviceId(DorsanixCloudApplication.getApplicationsContext()) + BrokerApplication.getAppConfigDataBean().dataOwnerOrgId);

                                // A TypeToken is needed because a plain Class cannot carry the
                                // list's element type.
                                List<QueryDoctorOrganizeBean.ServiceResultDTO.DataDTO> doctorOrganizeList = GsonUtils.getInstance().getGson().fromJson(doctorOrganizeListJson, new TypeToken<List<QueryDoctorOrganizeBean.ServiceResultDTO.DataDTO>>() {
                                }.getType());
                                mainScreenActivityIntent.putExtra("extra_doctor_organize_list", (Serializable) doctorOrganizeList);
                                mainScreenActivityIntent.putExtra("extra_is_offline_login", true);
                                BrokerBiz.getInstance().registerNetworkChangeReceiver();
                                splashActivity.startActivity(mainScreenActivityIntent);


                            } else {
                                // Online path: the organisation id is set here and BerthActivity
                                // opens with a fade transition.
                                BrokerApplication.getAppConfigDataBean().dataOwnerOrgId = dataOwnerOrgId;
                                Intent berthIntent = new Intent(splashActivity, BerthActivity.class);
                                splashActivity.startActivity(berthIntent);
                                splashActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                BrokerApplication.getAppConfigDataBean().brokerDeviceUniqueId = HeaderUtils.md5(SystemUtil.getAndroidDeviceId(DorsanixCloudApplication.getApplicationsContext()) + dataOwnerOrgId);

                            }


                        } else {
                            splashActivity.startActivity(new Intent(splashActivity, LoginActivity.class));
                        }
                        // Every branch except the early return above reaches this finish, so the
                        // splash leaves the back stack.
                        splashActivity.finish();
                        break;
                    case ZipTask.UNZIP_SUCCESS:
                        Bundle bundle = msg.getData();
                        // Both checks return quietly, so the report below is skipped if the model
                        // or bundle is missing.
                        if (splashActivity.htmlZipModel == null) return;
                        if (bundle == null) return;
                        // The package details are read from the bundle under the "packageBean"
                        // key.
                        PlistPackageBean plistPackage = bundle.getParcelable("packageBean");
                        List<UpdateCurPackBean> jsonList = new ArrayList<>();
                        // The server receives a JSON array with a single software and version id
                        // pair.
                        jsonList.add(new UpdateCurPackBean(plistPackage.getSoftware_id(), plistPackage.getVersion_id()));
                        String json = new Gson().toJson(jsonList);
                        splashActivity.htmlZipModel.updatePackageInfo(splashActivity.token, json);
                        // File writing and deletion of older versions run on a worker thread, away
                        // from the main thread.
                        new Thread(() -> {
                            FileUtils.saveDataToFile(plistPackage, new Gson().toJson(plistPackage));
                            FileUtils.deleteOldFile(splashActivity, plistPackage);
                        }).start();
                        break;
                    default:
                        break;

                }
            }
        }
    }

    /**
     * Save callbacks are part of the implemented contract; nothing is done with them here.
     */
    @Override
    public void onSaveSuccess(UpdateInfoVBean info) {

    }

    @Override
    public void onSaveFaile(String errorMsg) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 806) {
            // An empty result array means the request was interrupted, which is treated like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Same outcome as the download branch in onUpdateSuccess: the update dialog closes
                // and the progress dialog opens.
                UpdateProgressDialog appDownLoadDialog = new UpdateProgressDialog(this, updateBean);
                if (!isFinishing()) {
                    if (appUpdateDialog != null) {
                        appUpdateDialog.dismiss();
                    }
                    appDownLoadDialog.show();
                }
            } else {
                Toast.makeText(this, R.string.txt_sdcard_permission_error, Toast.LENGTH_LONG).show();
            }
        }
    }
}
