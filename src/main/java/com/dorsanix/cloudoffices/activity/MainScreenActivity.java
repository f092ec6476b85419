/*
 * Hosts the main workspace: a left menu of web pages built from a server toolbar query, where each
 * entry lives in a WebFragment that is hidden or shown rather than recreated. Startup goes ahead
 * only with a stored token that is recent enough, then chains HtmlZipModel callbacks: the toolbar
 * reply builds the menu and asks for the organization list, while the package list decides whether
 * local web packages are refreshed quietly or behind a blocking dialog that sizePageUI closes once
 * every package is settled. Unzip results return through the weakly held MyHandler. IM state,
 * foreground and background switches, data synchronization and second-screen content arrive as
 * EventBus events on the main thread. Tencent IM init state lives in static flags shared by all
 * instances.
 */
package com.dorsanix.cloudoffices.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.client.component.DorsanixCloudApplication;
import com.dorsanix.client.component.base.BaseWebActivity;
import com.dorsanix.client.component.bean.AppClientUpdateBean;
import com.dorsanix.client.component.bean.AppLog;
import com.dorsanix.client.component.bean.AppZipBean;
import com.dorsanix.client.component.bean.ImLoginBean;
import com.dorsanix.client.component.bean.PlistPackageBean;
import com.dorsanix.client.component.bean.QueryDoctorOrganizeBean;
import com.dorsanix.client.component.bean.SaveClientDevicesBean;
import com.dorsanix.client.component.bean.ToolBarBean;
import com.dorsanix.client.component.bean.ToolBarBeanMy;
import com.dorsanix.client.component.bean.UpdateInfoVBean;
import com.dorsanix.client.component.bean.YfcUserBean;
import com.dorsanix.client.component.bean.event.DataSynchronizingEvent;
import com.dorsanix.client.component.bean.event.TencentIMEvent;
import com.dorsanix.client.component.bean.sildimenubean.HumanOrganizationBean;
import com.dorsanix.client.component.bean.updatebean.UpdateCurPackBean;
import com.dorsanix.client.component.databases.bean.LocalZipEntity;
import com.dorsanix.client.component.databases.bean.LogEntity;
import com.dorsanix.client.component.databases.bean.WebVersionEntity;
import com.dorsanix.client.component.databases.tabutils.LocalZipUtils;
import com.dorsanix.client.component.databases.tabutils.LogUtils;
import com.dorsanix.client.component.databases.tabutils.WebVersionUtils;
import com.dorsanix.client.component.fragment.WebFragment;
import com.dorsanix.client.component.http.Http;
import com.dorsanix.client.component.http.utils.DownloadUtil;
import com.dorsanix.client.component.http.utils.OkHttpUtil;
import com.dorsanix.client.component.interfacee.contract.HtmlContract;
import com.dorsanix.client.component.interfacee.contract.ImLoginContract;
import com.dorsanix.client.component.model.HtmlZipModel;
import com.dorsanix.client.component.model.web.IMLoginModel;
import com.dorsanix.client.component.service.LocationService;
import com.dorsanix.client.component.utils.DensityUtils;
import com.dorsanix.client.component.utils.GsonUtils;
import com.dorsanix.client.component.utils.HeaderUtils;
import com.dorsanix.client.component.utils.SpUtils;
import com.dorsanix.client.component.utils.SystemUtil;
import com.dorsanix.client.component.utils.ToastUtils;
import com.dorsanix.client.component.utils.Utils;
import com.dorsanix.client.component.utils.fileUtils.ZipTask;
import com.dorsanix.client.component.view.DoctorOrgSelectDialog;
import com.dorsanix.cloudoffices.MyApplication;
import com.dorsanix.cloudoffices.R;
import com.dorsanix.cloudoffices.bean.SecondScreenInfo;
import com.dorsanix.cloudoffices.httpservice.UrlHelper;
import com.dorsanix.cloudoffices.printerlib.util.DeviceInfoUtils;
import com.dorsanix.cloudoffices.printerlib.util.FileUtils;
import com.dorsanix.cloudoffices.printerlib.util.ScreenManager;
import com.dorsanix.cloudoffices.printerlib.util.StateUtils;
import com.dorsanix.cloudoffices.sunmiComm.Tools;
import com.dorsanix.cloudoffices.utils.AndroidBug5497Workaround;
import com.dorsanix.cloudoffices.utils.PayUtils;
import com.dorsanix.cloudoffices.utils.SunmiUtils;
import com.dorsanix.cloudoffices.utils.ViewTransformImageUtlis;
import com.dorsanix.cloudoffices.utils.scan.ScanGun;
import com.dorsanix.cloudoffices.utils.scan.T2MiniScan;
import com.dorsanix.cloudoffices.view.TextDisplay;
import com.dorsanix.cloudoffices.view.UpdateDialog;
import com.dorsanix.cloudoffices.view.UpdateProgressDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * Implements the view contracts of HtmlZipModel and IMLoginModel, so the same instance is handed
 * to those models once per role and receives every result callback, plus the menu's checked-change
 * and the clinic selector's click.
 */
public class MainScreenActivity extends BaseWebActivity implements RadioGroup.OnCheckedChangeListener, HtmlContract.HtmlCodeView, HtmlContract.UpdateJsonInfoCodeView, HtmlContract.QueryToolBarMenusInfoCodeView, HtmlContract.OrganizationInfoCodeView, HtmlContract.YaoFaCaiInfoView, HtmlContract.AppClientUpdate, ImLoginContract.ImLoginView, ImLoginContract.SaveClientDevicesView, View.OnClickListener {
  public static final String BROKER_INIT_TYPE = "Broker";
  public static final String EXTRA_DOCTOR_ORGANIZE_LIST = "extra_doctor_organize_list";
  public static final String EXTRA_CURRENT_DOCTOR_ORG_SELECT_POSITION = "extra_current_doctor_org_select_position";
  public static final String EXTRA_IS_OFFLINE_LOGIN = "extra_is_offline_login";
  private final String TAG = "MainScreenActivity";
  private RadioGroup rg_menu;
  private final List<ToolBarBeanMy> fragmentList = new ArrayList<>();
  /**
   * Index into fragmentList of the page currently shown. replaceFragment sets it, and
   * onCheckedChanged and onKeyDown read it to find the visible page.
   */
  private int fragmentTag;
  /**
   * Packages that must be served from local files, that is those with using_online_url false. Its
   * size is the target count sizePageUI waits for in blocking mode.
   */
  private ArrayList<PlistPackageBean> packList;
  /**
   * Subset of packList flagged force_update. onHtmlSuccess compares it against the versions stored
   * in the local table to choose between the blocking and the background mode.
   */
  private ArrayList<PlistPackageBean> frocePackage;
  private ImageView img_doctor_org_select;
  private ImageView icon_logo;
  private String token;
  /**
   * Spinner inside the blocking dialog. It is looked up anew each time updateDialog runs, because
   * visiUpdateUi and hideUpdateUi discard the dialog that held it.
   */
  private ImageView mHeaderChrysanthemumIv;
  /**
   * Software and version ids of packages unzipped in this session, collected by MyHandler and sent
   * to the server in one call when sizePageUI reaches its final count.
   */
  private List<UpdateCurPackBean> updateCurPackBeanList = new ArrayList<>();
  private Dialog forceDialog;
  private Dialog retryDialog;
  /**
   * True while the blocking update dialog owns the package flow. In that mode each package outcome
   * advances sizePageUI, and finished downloads are unzipped at once instead of only being
   * recorded in the local table.
   */
  private boolean updateState;
  private RotateAnimation rotate;
  /**
   * Keeps the package error dialog to one showing per activity instance; both the download error
   * path and the unzip failure path set it after showing.
   */
  private boolean showDialog = false;
  /**
   * Count of packages settled in the current blocking pass. It is reset to 0 before a refresh and
   * in onDestroy, so a new pass can again climb to packList.size().
   */
  private int packageForceSize = 0;
  public static final int OVERLAY_PERMISSION_REQ_CODE_FOR_SECOND_SCREEN_SHOW = 2002; // 显示副屏-设置悬浮窗权限的请求码
  public static final int OVERLAY_PERMISSION_REQ_CODE_FOR_APP_MSG = 2003; // app消息-设置悬浮窗权限的请求码
  /**
   * Toolbar entries whose bottombar align is "2". This same list feeds the radio buttons and the
   * fragments, so a button's position here matches its index in fragmentList.
   */
  private ArrayList<ToolBarBean.ServiceResultBean.FormsBean> centerList = new ArrayList<>();
  private DoctorOrgSelectDialog doctorOrgSelectDialog;
  /**
   * Static, so the Tencent IM SDK is initialised once per process even when the activity is
   * recreated. initImSdk and unInitImSdk keep it in step with the SDK.
   */
  private static boolean isTencentImSdkInitialized = false;
  /**
   * Set on the IM event status 2003 and never cleared here. Once it is set, a later status 2000 no
   * longer raises the retry dialog.
   */
  private static boolean isTencentImSdkInitializedSuccessed = false;
  private UpdateDialog appUpdateDialog;
  public IWoyouService woyouService;
  //连接服务状态回调
  private ServiceConnection serviceConnection;
  /**
   * Latest second-screen render. Each new render unsubscribes the previous one, and onDestroy
   * unsubscribes it so a pending io task cannot deliver after the activity is gone.
   */
  private Subscription subscription;
  private TextDisplay textDisplay;
  private ScanGun scanGun;
  private T2MiniScan miniScan;
  private LocationService locationService;
  private MMKV mmkv;
  /**
   * Time of the last back press that showed the exit toast. A second press within 2000 ms of it
   * lets the activity close.
   */
  private long firstTime = 0;
  /**
   * Time of the last switch to the background, taken from the IM event. It stays 0 until the first
   * such switch, which keeps the refresh-after-four-minutes check in onTencentIM from firing on
   * the first foreground event.
   */
  private long startTimeMillions = 0;
  private boolean isFromLoginPage = false;
  /***
   * 接收定位结果消息
   */
  BDAbstractLocationListener mLocationListener = new BDAbstractLocationListener() {
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
      Log.e("BaiduMap", "bdLocation:" + bdLocation);
      // Only network-based fixes are stored in SpUtils; fixes of any other type, and a null
      // result, leave the last saved coordinates in place.
      if (bdLocation != null && bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
        SpUtils.put("longitude", bdLocation.getLongitude());
        SpUtils.put("latitude", bdLocation.getLatitude());
        Log.e("BaiduMap", "location Error111, ErrCode:" + bdLocation.getLocType() + ", errInfo:" + bdLocation.getLocTypeDescription());

      }
    }

