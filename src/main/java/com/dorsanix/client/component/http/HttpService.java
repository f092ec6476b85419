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
    @POST("/mserver/user/sendForgetPwdSms")
    Observable<SendSmsBean> forgetpwdSend(@Body RequestBody json);

    @POST("/mserver/user/forgetPwd")
    Observable<LoginSmsBean> forgetPwd(@Body RequestBody json);

    @POST("/mserver/user/login")
    Observable<LoginPwdbean> login(@Body RequestBody json);

    @POST("/mserver/user/loginByCode")
    Observable<LoginCodebean> loginByCode(@Body RequestBody json);

    @POST("/mserver/sys/queryServerUnixTimestamp")
    Observable<QueryServerUnixTimestamp> queryServerUnixTimestamp(@Body RequestBody json);

    @POST("/yzsserver/clhi/queryThirdModulePurview")
    Observable<QueryThirdModulePurviewBean> queryThirdModulePurview(@Header("ACCESS-TOKEN") String token, @Body RequestBody json);

    @POST("/yzsserver/clhi/queryAppMessageTypeSettingAndChannel")
    Observable<QueryAppMessageTypeSettingAndChannelBean> queryAppMessageTypeSettingAndChannel(@Header("ACCESS-TOKEN") String token, @Body RequestBody json);

    @POST("/appserver/app/queryAppClientUpdate")
    Observable<AppClientUpdateBean> updateApp(@Header("ACCESS-TOKEN") String token, @Body RequestBody json);

    @POST("/appserver/app/updatePackageInfo")
    Observable<UpdateInfoVBean> updatePackageInfo(@Header("ACCESS-TOKEN") String token, @Body RequestBody json);

    @POST("/appserver/app/queryWebAppSetting")
    Observable<AppZipBean> updateZipSetting(@Header("ACCESS-TOKEN") String token, @Body RequestBody json);

    @POST("/appserver/app/queryToolBar")
    Observable<ToolBarBean> queryToolBar(@Header("ACCESS-TOKEN") String token, @Body RequestBody json);

    @POST("/yzsserver/clhi/queryHumanOrganization")
    Observable<HumanOrganizationBean> getOrganizationList(@Header("ACCESS-TOKEN") String token, @Body RequestBody json);

    @POST("/imserver/im/imLogin")
    Observable<ImLoginBean> imLogin(@Header("ACCESS-TOKEN") String token, @Body RequestBody json);

    @POST("/appserver/app/saveClientDevices")
    Observable<SaveClientDevicesBean> saveClientDevices(@Header("ACCESS-TOKEN") String token, @Body RequestBody json);
}
