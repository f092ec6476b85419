/*
 * Declares the gateway paths as constants and a Retrofit interface, built by Http.getApiService,
 * in which each method POSTs a prebuilt JSON RequestBody to one path and gives an RxJava 1
 * Observable of the parsed answer. The password reset, login and clock calls carry no token; the
 * others put the caller's token in the ACCESS-TOKEN header. Three paths have no method here and
 * are called directly by OkHttpUtil.
 */
package com.dorsanix.client.component.http;

import com.dorsanix.client.component.bean.AppClientUpdateBean;
import com.dorsanix.client.component.bean.AppZipBean;
import com.dorsanix.client.component.bean.ImLoginBean;
import com.dorsanix.client.component.bean.LoginCodebean;
import com.dorsanix.client.component.bean.LoginPwdbean;
import com.dorsanix.client.component.bean.LoginSmsBean;
import com.dorsanix.client.component.bean.QueryAppMessageTypeSettingAndChannelBean;
import com.dorsanix.client.component.bean.QueryServerUnixTimestamp;
import com.dorsanix.client.component.bean.QueryThirdModulePurviewBean;
import com.dorsanix.client.component.bean.SaveClientDevicesBean;
import com.dorsanix.client.component.bean.SendSmsBean;
import com.dorsanix.client.component.bean.ToolBarBean;
import com.dorsanix.client.component.bean.UpdateInfoVBean;
import com.dorsanix.client.component.bean.sildimenubean.HumanOrganizationBean;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import rx.Observable;

/** The gateway's client endpoints. Calls that need a login send the token in the ACCESS-TOKEN header. */
public interface HttpService {
    // Paths on the gateway (AppConfigDataBean.SERVICE_URL), all kept here.
    String FORGETPWD_SEND = "/mserver/user/sendForgetPwdSms";
    String FORGET_PWD = "/mserver/user/forgetPwd";
    String LOGIN = "/mserver/user/login";
    String LOGIN_BY_CODE = "/mserver/user/loginByCode";
    String QUERY_SERVER_UNIX_TIMESTAMP = "/mserver/sys/queryServerUnixTimestamp";
    String QUERY_THIRD_MODULE_PURVIEW = "/yzsserver/clhi/queryThirdModulePurview";
    String QUERY_APP_MESSAGE_TYPE_SETTING_AND_CHANNEL = "/yzsserver/clhi/queryAppMessageTypeSettingAndChannel";
    String UPDATE_APP = "/appserver/app/queryAppClientUpdate";
    String UPDATE_PACKAGE_INFO = "/appserver/app/updatePackageInfo";
    String UPDATE_ZIP_SETTING = "/appserver/app/queryWebAppSetting";
    String QUERY_TOOL_BAR = "/appserver/app/queryToolBar";
    String GET_ORGANIZATION_LIST = "/yzsserver/clhi/queryHumanOrganization";
    String IM_LOGIN = "/imserver/im/imLogin";
    String SAVE_CLIENT_DEVICES = "/appserver/app/saveClientDevices";
    /**
     * GET_NET_IP, GET_ACCELERATED_LINK and REPORT_SUN_MI_SN are posted by OkHttpUtil, which adds
     * them to SERVICE_URL directly, so they keep any path part of SERVICE_URL.
     */
    String GET_NET_IP = "/appserver/app/getNetIp";
    String GET_ACCELERATED_LINK = "/appserver/app/getAcceleratedLink";
    String REPORT_SUN_MI_SN = "/appserver/app/reportSunMiSn";

    /**
     * Retrofit sends a RequestBody parameter as it is, without the Gson converter, so callers must
     * build the JSON themselves.
     */
    @POST(FORGETPWD_SEND)
    Observable<SendSmsBean> forgetpwdSend(@Body RequestBody json);

    @POST(FORGET_PWD)
    Observable<LoginSmsBean> forgetPwd(@Body RequestBody json);

    /**
     * The two login calls, password login and code login, answer with different beans, which
     * LoginContract passes to separate success methods.
     */
    @POST(LOGIN)
    Observable<LoginPwdbean> login(@Body RequestBody json);

    @POST(LOGIN_BY_CODE)
    Observable<LoginCodebean> loginByCode(@Body RequestBody json);

    /**
     * Asks for the server's Unix time, so the client can compare it with its own clock.
     */
    @POST(QUERY_SERVER_UNIX_TIMESTAMP)
    Observable<QueryServerUnixTimestamp> queryServerUnixTimestamp(@Body RequestBody json);

    /**
     * When the token is null, Retrofit leaves the ACCESS-TOKEN header out instead of sending an
     * empty one.
     */
    @POST(QUERY_THIRD_MODULE_PURVIEW)
    Observable<QueryThirdModulePurviewBean> queryThirdModulePurview(@Header("ACCESS-TOKEN") String token, @Body RequestBody json);

    @POST(QUERY_APP_MESSAGE_TYPE_SETTING_AND_CHANNEL)
    Observable<QueryAppMessageTypeSettingAndChannelBean> queryAppMessageTypeSettingAndChannel(@Header("ACCESS-TOKEN") String token, @Body RequestBody json);

    @POST(UPDATE_APP)
    Observable<AppClientUpdateBean> updateApp(@Header("ACCESS-TOKEN") String token, @Body RequestBody json);

    /**
     * The body is the JSON list of installed package versions built by the caller; see
     * HtmlZipModel.updatePackageInfo.
     */
    @POST(UPDATE_PACKAGE_INFO)
    Observable<UpdateInfoVBean> updatePackageInfo(@Header("ACCESS-TOKEN") String token, @Body RequestBody json);

    @POST(UPDATE_ZIP_SETTING)
    Observable<AppZipBean> updateZipSetting(@Header("ACCESS-TOKEN") String token, @Body RequestBody json);

    @POST(QUERY_TOOL_BAR)
    Observable<ToolBarBean> queryToolBar(@Header("ACCESS-TOKEN") String token, @Body RequestBody json);

    @POST(GET_ORGANIZATION_LIST)
    Observable<HumanOrganizationBean> getOrganizationList(@Header("ACCESS-TOKEN") String token, @Body RequestBody json);

    /**
     * Logs the signed-in user into the IM service; the answer goes to ImLoginContract.ImLoginView.
     */
    @POST(IM_LOGIN)
    Observable<ImLoginBean> imLogin(@Header("ACCESS-TOKEN") String token, @Body RequestBody json);

    /**
     * Registers this client device with the gateway; the answer goes to
     * ImLoginContract.SaveClientDevicesView.
     */
    @POST(SAVE_CLIENT_DEVICES)
    Observable<SaveClientDevicesBean> saveClientDevices(@Header("ACCESS-TOKEN") String token, @Body RequestBody json);
}
