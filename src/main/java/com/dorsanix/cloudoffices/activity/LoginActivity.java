/*
 * Runs the login screen: it fills in the saved phone number and any remembered password from an
 * MMKV store, and starts an app update check as soon as it is created. A login tap with a network
 * validates the input and posts a JSON body with an MD5-hashed password through LoginPhoneModel;
 * the result returns through onloginSuccess or onloginFaile. With no network it compares the typed
 * values against the stored ones and opens MainScreenActivity from cached organization data, but
 * only within a fixed window after the first offline login. A successful online login stores the
 * token and user id in SpUtils, saves or clears the remembered password, and moves on to
 * BerthActivity. Update results arrive through onUpdateSuccess, which may offer to install a
 * downloaded APK whose MD5 matches the server hash, or ask for storage permission before
 * downloading.
 */
package com.dorsanix.cloudoffices.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.client.component.DorsanixCloudApplication;
import com.dorsanix.client.component.activity.WebViewCryActivity;
import com.dorsanix.client.component.activity.WebViewCryActivityForLandscape;
import com.dorsanix.client.component.base.BaseActivity;
import com.dorsanix.client.component.bean.AppClientUpdateBean;
import com.dorsanix.client.component.bean.LoginCodebean;
import com.dorsanix.client.component.bean.LoginPwdbean;
import com.dorsanix.client.component.bean.QueryDoctorOrganizeBean;
import com.dorsanix.client.component.interfacee.contract.HtmlContract;
import com.dorsanix.client.component.interfacee.contract.LoginContract;
import com.dorsanix.client.component.model.HtmlZipModel;
import com.dorsanix.client.component.utils.FileUtils;
import com.dorsanix.client.component.utils.GsonUtils;
import com.dorsanix.client.component.utils.HeaderUtils;
import com.dorsanix.client.component.utils.NetWorkInfoUtils;
import com.dorsanix.client.component.utils.SpUtils;
import com.dorsanix.client.component.utils.StringUtils;
import com.dorsanix.client.component.utils.Utils;
import com.dorsanix.cloudoffices.R;
import com.dorsanix.cloudoffices.model.LoginPhoneModel;
import com.dorsanix.cloudoffices.sunmiComm.SunmiDeleteFilesUtils;
import com.dorsanix.cloudoffices.utils.UrlUtils;
import com.dorsanix.cloudoffices.utils.YZSUtils;
import com.dorsanix.cloudoffices.view.UpdateDialog;
import com.dorsanix.cloudoffices.view.UpdateProgressDialog;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginContract.LoginResponseView, HtmlContract.AppClientUpdate {

    /**
     * Fifteen days in milliseconds: 15*24*60*60*1000 = 1,296,000,000. Offline login is refused
     * once this much time has passed since offlineLoginTime was first recorded.
     */
    private static final long OFFLINE_USEFUL_LIFE = 15 * 24 * 60 * 60 * 1000L;//离线登录可用有效期

    private EditText mLoginName, mPassword;
    private CheckBox mRememberPwd;
    private TextView mForgetPwd, mCustomerServiceInfo, mClinicName;
    private Button mLogin, mDownloadPlugin;
    private MaterialDialog materialDialog;
    /**
     * Loaded once in initData and used as the reference pair for offline login; they are not
     * refreshed when onloginSuccess writes new values.
     */
    private String lastUserPhone, lastUserPwd;//记住的用户名、密码
    private TextView tv_user_xieyi, tv_user_yinsi, tv_guest_login;
    private CheckBox cb_login_check_btn;
    private LoginPhoneModel loginPhoneModel;
    private HtmlZipModel htmlZipModel;
    /**
     * Assigned only by onloginSuccess after its null checks, so doLoginSuccessResult can call
     * getServiceResult without guarding it.
     */
    private LoginPwdbean loginPwdbean;
    /** MMKV 工具类 **/
    private MMKV mmkv;
    /**
     * Kept so onRequestPermissionsResult can start the download with the same bean once request
     * code 806 is granted.
     */
    private AppClientUpdateBean updateBean;
    private UpdateDialog appUpdateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("cexo", "LoginActivity.onCreate()");
        setContentView(R.layout.activity_login);
        loginPhoneModel = new LoginPhoneModel(LoginActivity.this);
        // The update callback is this activity, so the result of the updateApp call below lands in
        // onUpdateSuccess or onUpdateFaile.
        htmlZipModel = new HtmlZipModel(null, this);
        //初始化 mmkv
        mmkv = MMKV.mmkvWithID("YunZhenShi");
        // The store must be opened before initData, which reads the remembered phone and password
        // from it.
        initView();
        initData();
        htmlZipModel.updateApp(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the update dialog from outliving its window when the activity is
        // destroyed.
        if (appUpdateDialog != null && appUpdateDialog.isShowing()) {
            appUpdateDialog.dismiss();
        }
    }

    private void initView() {
        mClinicName = findViewById(R.id.mClinicName);
        mLoginName = findViewById(R.id.mLoginName);
        mPassword = findViewById(R.id.mPassword);
        mRememberPwd = findViewById(R.id.mRememberPwd);
        mForgetPwd = findViewById(R.id.mForgotPwd);
        mForgetPwd.setOnClickListener(this);
        mCustomerServiceInfo = findViewById(R.id.mCustomerServiceInfo);
        mLogin = findViewById(R.id.mLogin);
        mLogin.setOnClickListener(this);
        mDownloadPlugin = findViewById(R.id.mDownloadPlugin);
        tv_user_xieyi = findViewById(R.id.tv_user_xieyi);
        tv_user_yinsi = findViewById(R.id.tv_user_yinsi);
        tv_guest_login = findViewById(R.id.tv_guest_login);
        cb_login_check_btn = findViewById(R.id.cb_login_check_btn);
        tv_user_xieyi.setOnClickListener(this);
        tv_user_yinsi.setOnClickListener(this);
        tv_guest_login.setOnClickListener(this);
        mDownloadPlugin.setOnClickListener(this);
        mRememberPwd.setOnCheckedChangeListener((buttonView, isChecked) -> mRememberPwd.setChecked(isChecked));
        // Built once and reused: an indeterminate spinner that cannot be closed by touching
        // outside; it is shown before each request and closed by the login callbacks.
        materialDialog = new MaterialDialog.Builder(this)
                .content("正在登录...")
                .theme(Theme.DARK)
                .progress(true, -1)
                .canceledOnTouchOutside(false)
                .build();
    }

    private void initData() {
        String clinicName = (String) SpUtils.get("currentCaOrganizeName", "");

        lastUserPhone = mmkv.decodeString("userPhone", "");
        if (!TextUtils.isEmpty(lastUserPhone)) {
            mLoginName.setText(lastUserPhone);
        }
        // An empty stored clinic name falls back to the app name.
        if (TextUtils.isEmpty(clinicName)) {
            mClinicName.setText(getResources().getString(R.string.app_name));
        } else {
            mClinicName.setText(clinicName);
        }
        mCustomerServiceInfo.setText("客服电话：400-000-0000;服务时间：7天*24小时;随时准备解答您的疑问");

        lastUserPwd = mmkv.decodeString("userPwd", "");
        // An empty stored password means the box was unchecked at the last successful login,
        // because onloginSuccess writes "" in that case.
        if (TextUtils.isEmpty(lastUserPwd)) {
            mRememberPwd.setChecked(false);
        } else {
            mRememberPwd.setChecked(true);
            mPassword.setText(lastUserPwd);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mForgotPwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.mLogin:
                login(false);
                break;
            // 游客登录
            case R.id.tv_guest_login:
                login(true);
                break;
            case R.id.tv_user_xieyi: {
                // A screenOrientation of 0 selects the landscape web view and any other value
                // selects the portrait one; the privacy link below makes the same choice.
                Intent intent1 = new Intent(LoginActivity.this, DorsanixCloudApplication.getAppConfigDataBean().screenOrientation == 0 ? WebViewCryActivityForLandscape.class : WebViewCryActivity.class);
                intent1.putExtra("url", UrlUtils.getUserAgreement());
                startActivity(intent1);
                break;
            }
            case R.id.tv_user_yinsi: {
                Intent intent2 = new Intent(LoginActivity.this, DorsanixCloudApplication.getAppConfigDataBean().screenOrientation == 0 ? WebViewCryActivityForLandscape.class : WebViewCryActivity.class);
                intent2.putExtra("url", UrlUtils.getPrivacyPolicy());
                startActivity(intent2);
                break;
            }
            default:
                break;
        }
    }

    private void login(boolean isGuestLogin) {
        // The offline branch ignores isGuestLogin, so a guest tap without a network goes through
        // the same stored-credential check.
        if (NetWorkInfoUtils.verify(getApplicationContext()) == NetWorkInfoUtils.NONE) {

            String token = (String) SpUtils.get("token", "");
            String dataOwnerOrgId = (String) SpUtils.get("dataOwnerOrgId", "");
            // Offline login needs a token and dataOwnerOrgId left by an earlier online session.
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(dataOwnerOrgId)) {
                //未登录过
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_can_not_login_at_offline), Toast.LENGTH_SHORT).show();
                return;
            }
            //离线登录
            long offlineLoginTime = (long) SpUtils.get("offlineLoginTime", -1L);
            long currentTimeMillis = System.currentTimeMillis();
            long lostTime = currentTimeMillis - offlineLoginTime;
            //当前时间与初次离线登录超出一定时间，则不允许继续离线登录
            if (offlineLoginTime != -1L && lostTime > OFFLINE_USEFUL_LIFE) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_please_recover_online_to_update), Toast.LENGTH_SHORT).show();
                return;
            }
            //首次离线登录时间
            if (offlineLoginTime == -1L) {
                // The start time is recorded before the credentials are checked, so even a failed
                // first attempt starts the window.
                SpUtils.put("offlineLoginTime", System.currentTimeMillis());
            }
            //校验用户名密码
            if (!YZSUtils.is_empty(lastUserPhone, lastUserPwd)) {
                // Both sides are compared after trimming, because onloginSuccess stores the
                // password already trimmed.
                if (TextUtils.equals(lastUserPhone.trim(), mLoginName.getText().toString().trim()) && TextUtils.equals(lastUserPwd, mPassword.getText().toString().trim())) {
                    startMainPage();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_password_wrong), Toast.LENGTH_SHORT).show();
                }
            } else {
                // With nothing remembered there is nothing to check against, so a network error
                // message is shown instead.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_abnormal_text), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Guest login skips getStatus, so it needs neither the typed fields nor the agreement
            // box.
            if (!isGuestLogin && !getStatus()) {
                return;
            }
            showLoadingDialog();
            try {
                JSONObject jsonObject = new JSONObject();
                if (!isGuestLogin) {
                    jsonObject.put("userName", mLoginName.getText().toString().trim());
                    // Only the MD5 hash of the trimmed password goes into the request body.
                    jsonObject.put("password", HeaderUtils.md5(mPassword.getText().toString().trim()));
                } else {
                    // Guest login always uses this fixed account instead of the typed fields.
                    jsonObject.put("userName", "13000000000");
                    jsonObject.put("password", HeaderUtils.md5("GUEST_PASSWORD"));
                }
                jsonObject.put("terminalType", "YunZhenShi_Client_Android");
                jsonObject.put("productId", "13");
                loginPhoneModel.login(jsonObject.toString(), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void startMainPage() {
        // File deletion runs on a separate thread so it does not hold up the UI thread while the
        // main page starts.
        new Thread(() -> SunmiDeleteFilesUtils.deleteFiles()).start();
        Intent mainIntent = new Intent(this, MainScreenActivity.class);
        // Both extras are read back from values saved earlier; the default position 0 selects the
        // first organization.
        int currentOrganizeSelectPos = (int) SpUtils.get("extra_current_doctor_org_select_position", 0);
        mainIntent.putExtra("extra_current_doctor_org_select_position", currentOrganizeSelectPos);
        // Kept as JSON (BerthActivity), while MainScreenActivity reads a List: parsed as SplashActivity does.
        List<QueryDoctorOrganizeBean.ServiceResultDTO.DataDTO> doctorOrgList = GsonUtils.getInstance().getGson().fromJson(
                (String) SpUtils.get("extra_doctor_organize_list", ""), new TypeToken<List<QueryDoctorOrganizeBean.ServiceResultDTO.DataDTO>>() {
                }.getType());
        // The cast works because Gson builds an ArrayList for a List type.
        mainIntent.putExtra("extra_doctor_organize_list", (Serializable) doctorOrgList);
        mainIntent.putExtra("extra_is_offline_login", true);
        startActivity(mainIntent);
        // Finishing removes the login screen from the back stack.
        finish();
    }

    /**
     * 判断输入的信息是否正确
     */
    private boolean getStatus() {
        // Checks run in this order: empty phone, empty password, phone format, agreement box. The
        // first failure shows its message and returns false.
        String loginName = mLoginName.getText().toString().trim();
        String password = mPassword.getText().toString().trim();

        if (TextUtils.isEmpty(loginName)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.page_login_phone_not_null), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.page_login_passwd_not_null), Toast.LENGTH_SHORT).show();
            return false;
        }
        // 判断手机号码是否正确
        if (!TextUtils.isEmpty(loginName)) {
            if (!StringUtils.isMobileNO(loginName)) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.phone_number_error), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (!cb_login_check_btn.isChecked()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_tips_agree_user_instructions), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 显示加载条
     */
    private void showLoadingDialog() {
        if (materialDialog != null) {
            materialDialog.show();
        }
    }

    /**
     * 关闭加载条
     */
    private void dismissLoadingDialog() {
        if (materialDialog != null) {
            materialDialog.dismiss();
        }
    }

    @Override
    public void onUpdateSuccess(AppClientUpdateBean bean) {
        // Example: a server inner version of 12 against an installed version code of 11 shows the
        // dialog; an equal or lower value shows nothing.
        if (bean == null) {
            return;
        }
        if (bean.getServiceResult() == null) {
            return;
        }
        updateBean = bean;
        int buildCode = HeaderUtils.getAppVersionCode(this);
        if (bean.getServiceResult().getCurrent_inner_version() > buildCode) {
            appUpdateDialog = new UpdateDialog(this, bean);
            appUpdateDialog.show();
            appUpdateDialog.showUpdateDialog(v -> {
                if (checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The APK is expected in the app's external Downloads folder, named after
                    // current_version. If its MD5 matches file_hash_code it is installed directly;
                    // otherwise the progress dialog downloads it.
                    File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), bean.getServiceResult().getCurrent_version() + ".apk");
                    String apkFileHashCode = FileUtils.getFileMD5(file);
                    String hashCodeServer = bean.getServiceResult().getFile_hash_code();
                    if (!TextUtils.isEmpty(apkFileHashCode) && apkFileHashCode.equals(hashCodeServer) && file.exists()) {
                        // The same path as the file above, built as a string for
                        // Utils.getInstallApkIntent.
                        String url = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + bean.getServiceResult().getCurrent_version() + ".apk";
                        Intent intent = Utils.getInstallApkIntent(LoginActivity.this, url);
                        startActivity(intent);
                    } else {
                        appUpdateDialog.dismiss();
                        UpdateProgressDialog updateProgressDialog = new UpdateProgressDialog(LoginActivity.this, bean);
                        // The download dialog is shown only while the activity is not finishing.
                        if (!isFinishing()) {
                            updateProgressDialog.show();
                        }
                    }
                } else {
                    // Request code 806 must match the check in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 806);
                }
            });
            // Cancelling only closes the dialog; after that, a login can navigate again because
            // doLoginSuccessResult checks isShowing.
            appUpdateDialog.setUpdateCancel(v -> appUpdateDialog.dismiss());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On grant, the download dialog opens directly with updateBean, without first looking for
        // an already downloaded matching APK.
        if (requestCode == 806) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                UpdateProgressDialog updateProgressDialog = new UpdateProgressDialog(LoginActivity.this, updateBean);
                if (!isFinishing()) {
                    if (appUpdateDialog != null) {
                        appUpdateDialog.dismiss();
                    }
                    updateProgressDialog.show();
                }
            } else {
                Toast.makeText(this, R.string.txt_sdcard_permission_error, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onUpdateFaile(String msg) {

    }

    /**
     * Each path first closes the loading dialog, so a null result leaves the user on the form with
     * no message.
     */
    @Override
    public void onloginSuccess(LoginPwdbean result) {
        //返回结果错误
        if (result == null) {
            dismissLoadingDialog();
            return;
        }
        if (result.getServiceResult() == null) {
            dismissLoadingDialog();
            return;
        }
        dismissLoadingDialog();
        loginPwdbean = result;
        // Navigation runs before the credentials are saved; the saves still take effect because
        // finish only schedules the activity's destruction and the views stay readable.
        doLoginSuccessResult();
        mmkv.encode("userPhone", mLoginName.getText().toString().trim());
        // An unchecked box stores "", which makes the next initData leave the box unchecked and
        // the field empty.
        if (mRememberPwd.isChecked()) {
            mmkv.encode("userPwd", mPassword.getText().toString().trim());
        } else {
            mmkv.encode("userPwd", "");
        }
    }

    @Override
    public void onloginFaile(String msg) {
        dismissLoadingDialog();
        // The server or model message is shown as is.
        Toast.makeText(
                getApplicationContext(),
                msg,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onloginCodeSuccess(LoginCodebean result) {

    }

    private void doLoginSuccessResult() {
        if (loginPwdbean == null){
            return;
        }
        // While the update dialog is open a successful login stores nothing and stays on this
        // screen.
        if (appUpdateDialog != null && appUpdateDialog.isShowing())return;
        SpUtils.put("token", loginPwdbean.getServiceResult().getToken());
        // The time is stored as a string, not as a long.
        SpUtils.put("curTimeMillis",String.valueOf(System.currentTimeMillis()));
        SpUtils.put("caId",loginPwdbean.getServiceResult().getUserId());
        //主页需要的token
        BrokerApplication.getAppConfigDataBean().token = loginPwdbean.getServiceResult().getToken();
        Toast.makeText(
                getApplicationContext(),
                loginPwdbean.getServiceResult().getMsg()+"",
                Toast.LENGTH_SHORT).show();
        Intent mainIntent = new Intent(this, BerthActivity.class);
        mainIntent.putExtra("login", true);
        startActivity(mainIntent);
        // The fade transition applies to the startActivity call just above, so it has to follow it
        // directly.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        SpUtils.clearH5Cache();
        finish();
    }
}