    @Override
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
      super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
      Log.e("BaiduMap", "location Error, ErrCode:" + locType + "---" +diagnosticType + ", errInfo:" + diagnosticMessage);
    }
  };
  private AppClientUpdateBean updateBean;
  private int forceSize = 0;
  private ScreenManager screenManager = ScreenManager.getInstance();
  private HtmlZipModel htmlZipModel;
  /**
   * Created with the activity itself but kept only through a WeakReference inside MyHandler, so
   * unzip messages still queued after the activity closes do not keep it in memory.
   */
  private final MainScreenActivity.MyHandler handler = new MainScreenActivity.MyHandler(this);
  private boolean isOfflineLogin = false;
  private IMLoginModel imLoginModel;

  private List<QueryDoctorOrganizeBean.ServiceResultDTO.DataDTO> doctorOrganizes;
  private int currentDoctorOrgSelectPosition;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_screen);
    AndroidBug5497Workaround.assistActivity(this);
    // Storage permission is asked for up front with request code 806. The same code is reused by
    // the update dialog, so a grant here also opens the download dialog once updateBean is set.
    if (!checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 806);
    }
    mmkv = MMKV.defaultMMKV();
    // The organization list is read before initView, because initView shows the clinic selector
    // only when this list holds more than one entry.
    doctorOrganizes = (List<QueryDoctorOrganizeBean.ServiceResultDTO.DataDTO>) getIntent().getSerializableExtra(EXTRA_DOCTOR_ORGANIZE_LIST);
    currentDoctorOrgSelectPosition = getIntent().getIntExtra(EXTRA_CURRENT_DOCTOR_ORG_SELECT_POSITION, 0);
    if (getIntent() != null) {
      isFromLoginPage = getIntent().getBooleanExtra("login", false);
      isOfflineLogin = getIntent().getBooleanExtra(EXTRA_IS_OFFLINE_LOGIN, false);
      // Stores 1 for a normal login and 0 for an offline login, so other components read the flag
      // in that inverted form.
      SpUtils.put("isOfflineLogin", !isOfflineLogin ? 1 : 0);
    }
    initView();
    // The token is read only after initView; the menu is built later by the toolbar query, so the
    // views must exist before any callback arrives.
    token = (String) SpUtils.get("token", "");
    // The default "10000" keeps Long.valueOf from failing when no login time was ever saved; such
    // a token then counts as old and is rejected.
    String token_time = (String) SpUtils.get("curTimeMillis", "10000");
    long currentTime = System.currentTimeMillis();
    if (!TextUtils.isEmpty(token)) {
      // The token is accepted only when Utils.differHours between the saved time and now is below
      // 360. At 360 or more, the else branch sends the user back to the login screen.
      if (Utils.differHours(Long.valueOf(Objects.requireNonNull(token_time)), currentTime) < 360) {
        // One HtmlZipModel serves all six of this activity's HtmlContract roles, so every reply
        // for toolbar, packages, organization, update and related calls lands in the callbacks
        // below.
        htmlZipModel = new HtmlZipModel(this,this,this,
                this,this,this);
        imLoginModel = new IMLoginModel(this,this);
        // The toolbar query starts the chain: onQuerySuccess builds the menu and then asks for the
        // organization list, or onQueryFaile falls back to the stored menu when offline.
        htmlZipModel.queryToolBar(token);
        //加速线路
        OkHttpUtil.getInstance().getAcceleratedLink(token);
        //获取IM登录参数
        ImLoginBean.ServiceResultBean imLoginInfo = SpUtils.getObject("imLoginInfo", ImLoginBean.ServiceResultBean.class);
        //腾讯IM 是否启用 默认为启用
        boolean tencentImEnable = (Boolean) SpUtils.get("tencentImEnable",true);
        // The enable flag defaults to true. When it is false the SDK is uninitialised, which
        // matters if an earlier activity instance had initialised it in the same process.
        if(tencentImEnable) {
          initImSdk();
        } else {
          unInitImSdk();
        }

        //上报商米机sn
        reportSunMiSn();
        // EventBus is registered only on the valid-token path, so IM, synchronization and
        // second-screen events are delivered only to an activity that got past the token check.
        EventBus.getDefault().register(this);
        showSecondScreen();
        LogUtil.log("cexo", "MainScreenActivity.onCreate()");
      } else {
        // Not cancelable, so the user can leave only through reStartLogin; the same dialog is
        // shown when the token is empty.
        new AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage("您的登录信息已失效,请退出重新登录")
            .setPositiveButton("确定", (dialog, which) -> reStartLogin())
            .show();
      }
    } else {
      new AlertDialog.Builder(this)
          .setCancelable(false)
          .setMessage("您的登录信息已失效,请退出重新登录")
          .setPositiveButton("确定", (dialog, which) -> reStartLogin())
          .show();
    }

  }
  // 在resume时调用 broker 组件修复 App 被杀后的问题
  private static void fixedBrokerProblemsWhileAppBeKilled() {
    // CC's call() blocks without a timeout, so it runs on a plain thread to keep onResume from
    // waiting on the broker component.
    new Thread(() -> {
      if (NetworkUtils.isAvailable()) {
        CC.obtainBuilder("BrokerComponent")
            .setActionName("action_fixed_broker_problems_while_app_be_killed")
            .setNoTimeout()
            .build()
            .call();
      }
    }).start();
  }

  /****  IM相关  ****/
  //IM 登录
  private void loginImSdk() {
    //获取IM登录参数，调用SDK登录
    ImLoginBean.ServiceResultBean imLoginInfo = SpUtils.getObject("imLoginInfo", ImLoginBean.ServiceResultBean.class);
    // Saved login parameters are reused first; only when none are stored is the server asked
    // through imLogin, whose reply in onImLoginSuccess logs in and stores them.
    if (imLoginInfo != null) {

      // Skips a second login when the SDK already reports a logged-in state, since this method is
      // also reached from the retry dialog and from IM events.
      if(V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
        initLoginChatSDK(imLoginInfo.getUserId(), imLoginInfo.getUserSig());
      }
    } else {
      imLoginModel.imLogin(token);
    }
  }
  //IM 初始化，已初始化时直接登录
  private void initImSdk() {

    // Once the SDK is initialised, a call only logs in. On the first call, login instead follows
    // the IM event with status 2003, which calls loginImSdk.
    if(isTencentImSdkInitialized) {
      //登录
      loginImSdk();
      return;
    }
    V2TIMSDKConfig config = new V2TIMSDKConfig();
    config.setLogLevel(3);
    // The SDK listener comes from the application config, so the SDK's state changes reach this
    // activity only through the EventBus events that listener posts.
    V2TIMManager.getInstance().addIMSDKListener(DorsanixCloudApplication.getAppConfigDataBean().v2TIMSDKListener);
    V2TIMManager.getInstance().initSDK(this, UrlHelper.sdkImAppId, config);
    isTencentImSdkInitialized = true;
  }
  //调用IM SDK 反初始化
  private void unInitImSdk() {
    // Guarded by the static flag so a repeated call, or a call when IM is disabled at startup,
    // does not uninitialise an SDK that was never set up.
    if(!isTencentImSdkInitialized) {
      return;
    }
    V2TIMManager.getInstance().unInitSDK();
    isTencentImSdkInitialized = false;
  }

  //调用腾讯IM 登录
  private void initLoginChatSDK(String imUserId, String userSig) {
    // A failed login raises a retry dialog whose retry button calls loginImSdk again rather than
    // re-initialising, and the error code is also sent as a log.
    V2TIMManager.getInstance().login(
        imUserId,
        userSig,
        new V2TIMCallback() {
          @Override
          public void onSuccess() {
          }

          @Override
          public void onError(int code, String desc) {
            showTencentImErrorDialog(false, getString(R.string.txt_tencent_init_failed));

            Http.sendLog("im_login_error", "IM login onError() code:" + code + ";---->desc:" + desc, "reset", "LoginChatSDK");
          }
        });
  }
  //上报商米机 信息
  private void reportSunMiSn() {
    // Device info is saved at most once per app version: onSaveDevicesSuccess stores the version
    // name, and this comparison skips the work until the version changes.
    String saveDevices = (String) SpUtils.get("saveDevices", "");
    String versionName = SystemUtil.getAppVersionName(this);
    if (!TextUtils.isEmpty(versionName) && !saveDevices.equals(versionName)) {
      imLoginModel.saveClientDevices(this, token);
      // The brand comes from a system property, so on other devices only the generic device save
      // above runs and no SN is reported.
      String brand = SystemProperties.get("ro.product.brand");
      if (!TextUtils.isEmpty(brand) && brand.equals("SUNMI")) {
        // On Android 11 and later the phone-state permission is requested with code 807. A grant
        // reruns this method, which repeats saveClientDevices unless onSaveDevicesSuccess has
        // already stored the version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          if (!checkSinglePermission(Manifest.permission.READ_PHONE_STATE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 807);
          }
        }
        // The SN is reported right after the permission request, without waiting for its result.
        OkHttpUtil.getInstance().reportSunMiSn(Utils.getSN(DorsanixCloudApplication.getApplicationsContext()));
      }
    }
  }

  /**
   * 问诊模块测试调用
   */
  private void testOnLineConsultation() {
    CC.obtainBuilder("InterrogationComponent")
        .setActionName("ACTION_ASK_DOCTOR")
        .addParam("activity", this)
        .build()
        .call();
  }

  public void showSecondScreen() {
    // Runs only on a double-screen device of the T series that StateUtils recognises; on any other
    // device the call does nothing.
    if (DeviceInfoUtils.isHasDoubleScreen() && StateUtils.isSunMiT()) {
      // 清理副屏展示的图片占用的内存
      new Thread( () -> {
        // Clearing the cached images touches files, so it runs on a background thread while the
        // display check continues on the main thread.
        ViewTransformImageUtlis.clearSunmiDCIM();
        SunmiUtils.clearSubCacheSize();
      }).start();

      // 如果是商米双屏
      Display[] displays = screenManager.getDisplays();
      // 自带商米副屏的displayType是5，此时直接显示副屏；否则需要显示悬浮窗的权限
      if (displays.length > 1 && DeviceInfoUtils.getDisplayType(displays[1]) != 5
          && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
        // Without overlay permission a non-built-in display cannot be drawn, so the user is sent
        // to the system settings. onActivityResult with code 2002 then retries doShowSecondScreen.
        ToastUtils.showLongText(getString(R.string.txt_overlay_permission_tips));
        try {
          startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), OVERLAY_PERMISSION_REQ_CODE_FOR_SECOND_SCREEN_SHOW);
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Returns without showing anything; the screen is shown only from onActivityResult once
        // the permission is granted.
        return;
      }
      doShowSecondScreen();
    }
  }

  /**
   * Handles only the two overlay request codes. For the second-screen code a granted permission
   * shows the display at once, while for the message code a denial only shows a toast and nothing
   * is re-sent.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == OVERLAY_PERMISSION_REQ_CODE_FOR_SECOND_SCREEN_SHOW) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (!Settings.canDrawOverlays(this)) {
          ToastUtils.showLongText(getString(R.string.txt_overlay_permission_deny));
        } else {
          doShowSecondScreen();
        }
      }
    } else if (requestCode == OVERLAY_PERMISSION_REQ_CODE_FOR_APP_MSG) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          if (!Settings.canDrawOverlays(this)) {
            ToastUtils.showLongText(getString(R.string.txt_overlay_permission_deny));
          }
        }
      }
    }
  }
  private void doShowSecondScreen() {
    // Repeats the device check because onActivityResult calls this method directly, without going
    // through showSecondScreen.
    if (DeviceInfoUtils.isHasDoubleScreen() && StateUtils.isSunMiT()) {
      Display[] displays = screenManager.getDisplays();
      // A secondary display that is not the built-in type gets a TextDisplay window and returns.
      // The built-in type instead receives a rendered image through SunmiUtils.
      if (displays.length > 1 && DeviceInfoUtils.getDisplayType(displays[1]) != 5) {
        textDisplay = new TextDisplay(this, displays[1]);
        textDisplay.show();
        return;
      }
      // 进入页面时保存截图，并发图片到副屏
      View v = LayoutInflater.from(this).inflate(

          !StateUtils.isT2() ? R.layout.sunmin_start_mainlib :R.layout.sunmin_start_mainlibfort2
          , null);
      // 启用异步

      subscription= Observable.create((Observable.OnSubscribe<String>) subscriber -> {
        // Turning the inflated layout into an image runs on the io scheduler, and the resulting
        // value is delivered to the main thread for sending.
        subscriber.onNext(ViewTransformImageUtlis.viewGroupTransformImage(v));
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
              LogUtil.log("cexo", "doShowSecondScreen onError():" + e.getMessage());
            }

            @Override
            public void onNext(String s) {
              // The listener is wrapped in a WeakReference and its callback is empty, so a
              // finished send needs no further step here.
              WeakReference<SunmiUtils.ImageResultListener> imageEntityListener = new WeakReference<>(new SunmiUtils.ImageResultListener() {
                @Override
                public void onSuccess(long packageID) {

                }
              });
              SunmiUtils.sendImage(s, imageEntityListener);
            }
          });

    }
  }

  /**
   * 显示商米副屏跑马灯
   *
   * @param appMsg
   */
  private void showAppMsg(String appMsg) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
      ToastUtils.showLongText(getString(R.string.txt_overlay_permission_tips));
      try {
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), OVERLAY_PERMISSION_REQ_CODE_FOR_APP_MSG);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      CC.obtainBuilder("GFComponent")
          .setActionName("action_show_marquee_msg")
          .addParam("appMsg", appMsg)
          .build()
          .callAsync();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Location runs only when the application config asks for it. The same flag guards
    // stopLocation, which relies on locationService having been assigned here.
    if (DorsanixCloudApplication.getAppConfigDataBean().isNeedSupportLocation) {
      // -----------location config ---------
      locationService = DorsanixCloudApplication.locationService;
      //注册监听
      locationService.registerListener(mLocationListener);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // checkPermission asks for any missing location permission and returns false. In that case
        // the start is deferred to onRequestPermissionsResult with code 801.
        if (checkPermission()) {
          runOnUiThread(() -> {
            locationService.start();

          });
        }
      } else {
        runOnUiThread(() -> {
          locationService.start();

        });
      }
    }
  }

  private void initScanGun() {
    initT2MiniScan();
    ScanGun.setMaxKeysInterval(250);
    scanGun = new ScanGun(code -> {
      if (!TextUtils.isEmpty(code)) {
        Log.e("cexo", "scanGun():" + code);
      }
    });
  }

  private void initT2MiniScan() {
    //t2mini机型
    if (StateUtils.isT2Mini()) {
      miniScan = new T2MiniScan();
      SurfaceView surfaceView = findViewById(R.id.surface_view);
      miniScan.initScanCode(this, surfaceView, code -> TextUtils.isEmpty(code));
    }
  }

  /**
   * 检查定位权限，缺少时发起申请
   *
   * @return
   */
  protected boolean checkPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      List<String> permissonItem = new ArrayList<>();
      if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        permissonItem.add(Manifest.permission.ACCESS_COARSE_LOCATION);
      }
      if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        permissonItem.add(Manifest.permission.ACCESS_FINE_LOCATION);
      }
      // Both location permissions go into one request, so the 801 result starts location only when
      // every permission in that request was granted.
      if (permissonItem.size() != 0) {
        ActivityCompat.requestPermissions(this, permissonItem.toArray(new String[0]), 801);
        return false;
      }
    }
    return true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Closes a clinic selection dialog left open when the activity went to the background, so it
    // is not shown again over the resumed page.
    dissDoctorOrgSelectDialog();
    fixedBrokerProblemsWhileAppBeKilled();
    LogUtil.log("cexo", "MainScreenActivity.onResume()");
  }

  @Override
  protected void onStop() {
    super.onStop();
    LogUtil.log("cexo", "MainScreenActivity.onStop()");

  }

  private void initView() {
    rg_menu = findViewById(R.id.rg_menu);
    img_doctor_org_select = findViewById(R.id.img_doctor_org_select);
    // With zero or one organization there is nothing to switch between, so the selector stays
    // hidden.
    img_doctor_org_select.setVisibility(doctorOrganizes != null && doctorOrganizes.size() > 1 ? View.VISIBLE : View.GONE);
    img_doctor_org_select.setOnClickListener(this);

    icon_logo = findViewById(R.id.icon_logo);
    // The logo is swapped by a substring of the configured process name.
    if (DorsanixCloudApplication.getAppConfigDataBean().APP_PROCESS_NAME.contains("com.pharmacy")) {
      icon_logo.setImageResource(R.drawable.yyf_logo);

    }
    icon_logo.setOnClickListener(v -> {
    });
  }

  private void testVoicePlay() {
    CC.obtainBuilder("InterrogationComponent")
        .setActionName("ACTION_PLAY_SOUND")
        .addParam("amount", "1005100.123")
        .addParam("activity", this)
        .build()
        .call();
  }

  private void testYYFPrint() {
    new Thread(() -> {
      Bitmap bitmap = FileUtils.createBitmap("https://mp.weixin.qq.com/cgi-bin/showqrcode?ticket=gQFs8TwAAAAAAAAAAS5odHRwOi8vd2VpeGluLnFxLmNvbS9xLzAyUEFSbzlRWjhkcjIxMDAwMGcwN2wAAgTNxCliAwQAAAAA");
      CC.obtainBuilder("PrinterComponent")
          .addParam("printJsonData", "{\n" +
              "\t\"printerSetting\": {\n" +
              "\t\t\"printerSize\": 110,\n" +
              "\t\t\"n\": \"蓝牙110mm\",\n" +
              "\t\t\"size\": \"80mm 400mm\",\n" +
              "\t\t\"height\": \"\",\n" +
              "\t\t\"width\": \"110mm\"\n" +
              "\t},\n" +
              "\t\"printerSize\": 110,\n" +
              "\t\"printType\": 1,\n" +
              "\t\"printJson\": {\n" +
              "\t\t\"other\": {\n" +
              "\t\t\t\"organize_name\": \"李明测试诊所\",\n" +
              "\t\t\t\"doctor_name\": \"李明\"\n" +
              "\t\t},\n" +
              "\t\t\"orderPaymentTicketResultBean\": {\n" +
              "\t\t\t\"success\": false,\n" +
              "\t\t\t\"paymentStatus\": null,\n" +
              "\t\t\t\"orders\": {\n" +
              "\t\t\t\t\"id\": \"1626496231699529729\",\n" +
              "\t\t\t\t\"drugstoreId\": \"2c9104026ac0d9e3016af9b68e456216\",\n" +
              "\t\t\t\t\"purchaserId\": \"null\",\n" +
              "\t\t\t\t\"orderType\": 0,\n" +
              "\t\t\t\t\"totalPrice\": 200,\n" +
              "\t\t\t\t\"actualPrice\": 200,\n" +
              "\t\t\t\t\"discountPrice\": 0,\n" +
              "\t\t\t\t\"basePrice\": 0,\n" +
              "\t\t\t\t\"isDel\": 0,\n" +
              "\t\t\t\t\"drugstoreName\": \"新零售事业部测试诊所\",\n" +
              "\t\t\t\t\"purchaserName\": \"null\",\n" +
              "\t\t\t\t\"paymentType\": null,\n" +
              "\t\t\t\t\"integralNum\": null,\n" +
              "\t\t\t\t\"appcode\": \"PHARMACY_CLOUD\",\n" +
              "\t\t\t\t\"paymentCode\": \"null\",\n" +
              "\t\t\t\t\"prescriptionId\": \"null\",\n" +
              "\t\t\t\t\"paymentStatus\": 6,\n" +
              "\t\t\t\t\"orderStatus\": 0,\n" +
              "\t\t\t\t\"isVip\": 1,\n" +
              "\t\t\t\t\"keepAccountId\": \"null\",\n" +
              "\t\t\t\t\"paymentNO\": \"null\",\n" +
              "\t\t\t\t\"paymentTime\": \"null\",\n" +
              "\t\t\t\t\"isMemberDay\": 0,\n" +
              "\t\t\t\t\"activityDescribe\": \"null\",\n" +
              "\t\t\t\t\"doctorName\": \"null\",\n" +
              "\t\t\t\t\"doctorSN\": \"null\",\n" +
              "\t\t\t\t\"auditorName\": \"null\",\n" +
              "\t\t\t\t\"auditorSN\": \"null\",\n" +
              "\t\t\t\t\"askRecordId\": \"null\",\n" +
              "\t\t\t\t\"isShow\": null,\n" +
              "\t\t\t\t\"salesmanSn\": \"1432153206105567234\",\n" +
              "\t\t\t\t\"salesmanName\": \"林医生\",\n" +
              "\t\t\t\t\"cashierSn\": \"1432153206105567234\",\n" +
              "\t\t\t\t\"cashierName\": \"林医生\",\n" +
              "\t\t\t\t\"royaltyAmount\": 0,\n" +
              "\t\t\t\t\"refundStatus\": 0,\n" +
              "\t\t\t\t\"containsPrescriptionMedicine\": 0,\n" +
              "\t\t\t\t\"source\": 1,\n" +
              "\t\t\t\t\"purchaserPhone\": \"null\",\n" +
              "\t\t\t\t\"rewardScore\": null,\n" +
              "\t\t\t\t\"paymentTypeConvert\": \"null\",\n" +
              "\t\t\t\t\"version\": \"1\",\n" +
              "\t\t\t\t\"totalComputeMoney\": 200,\n" +
              "\t\t\t\t\"patientName\": \"null\",\n" +
              "\t\t\t\t\"refundAmount\": null,\n" +
              "\t\t\t\t\"refundBase\": null,\n" +
              "\t\t\t\t\"refundTotal\": null,\n" +
              "\t\t\t\t\"ordersDetailList\": null,\n" +
              "\t\t\t\t\"exceptionStatus\": 0,\n" +
              "\t\t\t\t\"totalScoreMoney\": 2,\n" +
              "\t\t\t\t\"weChatMemberCardNo\": \"null\",\n" +
              "\t\t\t\t\"exceptionCancelOrderStatus\": 0,\n" +
              "\t\t\t\t\"drugOrgId\": \"1403044280050040833\",\n" +
              "\t\t\t\t\"memberOrgId\": \"1403044280050040833\",\n" +
              "\t\t\t\t\"medicineInsurePharmacistSn\": \"y234567\",\n" +
              "\t\t\t\t\"medicineInsurePharmacistName\": \"周老师\",\n" +
              "\t\t\t\t\"medicineInsurePharmacistId\": \"1595097658601902082\",\n" +
              "\t\t\t\t\"medicineInsureOrganizationId\": \"青岛银联\",\n" +
              "\t\t\t\t\"medicineInsureOrganizationName\": \"4000\",\n" +
              "\t\t\t\t\"medicineInsureDrugstoreOrgCode\": \"80225003\",\n" +
              "\t\t\t\t\"medicineInsureDrugstoreOrgName\": \"山东省第一人民医院\",\n" +
              "\t\t\t\t\"payMasterId\": \"null\",\n" +
              "\t\t\t\t\"payDetailCount\": null\n" +
              "\t\t\t},\n" +
              "\t\t\t\"ordersDetails\": [{\n" +
              "\t\t\t\t\"id\": \"1626496231942799362\",\n" +
              "\t\t\t\t\"ordersId\": \"1626496231699529729\",\n" +
              "\t\t\t\t\"goodsId\": \"576869620510625792\",\n" +
              "\t\t\t\t\"goodsName\": \"大山楂丸（朗致）\",\n" +
              "\t\t\t\t\"originalPrice\": 200,\n" +
              "\t\t\t\t\"discountPrice\": 200,\n" +
              "\t\t\t\t\"goodsNum\": 1,\n" +
              "\t\t\t\t\"bigUnit\": \"袋\",\n" +
              "\t\t\t\t\"smallUnit\": \"null\",\n" +
              "\t\t\t\t\"spec\": \"9克*20丸/袋\",\n" +
              "\t\t\t\t\"usages\": \"\",\n" +
              "\t\t\t\t\"isDel\": 0,\n" +
              "\t\t\t\t\"activityDescribe\": \"null\",\n" +
              "\t\t\t\t\"basePrice\": null,\n" +
              "\t\t\t\t\"goodsType\": 0,\n" +
              "\t\t\t\t\"factory\": \"朗致集团双人药业有限公司\",\n" +
              "\t\t\t\t\"salesmanSn\": \"1432153206105567234\",\n" +
              "\t\t\t\t\"salesmanName\": \"林医生\",\n" +
              "\t\t\t\t\"settlementTime\": \"null\",\n" +
              "\t\t\t\t\"drugstoreId\": \"2c9104026ac0d9e3016af9b68e456216\",\n" +
              "\t\t\t\t\"royaltyAmount\": 0,\n" +
              "\t\t\t\t\"settlementStatus\": 0,\n" +
              "\t\t\t\t\"modifyPrice\": null,\n" +
              "\t\t\t\t\"memberPrice\": null,\n" +
              "\t\t\t\t\"isSplitMedicine\": 0,\n" +
              "\t\t\t\t\"isPrescriptionMedicine\": 0,\n" +
              "\t\t\t\t\"isBargainMedicine\": 0,\n" +
              "\t\t\t\t\"useVipPrice\": 0,\n" +
              "\t\t\t\t\"useModifyPrice\": 0,\n" +
              "\t\t\t\t\"barCode\": \"null\",\n" +
              "\t\t\t\t\"commoditySpell\": \"DSCWLZ,DSZWLZ\",\n" +
              "\t\t\t\t\"isReward\": 0,\n" +
              "\t\t\t\t\"rewardScore\": null,\n" +
              "\t\t\t\t\"paymentTypeConvert\": \"null\",\n" +
              "\t\t\t\t\"paymentType\": \"null\",\n" +
              "\t\t\t\t\"refundNum\": 0,\n" +
              "\t\t\t\t\"consumption\": \"\",\n" +
              "\t\t\t\t\"deductionScore\": 0,\n" +
              "\t\t\t\t\"frequency\": \"null\",\n" +
              "\t\t\t\t\"totalActualPrice\": 200,\n" +
              "\t\t\t\t\"commodityName\": \"null\",\n" +
              "\t\t\t\t\"approvalNumber\": \"国药准字Z14021728\",\n" +
              "\t\t\t\t\"originalMoney\": 200,\n" +
              "\t\t\t\t\"orgDrugCode\": \"0002273\",\n" +
              "\t\t\t\t\"drugOrgId\": \"1403044280050040833\",\n" +
              "\t\t\t\t\"refundMedicineList\": null,\n" +
              "\t\t\t\t\"outStockBatchDetailList\": [],\n" +
              "\t\t\t\t\"insuranceCode\": \"null\",\n" +
              "\t\t\t\t\"insuranceLevel\": \"null\",\n" +
              "\t\t\t\t\"medicalForm\": \"硬胶囊\",\n" +
              "\t\t\t\t\"itemId\": \"1002\",\n" +
              "\t\t\t\t\"spuId\": \"null\",\n" +
              "\t\t\t\t\"listedHolder\": \"null\"\n" +
              "\t\t\t}],\n" +
              "\t\t\t\"reduceLogs\": [],\n" +
              "\t\t\t\"memberInfo\": null,\n" +
              "\t\t\t\"orderPayment\": {\n" +
              "\t\t\t\t\"payMaster\": {\n" +
              "\t\t\t\t\t\"id\": \"null\",\n" +
              "\t\t\t\t\t\"drugstoreId\": \"null\",\n" +
              "\t\t\t\t\t\"relationOrderSn\": \"null\",\n" +
              "\t\t\t\t\t\"businessType\": 0,\n" +
              "\t\t\t\t\t\"payAmount\": 200,\n" +
              "\t\t\t\t\t\"freeAmount\": null,\n" +
              "\t\t\t\t\t\"paymentStatus\": 1,\n" +
              "\t\t\t\t\t\"submitStatus\": 0,\n" +
              "\t\t\t\t\t\"payContext\": \"\"\n" +
              "\t\t\t\t},\n" +
              "\t\t\t\t\"details\": [{\n" +
              "\t\t\t\t\t\"id\": \"null\",\n" +
              "\t\t\t\t\t\"paymentMasterId\": \"null\",\n" +
              "\t\t\t\t\t\"drugstoreId\": \"null\",\n" +
              "\t\t\t\t\t\"relationOrderSn\": \"null\",\n" +
              "\t\t\t\t\t\"keepAccoutId\": \"null\",\n" +
              "\t\t\t\t\t\"keepAccountName\": \"null\",\n" +
              "\t\t\t\t\t\"feedbackId\": \"null\",\n" +
              "\t\t\t\t\t\"feedbackError\": \"null\",\n" +
              "\t\t\t\t\t\"payAmount\": 200,\n" +
              "\t\t\t\t\t\"freeAmount\": null,\n" +
              "\t\t\t\t\t\"paymentStatus\": 1,\n" +
              "\t\t\t\t\t\"createTime\": \"null\",\n" +
              "\t\t\t\t\t\"updateTime\": \"null\",\n" +
              "\t\t\t\t\t\"backAmount\": null,\n" +
              "\t\t\t\t\t\"backTime\": \"null\"\n" +
              "\t\t\t\t}]\n" +
              "\t\t\t},\n" +
              "\t\t\t\"totalPayMoney\": 200,\n" +
              "\t\t\t\"changeMoney\": 0,\n" +
              "\t\t\t\"extrasMap\": null,\n" +
              "\t\t\t\"medicalInsuranceCode\": \"80225003\",\n" +
              "\t\t\t\"medicalInsuranceName\": \"山东省第一人民医院\"\n" +
              "\t\t}\n" +
              "\t},\n" +
              "\t\"printContentType\": 6,\n" +
              "\t\"manageProductId\": \"32367afe1a0911ed940db8599fe53f7a\",\n" +
              "\t\"template\": 0\n" +
              "}")
          .addParam("mainThreadHandler",DorsanixCloudApplication.handler)
          .setActionName("ACTION_PRINT")
          .addParam("activity", this)
          .addParam("qrCode", bitmap)
          .build().callAsync((cc, result) -> {

      });
    }).start();

  }

  private void addGroupView(RadioGroup group, List<ToolBarBean.ServiceResultBean.FormsBean> list) {
    // Clears the old buttons so a repeated toolbar reply rebuilds the menu instead of adding to
    // it.
    group.removeAllViews();
    int i = 0;
    for (ToolBarBean.ServiceResultBean.FormsBean formsBean : list) {
      ToolBarBean.ServiceResultBean.FormsBean.BottombarBean bottombar = formsBean.getBottombar();
      RadioButton btn = new RadioButton(MainScreenActivity.this);
      // The loop index becomes the button id, so onCheckedChanged can use the checked id directly
      // as an index into fragmentList. For example, the third button has id 2 and maps to
      // fragmentList.get(2).
      setRaidBtnAttribute(btn, bottombar.getName(), i, bottombar);
      group.addView(btn);
      i++;
    }
    // The listener is attached after the loop, so the button checked during setup does not fire
    // onCheckedChanged; showFragment then shows the first page directly.
    rg_menu.setOnCheckedChangeListener(this);
    // The pages are built from centerList, the same list as the buttons, which keeps button ids
    // and fragment indexes aligned.
    showFragment(centerList);
  }

  private void setRaidBtnAttribute(RadioButton menuButton, String name, int i, ToolBarBean.ServiceResultBean.FormsBean.BottombarBean bottombar) {
    if (menuButton == null) {
      return;
    }
    menuButton.setTextColor(getResources().getColorStateList(R.drawable.main_left_menu_text_selector));
    menuButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(14f));
    menuButton.setButtonDrawable(new StateListDrawable());
    // The id is the menu index rather than a generated view id, so ids start at 0 and follow
    // centerList order.
    menuButton.setId(i);
    // Only the first button starts checked, matching showFragment, which first shows
    // fragmentList.get(0).
    if (i == 0) {
      menuButton.setChecked(true);
    }
    menuButton.setText(name);
    menuButton.setPadding(DensityUtils.dp2px(9f), DensityUtils.dp2px(5f), DensityUtils.dp2px(9f), DensityUtils.dp2px(2.5f));
    menuButton.setGravity(Gravity.CENTER);
    menuButton.setBackground(getResources().getDrawable(R.drawable.main_left_menu_background_selector));
    // One StateListDrawable per button is filled by two nested Glide loads. The checked icon is
    // added before the unchecked one, and since a StateListDrawable uses the first state that
    // matches, that order makes the checked icon win when the button is checked.
    StateListDrawable stateListDrawable = new StateListDrawable();
    // The loads use the application context, so a load still running when the activity closes does
    // not hold it.
    Glide.with(DorsanixCloudApplication.getApplicationsContext()).asBitmap()
        .load(bottombar.getIcon_hover())
        .into(new SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            Drawable drawable = new BitmapDrawable(getResources(), resource);
            stateListDrawable.addState(new int[]{
                android.R.attr.state_checked}, drawable);
            // The normal icon loads only after the hover icon is ready, so the two states are
            // always added in the checked-then-unchecked order.
            Glide.with(DorsanixCloudApplication.getApplicationsContext()).asBitmap()
                .load(bottombar.getIcon())
                .into(new SimpleTarget<Bitmap>() {
                  @Override
                  public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Drawable drawable = new BitmapDrawable(getResources(), resource);
                    stateListDrawable.addState(new int[]{
                        -android.R.attr.state_checked}, drawable);
                    // Icons are drawn at 32 by 32 dp above the text. Size and layout parameters
                    // are applied only after both images load, so a failed load leaves the button
                    // without an icon and with its default size.
                    stateListDrawable.setBounds(0, 0, DensityUtils.dp2px(32f), DensityUtils.dp2px(32f));
                    menuButton.setCompoundDrawables(null, stateListDrawable, null, null);
                    // Each button is 82 dp wide and 76 dp high with weight 1; the RadioGroup
                    // parameters are wrapped into LinearLayout parameters before they are set.
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(DensityUtils.dp2px(82f), DensityUtils.dp2px(76f), 1f);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(layoutParams);
                    menuButton.setLayoutParams(lp);
                  }
                });
          }
        });
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // An empty fragmentList also covers rg_menu.check(0) during the background refresh in
    // onTencentIM, which clears the list before checking the first button.
    if (fragmentList.size() == 0) {
      return;
    }
    ToolBarBeanMy toolBarBeanMy = fragmentList.get(checkedId);
    // The page being left is taken from fragmentTag before replaceFragment updates it to the
    // checked index.
    Fragment from = fragmentList.get(fragmentTag).getFragment();
    replaceFragment(from, toolBarBeanMy.getFragment(), checkedId);
    List<String> locations = new ArrayList<>();
    int[] loaction = new int[2];
    // The menu group's screen position goes into the click report as "x,y"; a group at (0, 120)
    // gives "0,120".
    group.getLocationOnScreen(loaction);
    locations.add(loaction[0] + "," + loaction[1]);
    String args = Utils.setReportDataApp("click", toolBarBeanMy.getName(), locations);
    LogEntity logEntity = new LogEntity();
    logEntity.setFromType("2");
    logEntity.setOperation("click");
    // The report is written to the local log table with the timestamp Utils.getDate(0) parsed as a
    // long, so that value must be a plain number.
    logEntity.setTime(Long.parseLong(Utils.getDate(0)));
    logEntity.setArgs(args);
    LogUtils.getInstance().insert(logEntity);
  }

  private void setToolBarData(ToolBarBean bean) {
    if (bean != null) {
      // Only toolbar entries whose align is "2" make it into the menu; other aligns are skipped.
      List<ToolBarBean.ServiceResultBean.FormsBean> list = bean.getServiceResult().getForms();
      centerList.clear();
      String align = "";
      // A null form list returns after centerList was cleared, leaving the menu as it was but the
      // list empty.
      if (list == null) {
        return;
      }
      for (int i = 0; i < list.size(); i++) {
        ToolBarBean.ServiceResultBean.FormsBean formsBean = list.get(i);
        ToolBarBean.ServiceResultBean.FormsBean.BottombarBean bottombar = formsBean.getBottombar();
        if (bottombar != null) {
          align = bottombar.getAlign();
          if (TextUtils.isEmpty(align)) {
            // An entry with an empty align stops the whole method, so addGroupView is not called
            // and the menu is not rebuilt from this reply.
            return;
          }
          if ("2".equals(align)) {
            centerList.add(formsBean);
          }
        }
      }

      addGroupView(rg_menu, centerList);
    }
  }

  private void showFragment(List<ToolBarBean.ServiceResultBean.FormsBean> formsBeanList) {
    // The pages of a menu built before are removed only now that a new one takes their place.
    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
      if (fragment instanceof WebFragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
      }
    }
    // Pages are appended to fragmentList in centerList order, skipping entries without a
    // bottombar, which keeps each list index equal to its button id.
    for (int i = 0; i < formsBeanList.size(); i++) {
      ToolBarBean.ServiceResultBean.FormsBean formsBean = formsBeanList.get(i);
      ToolBarBean.ServiceResultBean.FormsBean.BottombarBean bottombar = formsBean.getBottombar();
      if (bottombar != null) {
        ToolBarBeanMy toolBarBeanMy = new ToolBarBeanMy(bottombar.getId(),
            bottombar.getForm_id(),
            bottombar.getName(),
            bottombar.getType(),
            bottombar.getWeb_app_id(),
            bottombar.getUrl_path(),
            bottombar.getIcon(),
            bottombar.getIcon_hover(),
            bottombar.getAlign(),
            bottombar.getToolbar_type());
        //2 ：WebView
        if (bottombar.getType().equals("2")) {
          // Only type "2" entries get a WebFragment; other types keep a null fragment, and
          // replaceFragment then ignores a switch to them.
          Fragment mFragment = new WebFragment();
          Bundle bundle = new Bundle();
          bundle.putParcelable("toolBarBean", toolBarBeanMy);
          // The index is passed as "id" so the page knows its slot in the menu.
          bundle.putInt("id", i);
          mFragment.setArguments(bundle);
          toolBarBeanMy.setFragment(mFragment);
        }
        fragmentList.add(toolBarBeanMy);
      }
    }
    // The first page is passed as both from and to, which adds it or shows it without hiding
    // another page.
    if (fragmentList.size() > 0) {
      replaceFragment(fragmentList.get(0).getFragment(), fragmentList.get(0).getFragment(), 0);
    }

    // Local log handling runs once the menu exists; initAllLog is defined outside this class.
    initAllLog();
  }

  /**
   * tag is the list index and, when to is not null, becomes fragmentTag even when the activity is
   * finishing. The web_app_id serves as the fragment tag. Fragments are hidden and shown rather than replaced, so
   * each page keeps its state. commitAllowingStateLoss lets this run from network callbacks after
   * the state is saved.
   */
  private void replaceFragment(Fragment from, Fragment to, int tag) {
    // A null target makes the switch a no-op and leaves fragmentTag as it was.
    if (to == null) {
      return;
    }
    // On the first switch there may be no previous page, so the target stands in for it and the
    // call falls through to the add-or-show branch.
    if (from == null) {
      from = to;
    }
    fragmentTag = tag;

    String tempTag =fragmentList.get(tag).getWeb_app_id();
    // fragmentTag has already changed at this point, so even a skipped transaction leaves the new
    // index recorded.
    if (isFinishing()) {
      Log.e("TAG", "MainActivity have no init finished and getActivity() == null");
      return;
    }
    if (from != to) {
      // A page added before keeps its WebView state and is only shown again; a new page is added
      // under the container with its tag.
      if (!to.isAdded()) {
        getSupportFragmentManager().beginTransaction()
            .hide(from)
            .add(R.id.main_sys_content, to, tempTag)
            .commitAllowingStateLoss();


      } else {
        getSupportFragmentManager().beginTransaction()
            .hide(from)
            .show(to)
            .commitAllowingStateLoss();

      }
    } else {
      if (!to.isAdded()) {
        getSupportFragmentManager().beginTransaction()
            .add(R.id.main_sys_content, to,tempTag).commitAllowingStateLoss();

      } else {
        getSupportFragmentManager().beginTransaction()
            .show(to).commitAllowingStateLoss();

      }
    }


  }

  private void visiUpdateUi(String tag) {
    // Drops any open blocking dialog first, so updateDialog builds a fresh one with a new spinner
    // and animation.
    if (forceDialog != null && !isFinishing()) {
      mHeaderChrysanthemumIv.clearAnimation();
      rotate = null;
      forceDialog.dismiss();
      forceDialog = null;
    }
    updateDialog(tag);
  }

  private void hideUpdateUi() {
    // Posted to the UI thread because it is reached from the background package check and from the
    // broker init thread.
    runOnUiThread(() -> {
      if (forceDialog != null && !isFinishing()) {
        mHeaderChrysanthemumIv.clearAnimation();
        rotate = null;
        forceDialog.dismiss();
        forceDialog = null;
      }

    });

  }

  private void initAnimation() {
    //角度0到360度, 中间点构成枢轴的点的x，y坐标
    rotate = new RotateAnimation(
        0,
        360,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    );
    // One turn takes 2000 ms and repeats endlessly about the image centre, with a 10 ms start
    // delay, until hideUpdateUi clears it.
    rotate.setInterpolator(new LinearInterpolator());
    rotate.setDuration(2000);//设置动画持续周期
    rotate.setRepeatCount(Animation.INFINITE);//设置重复次数
    rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
    rotate.setStartOffset(10);//执行前的等待时间
    mHeaderChrysanthemumIv.setAnimation(rotate);
  }

  private void updateDialog(String tag) {
    // The dialog is built only when none exists, so a broker sync arriving while the package
    // dialog is open reuses it and only changes its text.
    if (forceDialog == null) {
      forceDialog = new Dialog(this, R.style.mainDownLoadStyle);
      forceDialog.setContentView(R.layout.dialog_appupdate);
      forceDialog.setCancelable(false);
    }
    // No window work is done once the activity is finishing, since showing a dialog then would
    // fail.
    if (!isFinishing()) {
      Window window = forceDialog.getWindow();
      // The dim flag is cleared so the page behind stays visible under the progress dialog.
      window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      window.setGravity(Gravity.CENTER);
      LinearLayout downloadingLl = window.findViewById(R.id.downloading_ll);
      mHeaderChrysanthemumIv = window.findViewById(R.id.id_loading_iv);
      TextView loading_text = window.findViewById(R.id.loading_text);
      initAnimation();
      downloadingLl.setVisibility(View.VISIBLE);
      forceDialog.show();
      // Only the package path starts calculationData; the broker tag merely shows the spinner, and
      // hideUpdateUi closes it when synchronization ends.
      if (!tag.equals(BROKER_INIT_TYPE)) {
        loading_text.setText(getText(R.string.loading_resources));
        // Needs packList to have been filled by onHtmlSuccess, which calls visiUpdateUi("App")
        // only after building it.
        calculationData();
      } else {
        loading_text.setText(getText(R.string.loading_data2));
      }
    }
  }

  /**
   * In the blocking mode, every package in packList must reach this method exactly once, or the
   * counter never equals the list size and the dialog never closes. A package reaches it when it
   * is already up to date, when its download fails, or when its unzip succeeds through message
   * 10002 or fails through message 10003. At the final count, the menu fragments are
   * built, the app update is queried, the dialog closes and all unzipped packages are reported in
   * one call.
   */
  private void sizePageUI() {
    // In background mode outcomes are not counted at all, so the dialog and the final steps belong
    // to the blocking pass only.
    if (updateState) {
      packageForceSize += 1;
      // With three local packages, the third settled package brings the count to 3 and triggers
      // the final steps; an extra call past that point would not match again.
      if (packageForceSize == packList.size()) {
        // The menu pages are built here only when no earlier step built them, which prevents a
        // second set of fragments.
        if (fragmentList.isEmpty()) {
          showFragment(centerList);
        }

        htmlZipModel.updateApp(token);

        hideUpdateUi();
        // When nothing was unzipped, for example because every package was already current, no
        // package report is sent.
        if (updateCurPackBeanList.size() > 0) {
          Gson gson = new Gson();
          String zipList = gson.toJson(updateCurPackBeanList);
          htmlZipModel.updatePackageInfo(token, zipList);
        }

      }
    }
  }

  /**
   * Each package is checked in packList order. Results arrive later through download callbacks and
   * MyHandler, so this loop does not wait for them.
   */
  private void calculationData() {
    for (int j = 0; j < packList.size(); j++) {
      PlistPackageBean plistPackageBean = packList.get(j);
      ifPackage(plistPackageBean);
    }
  }

  private void ifPackage(PlistPackageBean packageBean) {
    // The package's saved description is read by its software id; an empty result means it was
    // never installed and must be downloaded.
    String packageJson = com.dorsanix.client.component.utils.FileUtils.getDatafromFile(packageBean.getSoftware_id());
    //包不存在去下载
    if (TextUtils.isEmpty(packageJson)) {
      downLoadPackage(packageBean);
    } else {
      Gson gson = new Gson();
      PlistPackageBean savedPackage = gson.fromJson(packageJson, PlistPackageBean.class);
      // Web apps live under App/<package>/<version>, while type "3" resource packages live in
      // App/<package> with no version part. For example, package "demo" at version "2.1" checks
      // App/demo/2.1.
      String path = getFilesDir().getAbsolutePath() + "/App/" + packageBean.getApp_package_name() + "/" + packageBean.getVersion();
      if (!TextUtils.isEmpty(packageBean.getSoftware_type()) && packageBean.getSoftware_type().equals("3")) {
        path = getFilesDir().getAbsolutePath() + "/App/" + packageBean.getApp_package_name();
      }
      boolean isExists = new File(path).exists();
      if (isExists) {
        // A package counts as current only when the directory exists and the saved version equals
        // the server version; the description is written again and the package is counted as
        // settled.
        if (savedPackage.getVersion().equals(packageBean.getVersion())) {
          com.dorsanix.client.component.utils.FileUtils.saveDataToFile(packageBean, gson.toJson(packageBean));
          sizePageUI();
        } else {
          downLoadPackage(packageBean);
        }
      } else {
        downLoadPackage(packageBean);
      }
    }
  }

  private void downLoadPackage(PlistPackageBean packageBean) {
    if (packageBean != null) {
      // Type "3" marks a resource package, which unpacks into the package directory; any other
      // type is a web app that unpacks into a versioned directory.
      if (packageBean.getSoftware_type().equals("3")) {
        downLoadResourcePackage(packageBean);
      } else {
        downLoadWebAppPackage(packageBean);
      }
    }
  }

  //资源包下载
  private void downLoadResourcePackage(PlistPackageBean packageBean) {
    if (!TextUtils.isEmpty(packageBean.getZip_path())) {
      // Packages served online need no files, so only their ids are reported. Since packList
      // excludes online packages, this branch is not reached from calculationData.
      if (!packageBean.isUsing_online_url()) {
        String dirPath = getFilesDir().getAbsolutePath() + "/App/" + packageBean.getApp_package_name() + "/";
        String zipPath = getCacheDir().getAbsolutePath() + "/" + packageBean.getApp_package_name() + "/" + packageBean.getVersion() + ".zip";
        // A zip from an earlier run may still sit in the cache directory; when its MD5 equals the
        // server hash it is unzipped instead of being downloaded again.
        String newHashCode = com.dorsanix.client.component.utils.FileUtils.getFileMD5(new File(zipPath));
        if (!TextUtils.isEmpty(packageBean.getFile_hash_code()) && packageBean.getFile_hash_code().equals(newHashCode)) {
          new ZipTask(zipPath, dirPath, packageBean, handler).execute();
        } else {
          //需要下载app包，保存在内部文件夹
          DownloadUtil.getInstance().downloadSingleFile(packageBean, getFilesDir() + File.separator + "Zip", new DownloadUtil.DownloadCallBack() {
            @Override
            public void onError(String e) {
              // A failed download still counts as settled, so in blocking mode the dialog can
              // close even though the package stayed old.
              sizePageUI();
            }

            @Override
            public void onSuccess(PlistPackageBean packageBean1, String url) {
              //解压
              new ZipTask(url, dirPath, packageBean, handler).execute();
            }
          });

        }
      } else {
        List<UpdateCurPackBean> list = new ArrayList<>();
        list.add(new UpdateCurPackBean(packageBean.getSoftware_id(), packageBean.getVersion_id()));
        Gson gson = new Gson();
        String zipList = gson.toJson(list);
        htmlZipModel.updatePackageInfo(token, zipList);
      }
    }
  }

  // webApp下载
  private void downLoadWebAppPackage(PlistPackageBean packageBean) {
    // Here the check is reversed: a missing server hash or a mismatched MD5 forces a download, and
    // only a matching cached zip skips it.
    if (!packageBean.isUsing_online_url()) {
      String dirPath = getFilesDir().getAbsolutePath() + "/App/" + packageBean.getApp_package_name() + "/" + packageBean.getVersion();
      String zipPath = getCacheDir().getAbsolutePath() + "/" + packageBean.getApp_package_name() + "/" + packageBean.getVersion() + ".zip";
      // 计算上次下载的压缩包的 hash
      String newHashCode = com.dorsanix.client.component.utils.FileUtils.getFileMD5(new File(zipPath));
      //若信息不全或者hash不一致则需要重新下载，否则解压
      if (TextUtils.isEmpty(packageBean.getFile_hash_code()) || !packageBean.getFile_hash_code().equals(newHashCode)) {
        //需要下载app包，保存在内部文件夹
        DownloadUtil.getInstance().downloadSingleFile(packageBean, getFilesDir() + File.separator + "Zip", new DownloadUtil.DownloadCallBack() {
          @Override
          public void onError(String e) {
            // The failure is counted before the error log is sent, so a slow log request does not
            // hold back the blocking dialog.
            sizePageUI();
            //错误日志打印
            AppLog phoneInfo = OkHttpUtil.getInstance().getPhoneInfo(DorsanixCloudApplication.getApplicationsContext());
            phoneInfo.setReqUrl(packageBean.getZip_path());
            phoneInfo.setReqParam(packageBean.getZip_path());
            phoneInfo.setErrLevel("warn");
            phoneInfo.setErrMsg(e);
            phoneInfo.setEventName("H5资源包下载失败");
            // The error code joins a fixed prefix, the app type from config and a fixed suffix;
            // the unzip failure path in MyHandler builds the same code.
            phoneInfo.setErrCode("AND" + DorsanixCloudApplication.getAppConfigDataBean().APP_TYPE_FOR_ERROR_CODE + "0002400001");
            phoneInfo.setRemark("service");
            OkHttpUtil.getInstance().sendPostRequest(DorsanixCloudApplication.getAppConfigDataBean().SERVICE_LOG_URL, phoneInfo);
            // The error dialog appears only for force-update packages and only once per activity,
            // guarded by showDialog.
            if (packageBean.isForce_update() && !isFinishing() && !showDialog) {
              showFileErrorDialog();
              showDialog = true;
            }
          }

          @Override
          public void onSuccess(PlistPackageBean packageBean1, String url) {
            // During a blocking pass the new zip is unzipped right away, and MyHandler then counts
            // it.
            if (updateState) {
              //解压
              new ZipTask(url, dirPath, packageBean, handler).execute();
            } else {
              //若packageBean下载成功就插入数据表
              LocalZipEntity localZipEntity = new LocalZipEntity();
              localZipEntity.setPath(url);
              localZipEntity.setSoftware_id(packageBean1.getSoftware_id());
              localZipEntity.setVersion(packageBean1.getVersion());
              localZipEntity.setJson(new Gson().toJson(packageBean));
              // Outside a blocking pass the download is only recorded in the local table with its
              // path, id, version and description, and is not unzipped here.
              LocalZipUtils.getInstance().insert(localZipEntity);
            }


          }
        });
      } else {
        // A matching cached zip is unzipped in either mode; MyHandler counts the result only when
        // updateState is true.
        new ZipTask(zipPath, dirPath, packageBean, handler).execute();
      }
    } else {
      List<UpdateCurPackBean> list = new ArrayList<>();
      list.add(new UpdateCurPackBean(packageBean.getSoftware_id(), packageBean.getVersion_id()));
      Gson gson = new Gson();
      String zipList = gson.toJson(list);
      htmlZipModel.updatePackageInfo(token, zipList);
    }
  }

  /**
   * 应用列表
   *
   * @param appZipBean
   */
  @Override
  public void onHtmlSuccess(AppZipBean appZipBean) {
    // Missing data returns early without touching packList, so an earlier package list stays in
    // place.
    if (appZipBean == null) return;
    AppZipBean.ServiceResultBean serviceResult = appZipBean.getServiceResult();
    if (serviceResult == null) return;
    List<AppZipBean.ServiceResultBean.WebAppsBean> list = serviceResult.getWebApps();
    // The lists are reused and cleared rather than replaced, so sizePageUI and calculationData
    // work on the current reply.
    if (packList == null) {
      packList = new ArrayList<>();
    } else {
      packList.clear();
    }
    if (frocePackage == null) {
      frocePackage = new ArrayList<>();
    } else {
      frocePackage.clear();
    }
    // Reset before the background count, since a previous reply may have left a value behind.
    forceSize = 0;
    for (int i = 0; i < list.size(); i++) {
      PlistPackageBean bean = new PlistPackageBean();
      // Every null or empty string field becomes "", so later equals calls and path building do
      // not meet null.
      bean.setSoftware_id(TextUtils.isEmpty(list.get(i).getSoftware_id()) ? "" : list.get(i).getSoftware_id());
      bean.setSoftware_name(TextUtils.isEmpty(list.get(i).getSoftware_name()) ? "" : list.get(i).getSoftware_name());
      bean.setApp_package_name(TextUtils.isEmpty(list.get(i).getApp_package_name()) ? "" : list.get(i).getApp_package_name());
      bean.setWebapp_url(TextUtils.isEmpty(list.get(i).getWebapp_url()) ? "" : list.get(i).getWebapp_url());
      bean.setLocal_path(list.get(i).getLocal_path() == null ? "" : list.get(i).getLocal_path().toString());
      bean.setZip_path(TextUtils.isEmpty(list.get(i).getZip_path()) ? "" : list.get(i).getZip_path());
      bean.setVersion(TextUtils.isEmpty(list.get(i).getVersion()) ? "" : list.get(i).getVersion());
      bean.setVersion_id(list.get(i).getVersion_id() == null ? "" : list.get(i).getVersion_id());
      bean.setForce_update(list.get(i).isForce_update());
      bean.setSoftware_type(TextUtils.isEmpty(list.get(i).getSoftware_type()) ? "" : list.get(i).getSoftware_type());
      bean.setFile_hash_code(TextUtils.isEmpty(list.get(i).getFile_hash_code()) ? "" : list.get(i).getFile_hash_code());
      bean.setUsing_online_url(list.get(i).isUsing_online_url());
      if (!bean.isUsing_online_url()) {
        // Duplicates are skipped according to PlistPackageBean.equals, which keeps the sizePageUI
        // target from counting one package twice.
        if (!packList.contains(bean)) {
          packList.add(bean);
        }
        if (bean.isForce_update()) {
          frocePackage.add(bean);
        }
      } else {
        // Online packages are saved straight to file and never join packList, so they take no part
        // in downloading or counting.
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        com.dorsanix.client.component.utils.FileUtils.saveDataToFile(bean, json);
      }
    }
    // The stored versions are read off the main thread, and the mode decision is then posted back
    // to the UI thread.
    new Thread(() -> {
      List<WebVersionEntity> webVersionEntityList = WebVersionUtils.getInstance().queryAllDevices();
      if (webVersionEntityList != null && webVersionEntityList.size() > 0) {
        //比较版本号
        for (int i = 0; i < webVersionEntityList.size(); i++) {
          String saveId = webVersionEntityList.get(i).getSoftware_id();
          String version = webVersionEntityList.get(i).getVersion();
          for (int j = 0; j < frocePackage.size(); j++) {
            // A stored entry counts when both software id and version match a force package. With
            // two force packages that are both stored at the current version, forceSize reaches 2.
            if (saveId.equals(frocePackage.get(j).getSoftware_id()) && version.equals(frocePackage.get(j).getVersion())) {
              forceSize++;
            }
          }
        }
      }
      runOnUiThread(() -> {
        // Equal counts mean every forced package is already current; with no forced packages both
        // sides are 0 and this branch is taken too. The menu is then shown at once and packages
        // refresh in the background.
        if (forceSize == frocePackage.size()) {
          updateState = false;
          if (fragmentList.isEmpty()) {
            showFragment(centerList);
          }
          calculationData();
          htmlZipModel.updateApp(token);
        } else {
          // Otherwise the blocking mode starts, and the dialog stays up until every package in
          // packList is settled.
          updateState = true;
          visiUpdateUi("App");
        }

      });
    }).start();
  }


  @Override
  public void onHtmlFaile(String errorMsg) {

  }

  @Override
  public void onQuerySuccess(ToolBarBean toolBarBean) {
    // A reply without a service result is treated like a failure and shown through showDialog,
    // which is defined outside this class.
    if (toolBarBean == null || toolBarBean.getServiceResult() == null) {
      showDialog();
      return;
    }
    // The menu is stored as JSON so onQueryFaile can rebuild it during an offline login.
    SpUtils.put("toolBarBean", GsonUtils.getInstance().toJson(toolBarBean));
    setToolBarData(toolBarBean);

    // The organization query follows only a good toolbar reply, so onOrganizationSuccss runs after
    // the menu exists.
    htmlZipModel.getOrganizationList(token);
  }

  // 查询应用列表失败
  @Override
  public void onQueryFaile(String errorMsg) {
    // 如果是在离线模式的情况
    if (isOfflineLogin) {
      // 没有取到底部菜单，要到sp中去取上次成功请求到的底部菜单
      //  如果两者都不存在，则提示用户需要联网的吐司
      String toolBarBeanJson = (String) SpUtils.get("toolBarBean", "");
      // Both the stored string and the parsed object are checked, so an empty store shows the
      // toast rather than an empty menu.
      ToolBarBean toolBarBean = GsonUtils.getInstance().getGson().fromJson(toolBarBeanJson, ToolBarBean.class);
      if (!TextUtils.isEmpty(toolBarBeanJson) && toolBarBean != null) {
        setToolBarData(toolBarBean);
      } else {
        ToastUtils.showLongText(getString(R.string.txt_last_login_data_error));
      }
    } else {
      // Online, a failed query goes to showDialog instead of a stored menu.
      showDialog();
    }

  }

  @Override
  public void onOrganizationSuccss(HumanOrganizationBean humanOrganizationBean) {
    if (humanOrganizationBean == null) return;
    if (humanOrganizationBean.getServiceResult() == null) return;
    // Both fields are written to the same "caId" key, so when both are present the id, written
    // last, is the one that stays.
    if (!TextUtils.isEmpty(humanOrganizationBean.getServiceResult().getCaid())) {
      SpUtils.put("caId", humanOrganizationBean.getServiceResult().getCaid());
    }
    if (!TextUtils.isEmpty(humanOrganizationBean.getServiceResult().getId())) {
      SpUtils.put("caId", humanOrganizationBean.getServiceResult().getId());
    }
    // The login event is recorded only for an activity opened from the login page, using the caId
    // just stored.
    if (isFromLoginPage) {
      String args = Utils.setReportDataApp("login", (String) SpUtils.get("caId", ""), new ArrayList<>());
      LogEntity logEntity = new LogEntity();
      logEntity.setTime(Long.parseLong(Utils.getDate(0)));
      logEntity.setArgs(args);
      logEntity.setFromType("2");
      logEntity.setOperation("login");
      LogUtils.getInstance().insert(logEntity);
    }
  }

  @Override
  public void onOrganizationFaile(String errorMsg) {

  }

  @Override
  public void onYaoFaCaiInfoSuccess(YfcUserBean yfcUserBean) {

  }

  @Override
  public void onYaoFaCaiInfoFaile(String errorMsg) {

  }

  @Override
  public void onUpdateSuccess(AppClientUpdateBean appClientUpdateBean) {
    // Any missing part of the reply ends the check without a prompt.
    if (appClientUpdateBean == null) return;
    if (appClientUpdateBean.getServiceResult() == null) return;
    //获取该应用包当前版本
    int version = HeaderUtils.getAppVersionCode(this);
    //获取更新当前版本
    updateBean = appClientUpdateBean;
    // Inner version numbers are compared as ints: a server value of 105 against an installed
    // version code of 104 shows the prompt, while 104 or lower shows nothing.
    int currentVersion = appClientUpdateBean.getServiceResult().getCurrent_inner_version();
    //弹窗提示并更新
    if (currentVersion > version) {
      appUpdateDialog = new UpdateDialog(this, appClientUpdateBean);
      appUpdateDialog.show();
      appUpdateDialog.showUpdateDialog(v -> {
        // Without storage permission the request is made with code 806, and a grant opens the
        // download dialog from updateBean in onRequestPermissionsResult.
        if (checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
          // The cached installer is named after the version name and lives in the app's download
          // directory.
          File cacheApk = new File(
              this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),

              appClientUpdateBean.getServiceResult().getCurrent_version() + ".apk");


          String cacheApkHashCode = com.dorsanix.client.component.utils.FileUtils.getFileMD5(cacheApk);

          String requireHashCode = appClientUpdateBean.getServiceResult().getFile_hash_code();
          //下载且hashcode相等才执行安装
          if (!TextUtils.isEmpty(cacheApkHashCode) && cacheApkHashCode.equals(requireHashCode) && cacheApk.exists()) {
            // Installation starts only when the cached file exists and its MD5 equals the server
            // hash; any other case downloads it again.
            startActivity(Utils.getInstallApkIntent(
                    this,
                this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" +
          appClientUpdateBean.getServiceResult().getCurrent_version() + ".apk"));
          } else {

            // The prompt is closed before the progress dialog takes over the download.
            appUpdateDialog.dismiss();
            UpdateProgressDialog progressDialog = new UpdateProgressDialog(this, appClientUpdateBean);
            if (!isFinishing()) {
              progressDialog.show();
            }
          }

        } else {
          ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 806);
        }


      });
      // Cancel only closes the prompt; the next update check can show it again.
      appUpdateDialog.setUpdateCancel(v -> appUpdateDialog.dismiss());
    }
  }

  @Override
  public void onUpdateFaile(String errorMsg) {

  }

  @Override
  public void onSaveSuccess(UpdateInfoVBean updateInfoVBean) {

  }

  @Override
  public void onSaveFaile(String errorMsg) {

  }

  @Override
  public void onSaveDevicesSuccess(SaveClientDevicesBean saveClientDevicesBean) {
    // The current version name is stored so reportSunMiSn skips device saving until the app
    // version changes.
    String versionName = SystemUtil.getAppVersionName(this);
    SpUtils.put("saveDevices", versionName);
  }

  @Override
  public void onSaveDevicesFaile(String errorMsg) {

  }

  @Override
  public void onImLoginSuccess(ImLoginBean imLoginBean) {
    // Missing data leaves IM logged out, since nothing is stored and no login call is made.
    if (imLoginBean == null) return;
    if (imLoginBean.getServiceResult() == null) return;
    //登录IM
    initLoginChatSDK(imLoginBean.getServiceResult().getUserId(), imLoginBean.getServiceResult().getUserSig());
    //保存json，控制是否重新登录IM 和 切换到前台重新登录IM
    SpUtils.setObject("imLoginInfo", imLoginBean.getServiceResult());
  }

  @Override
  public void onImLoginFatal(String errorMsg) {

  }

  /**
   * 腾讯IM状态变化及前后台切换事件
   * @param event
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onTencentIM(TencentIMEvent event) {
    // Offline events carry the SDK states that need action; online events carry the background and
    // foreground switches.
    if (!event.isOnLine()) {
      switch (event.getStatus()) {
        case 2000:
          //失败了
          if(!isTencentImSdkInitializedSuccessed) {
            showTencentImErrorDialog(true,getString(R.string.txt_tencent_init_failed));
          }
          break;
        // This state always shows the retry dialog with re-initialisation, whatever the success
        // flag says.
        case 2001:
          showTencentImErrorDialog(true, getString(R.string.txt_tencent_kicked_offline_tips));
          break;
        case 2003:
          // This state marks the first successful init, so later init failures no longer raise the
          // dialog, and it starts the login that initImSdk left out.
          isTencentImSdkInitializedSuccessed = true;
          loginImSdk();
          break;
        // The server is asked for fresh login parameters, but only when a token and the model
        // exist, which is the case only on the valid-token startup path.
        case 2004:
          //登录过期
          if (!TextUtils.isEmpty(token) && imLoginModel != null) {
            imLoginModel.imLogin(token);
          }
          break;
      }
    } else {
      if (event.getStatus() == 200) {
        // Entering the background stores the time that the next foreground event measures against.
        startTimeMillions = System.currentTimeMillis();
        String args = Utils.setReportDataApp("switchBack", (String) SpUtils.get("caId", ""), new ArrayList<>());
        LogEntity logEntity = new LogEntity();
        logEntity.setFromType("2");
        logEntity.setOperation("switchBack");
        logEntity.setTime(Long.parseLong(Utils.getDate(0)));
        logEntity.setArgs(args);
        LogUtils.getInstance().insert(logEntity);
      } else {

        //获取IM登录参数，调用SDK登录
        ImLoginBean.ServiceResultBean imLoginInfo = SpUtils.getObject("imLoginInfo", ImLoginBean.ServiceResultBean.class);
        //腾讯IM 是否启用 默认为启用
        boolean tencentImEnable = (Boolean) SpUtils.get("tencentImEnable", true);
        // IM logs back in on return to the foreground only when it is enabled, parameters are
        // stored and the SDK is not already logged in.
        if (tencentImEnable && imLoginInfo != null) {
          // 未登录时再重新登录
          if(V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            initLoginChatSDK(imLoginInfo.getUserId(), imLoginInfo.getUserSig());
          }
        }
        long endTime = System.currentTimeMillis();
        // More than 4 * 60 * 1000 = 240000 ms, i.e. four minutes, in the background triggers a
        // package refresh; a return after three minutes only logs the switch.
        if (startTimeMillions > 0
            && endTime - startTimeMillions > 4 * 60 * 1000 && !TextUtils.isEmpty(token) && htmlZipModel != null) {
          // The counter restarts so a new blocking pass can reach packList.size() again.
          packageForceSize = 0;
          // Clearing the pages lets the fragmentList.isEmpty() checks in onHtmlSuccess and
          // sizePageUI rebuild them from centerList.
          fragmentList.clear();
          // Checking the first button while the list is empty triggers the early return in
          // onCheckedChanged, so only the button state changes.
          rg_menu.check(0);
          htmlZipModel.updateZipSetting(token);
        }
        String args = Utils.setReportDataApp("switchFront", (String) SpUtils.get("caId", ""), new ArrayList<>());
        LogEntity logEntity = new LogEntity();
        logEntity.setFromType("2");
        logEntity.setOperation("switchFront");
        logEntity.setTime(Long.parseLong(Utils.getDate(0)));
        logEntity.setArgs(args);
        LogUtils.getInstance().insert(logEntity);
      }
    }
  }
  //腾讯imsdk 初始化失败提示框
  private void  showTencentImErrorDialog(boolean isReInitSdk, String msg) {
    // An open retry dialog is kept, so repeated failure events do not stack dialogs.
    if(null != retryDialog && retryDialog.isShowing()) {
      return;
    }
    retryDialog = new androidx.appcompat.app.AlertDialog.Builder(this)
        .setCancelable(false)
        .setMessage(msg)
        .setNegativeButton(getString(R.string.txt_cancel), (dialog, which) -> {
          // Cancel tears IM down and returns to the login screen, so the next start initialises IM
          // again.
          unInitImSdk();
          reStartLogin();
        })
        .setPositiveButton(getString(R.string.txt_retry), (dialog, which) -> {
          // Init failures and being kicked offline re-initialise the SDK; a failed login only
          // retries the login.
          if(isReInitSdk) {
            if(isTencentImSdkInitialized) {
              unInitImSdk();
            }
            initImSdk();
          } else {
            loginImSdk();
          }
        })
        .show();
  }

  /**
   * 数据同步中
   * @param event - DataSynchronizingEvent
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDataSynchronizing(DataSynchronizingEvent event) {
    if (event == null) {
      return;
    }
    // A sync state replaces any IM retry dialog, so only one blocking dialog is on screen.
    if(null != retryDialog && retryDialog.isShowing()) {
      retryDialog.dismiss();
    }
    if (event.isSynchronizing()) {
      // Synchronization reuses the package dialog with the broker text, without starting any
      // package work.
      updateDialog(BROKER_INIT_TYPE);
    } else {
      hideUpdateUi();
      // 同步失败
      String result = event.getResult();
      // An empty result means the sync ended without an error to report, so the dialog just
      // closes.
      if (!TextUtils.isEmpty(result)) {
        showBrokerSyncErrorDialog(result);
      }
    }
  }

  private void showBrokerSyncErrorDialog(String message) {
    // Cancel clears the broker's cached data before going back to login; OK starts initBroker,
    // which shows the spinner again and retries.
    retryDialog = new androidx.appcompat.app.AlertDialog.Builder(this)
        .setCancelable(false)
        .setMessage(String.format(getString(R.string.txt_broker_init_failed), message))
        .setNegativeButton(getString(R.string.txt_cancel), (dialog, which) -> {
          LogUtil.log("action_clear_cache_data() 33333 ");
          CC.obtainBuilder("BrokerComponent")
              .setActionName("action_clear_cache_data")
              .build()
              .call();
          reStartLogin();
        })
        .setPositiveButton(getString(R.string.txt_ok), (dialog, which) -> {
          initBroker();
        })
        .show();
  }

  private void initBroker() {
    // The spinner is shown before the thread starts, since the component call blocks until it is
    // done.
    updateDialog(BROKER_INIT_TYPE);

    new Thread(() -> {
      CCResult result = CC.obtainBuilder("BrokerComponent")
          .setActionName("action_broker_init")
          .setNoTimeout()
          .build()
          .call();

      // The result is handled on the UI thread; a failure opens this error dialog again, so the
      // user can retry until it succeeds or they cancel.
      runOnUiThread(() -> {

        hideUpdateUi();

        if (!result.isSuccess()) {
          showBrokerSyncErrorDialog(result.getErrorMessage());
        }
      });
    }).start();

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void showSecondScreenInfo(SecondScreenInfo secondScreenInfo) {
    // 如果不是商米双屏设备则不显示
    if (!DeviceInfoUtils.isHasDoubleScreen()) {
      return;
    }
    // Each content type first unsubscribes the running render, so a slow earlier image cannot
    // overwrite newer content on the second screen.
    switch (secondScreenInfo.getShowContentType()) {
      case 1:
        if (subscription != null) {
          subscription.unsubscribe();
        }
        if (!TextUtils.isEmpty(secondScreenInfo.getStartOrderTips())) {
          // Tips are sent only when present; with empty tips the old render is cancelled and
          // nothing replaces it.
          subscription = Tools.sunmi_sendWarmPrompt(this, secondScreenInfo.getStartOrderTips(), R.drawable.sunmi_wait, "sunmi_wait");
        }
        break;
      case 2:
        if (subscription != null) {
          subscription.unsubscribe();
        }
        if (secondScreenInfo.getOrderDetail() != null && secondScreenInfo.getOrderDetail().size() > 0) {
          // The title is the patient name plus the list label, or empty when no name is given; an
          // empty detail list sends nothing.
          subscription = Tools.sunmi_sendDrugList(this, secondScreenInfo.getOrderDetail(), TextUtils.isEmpty(secondScreenInfo.getPatientName()) ? "" : secondScreenInfo.getPatientName() + getString(R.string.prescription_list), secondScreenInfo.isIsPrescription());
        }
        break;
      case 3:
        if (subscription != null) {
          subscription.unsubscribe();
        }
        subscription = Tools.sunmi_sendStart(this, secondScreenInfo.getClinicName());
        break;
      case 4:
        if (subscription != null) {
          subscription.unsubscribe();
        }
        if (null != secondScreenInfo.getPayDetail()) {
          SecondScreenInfo.PayDetailBean payDetail = secondScreenInfo.getPayDetail();
          // The icon and label both come from the pay type through PayUtils, so an unknown type
          // gets whatever PayUtils returns for it.
          int payIcon = PayUtils.getIconByPayType(payDetail.getPayType());
          String payName = PayUtils.getTextByPayType(payDetail.getPayType());
          // The T2 mini model takes a separate path: the QR code is loaded as a bitmap, drawn into
          // a layout and sent as one image through the printer service.
          if(!StateUtils.isT2Mini()){
            Tools.sunmi_sendPayCode(this,payDetail.getPayAmount(), payIcon, payName, payDetail.getPayQRCode());
          }else{
            // T2MINI机型单独处理
            Picasso picasso = Picasso.with(this);
            picasso.load(payDetail.getPayQRCode()).into(new Target() {
              @Override
              public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                // The service is bound through the application, and its connection is kept so
                // onDestroy can unbind it there.
                serviceConnection = SunmiUtils.initSunMiService(MyApplication.application, new SunmiUtils.ConnectCallBack() {
                  @Override
                  public void success(IWoyouService woyouService) {
                    MainScreenActivity.this.woyouService = woyouService;
                    View view = View.inflate(MainScreenActivity.this,R.layout.t2mini_scancode,null);
                    ImageView ivQRcode = view.findViewById(R.id.iv_QRcode);
                    ivQRcode.setImageBitmap(bitmap);
                    // The layout is turned into a bitmap only after the service connects, since
                    // the image needs the service handed to this callback.
                    SunmiUtils.showImageT2Mini(woyouService, ViewTransformImageUtlis.getViewBitmap(view));
                  }
                });
              }
              @Override
              public void onBitmapFailed(Drawable errorDrawable) {}
              @Override
              public void onPrepareLoad(Drawable placeHolderDrawable) {}
            });
          }

        }
        break;


    }

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Before any page exists, keys go straight to the default handling.
    if (fragmentList.size() <= 0) {
      LogUtil.log("cexo", "MainScreenActivity.onKeyDown() 1111");

      return super.onKeyDown(keyCode, event);
    }
    LogUtil.log("cexo", "MainScreenActivity.onKeyDown() kkkkk");

    // The cast holds because only WebFragment instances are created in showFragment; an entry
    // without a page yields null, and the back key then goes to the default handling.
    WebFragment fragment = (WebFragment) fragmentList.get(fragmentTag).getFragment();
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (fragment != null && !fragment.isHidden()) {
        // Only the press-down event is timed; the release goes to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

          long secondTime = System.currentTimeMillis();
          // A first press at t = 10000 shows the toast and stores 10000. A second one at 11500 is
          // 1500 ms later, not above 2000, so it goes to the default handling, which closes the
          // activity.
          if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
            LogUtil.log("cexo", "MainScreenActivity.onKeyDown() 2222");
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstTime = secondTime;//更新firstTime

            return true;
          } else {
            LogUtil.log("cexo", "MainScreenActivity.onKeyDown() 3333");

            return super.onKeyDown(keyCode, event);
          }
        } else {

          return super.onKeyDown(keyCode, event);
        }
      } else {
        return super.onKeyDown(keyCode, event);
      }
    }
    LogUtil.log("cexo", "MainScreenActivity.onKeyDown() 4444");

    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Counter and background time are cleared along with the dialogs below, so nothing from this
    // instance reaches a later pass.
    packageForceSize = 0;
    startTimeMillions = 0;
    // Unregisters before the dialogs close, so no event can reopen a dialog during teardown.
    EventBus.getDefault().unregister(this);
    if (forceDialog != null && forceDialog.isShowing()) {
      forceDialog.dismiss();
    }

    if (null != retryDialog && retryDialog.isShowing()) {

      retryDialog.dismiss();
    }

    if (null != appUpdateDialog && appUpdateDialog.isShowing()) {

      appUpdateDialog.dismiss();
    }

    // Queued unzip messages are dropped, so none reaches the handler after the activity is
    // destroyed.
    if (null != handler) {
      handler.removeCallbacksAndMessages(null);
    }
    // Location stops only when it was enabled, matching the guard in onStart.
    stopLocation();
    // The printer connection is closed through the component bus, passing this activity as the one
    // that owns it.
    CC.obtainBuilder("PrinterComponent")
        .setActionName("ACTION_DESTROY_SHANGMI_80_PRINT_CONNECTION")
        .addParam("activity", this)
        .build()
        .call();
    if (textDisplay != null) {
      textDisplay.dismiss();
    }
    // A second-screen render still running is cancelled here, so it cannot deliver to a destroyed
    // activity.
    if(subscription != null) {
      subscription.unsubscribe();
    }

    // bound from the application (T2 mini pay page), so unbound there
    if(serviceConnection!=null) MyApplication.application.unbindService(serviceConnection);
  }

  private void destroyScanGun() {
    if (miniScan != null) {
      miniScan.onDestroy();
      miniScan = null;
    }
  }

  /**
   * 停止定位
   */
  private void stopLocation() {
    // Skipped when location is off, because locationService is assigned only under the same config
    // flag in onStart.
    if (!DorsanixCloudApplication.getAppConfigDataBean().isNeedSupportLocation) {
      return;
    }
    // ------- BaiDu Locations --------
    // Must unregister listener
    locationService.unregisterListener(mLocationListener);
    // The listener is removed before stopping, so no late fix reaches this activity.
    locationService.stop();
  }

  // =========   处理权限获取回调结果    =========
  private int grantedCount = 0;

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Code 806 is shared by the startup request and the update prompt; a grant opens the download
    // dialog only when an update reply has been stored.
    if (requestCode == 806) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        if (null != updateBean && updateBean.getServiceResult() != null) {
          UpdateProgressDialog progressDialog = new UpdateProgressDialog(this, updateBean);
          if (!isFinishing()) {
            progressDialog.show();
          }
        }
      } else {
        Toast.makeText(this, "请设置存储权限,要不您无法下载安装包", Toast.LENGTH_LONG).show();
      }

    } else if (requestCode == 801) {

      // Each granted entry is counted, and location starts only when the count equals the number
      // of permissions requested; two asked and one granted shows the toast.
      for (int result : grantResults) {
        if (result == PackageManager.PERMISSION_GRANTED) {
          ++grantedCount;
        }
      }

      if (grantResults.length > 0 && grantedCount == permissions.length) {

        locationService.start();
      } else {
        Toast.makeText(this, "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
      }
      // The count is reset after every result, so the next request starts from 0.
      grantedCount = 0;

    } else if (requestCode == 807) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // A grant reruns the device report, which reads the SN now that the permission is
        // available.
        reportSunMiSn();
      } else {
        Toast.makeText(this, "请设置读取设备权限,要不无法获取设备的SN", Toast.LENGTH_LONG).show();
      }
    }
  }


  /**
   * Static with a weak reference, so unzip messages posted by ZipTask do not keep the activity
   * alive, and messages are ignored once it is finishing.
   */
  static final class MyHandler extends Handler {
    WeakReference<MainScreenActivity> mainScreenActivityWeakReference;

    public MyHandler(MainScreenActivity mainScreenActivity) {
      mainScreenActivityWeakReference = new WeakReference<>(mainScreenActivity);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      MainScreenActivity mainScreenActivity = mainScreenActivityWeakReference.get();
      if (mainScreenActivity != null && !mainScreenActivity.isFinishing()) {
        switch (msg.what) {
          case ZipTask.UNZIP_SUCCESS:
            //update
            Bundle data = msg.getData();
            // Without data the package is unknown, so the dialog just closes and the counter is
            // not advanced.
            if (data == null) {

              mainScreenActivity.hideUpdateUi();
              return;

            }

            PlistPackageBean packageBean = data.getParcelable("packageBean");

            // Successful unzips are collected for the single report that sizePageUI sends at its
            // final count.
            mainScreenActivity.updateCurPackBeanList.add(new UpdateCurPackBean(packageBean.getSoftware_id(), packageBean.getVersion_id()));
            Gson gson = new Gson();
            String json = gson.toJson(packageBean);
            // The new description is saved under the package id, which lets ifPackage see this
            // version as installed next time.
            com.dorsanix.client.component.utils.FileUtils.saveDataToFile(packageBean, json);
            // Older unpacked versions of the package are removed once the new one is in place.
            com.dorsanix.client.component.utils.FileUtils.deleteOldFile(mainScreenActivity, packageBean);
            // Unzips from a background refresh are not counted, because no blocking dialog is
            // waiting for them.
            if (mainScreenActivity.updateState) {
              mainScreenActivity.sizePageUI();
            }
            break;
          case ZipTask.UNZIP_FAILED:
            Bundle data1 = msg.getData();
            if (data1 == null) {
              mainScreenActivity.hideUpdateUi();
              return;
            }
            PlistPackageBean plistPackageBean = data1.getParcelable("packageBean");
            if (plistPackageBean != null) {
              // The file name is the last part of the zip path: "a/b/pkg.zip" splits into three
              // parts, index 2 is "pkg.zip", and files/Zip/pkg.zip is deleted.
              String[] split = plistPackageBean.getZip_path().split("\\/");
              int length = split.length - 1;

              String localPath = mainScreenActivity.getFilesDir().getAbsolutePath() + "/Zip/" + split[length];
              File file = new File(localPath);
              if (file.exists()) {
                file.delete();
              }
              //错误日志打印
              AppLog phoneInfo = OkHttpUtil.getInstance().getPhoneInfo(DorsanixCloudApplication.getApplicationsContext());
              phoneInfo.setReqUrl(plistPackageBean.getZip_path());
              phoneInfo.setReqParam(plistPackageBean.getZip_path());
              phoneInfo.setErrLevel("warn");
              phoneInfo.setErrMsg(data1.getString("error"));
              phoneInfo.setEventName("H5资源包解压失败");
              phoneInfo.setErrCode("AND" + DorsanixCloudApplication.getAppConfigDataBean().APP_TYPE_FOR_ERROR_CODE + "0002400001");
              phoneInfo.setRemark("service");
              OkHttpUtil.getInstance().sendPostRequest(DorsanixCloudApplication.getAppConfigDataBean().SERVICE_LOG_URL, phoneInfo);
            }

            // The error dialog shares the showDialog guard with the download path, so one dialog
            // covers both kinds of failure.
            if (!mainScreenActivity.isFinishing() && !mainScreenActivity.showDialog) {
              mainScreenActivity.showFileErrorDialog();
              mainScreenActivity.showDialog = true;
            }
            // A failed unzip still counts as settled, so the blocking dialog can close.
            if (mainScreenActivity.updateState) {
              mainScreenActivity.sizePageUI();
            }
            break;
        }
      }

    }


  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // An old dialog is dismissed first, so repeated taps do not stack selection dialogs.
    if (id == R.id.img_doctor_org_select) {
      // 弹出诊所选择框
      dissDoctorOrgSelectDialog();
      // The dialog receives the organization list and the position from the intent, so the current
      // clinic is shown as selected.
      doctorOrgSelectDialog = DoctorOrgSelectDialog.newInstance(null, doctorOrganizes, currentDoctorOrgSelectPosition);
      doctorOrgSelectDialog.show(getSupportFragmentManager(), "DoctorOrgSelectDialog");
    }

  }

  private void dissDoctorOrgSelectDialog() {
    // Only a visible dialog is dismissed; a dialog that is not showing is left alone.
    if (doctorOrgSelectDialog != null && doctorOrgSelectDialog.isVisible()) {
      doctorOrgSelectDialog.dismiss();
    }
  }
}
