/*
 * Sends two password-reset requests, one to get an SMS code and one to set the password, through
 * the httpService inherited from BaseModel. Each request passes through CommonTransformerT and a
 * CommonSubscriber. In each reply, opFlag picks the success or failure callback, and a request
 * error goes to the failure callback with its message.
 */
package com.dorsanix.cloudoffices.model;

import com.dorsanix.client.component.DorsanixCloudApplication;
import com.dorsanix.client.component.base.BaseModel;
import com.dorsanix.client.component.bean.LoginSmsBean;
import com.dorsanix.client.component.bean.SendSmsBean;
import com.dorsanix.client.component.exception.ApiException;
import com.dorsanix.client.component.interfacee.contract.LoginContract;
import com.dorsanix.client.component.subscriber.CommonSubscriber;
import com.dorsanix.client.component.transformer.CommonTransformerT;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 描述 : 重置密码数据管理
 */
public class ResetPwdModel extends BaseModel {

    /**
     * Unlike the listeners in DoctorOrganizeModel, these views are used without a null check, so
     * each must be non-null by the time its request completes.
     */
    LoginContract.ResetPwdSendSmsCodeView sendSmsCodeView;
    LoginContract.ResetPwdResponseView resetPwdView;

    public ResetPwdModel(LoginContract.ResetPwdSendSmsCodeView sendSmsCodeView
            , LoginContract.ResetPwdResponseView resetPwdView) {
        this.sendSmsCodeView = sendSmsCodeView;
        this.resetPwdView = resetPwdView;
    }

    /**
     * 发送重置密码手机验证码
     * @param requestJson
     */
    public  void sendSmsRegistForget(String requestJson){
        // requestJson is sent unchanged as a UTF-8 body with no Content-Type, because
        // MediaType.parse("") yields null.
        RequestBody body = RequestBody.create(MediaType.parse(""), requestJson);
        httpService.forgetpwdSend(body)
                .compose(new CommonTransformerT<>())
                .subscribe(new CommonSubscriber<SendSmsBean>(DorsanixCloudApplication.getApplicationsContext()) {

            @Override
            public void onNext(SendSmsBean response) {
                // A reply that parsed can still carry opFlag false. In that case the server's
                // error text goes to the failure callback, so the view sees one failure path for
                // both kinds of failure.
                if( response.isOpFlag()){
                    sendSmsCodeView.onRegistSendSuccess(response);
                }else {
                    sendSmsCodeView.onRegistSendFaile(response.getError());
                }
            }

            @Override
            protected void onError(ApiException e) {
                // super.onError runs before the view is told, and the view receives only the
                // exception's message text, which may be null.
                super.onError(e);
                sendSmsCodeView.onRegistSendFaile(e.getMessage());
            }
        });
    }

    /**
     * 登录密码设置接口
     * @param requestJson
     */
    public  void loginRegistForget(String requestJson){
        RequestBody body = RequestBody.create(MediaType.parse(""), requestJson);

        httpService.forgetPwd(body)
                .compose(new CommonTransformerT<>())
                .subscribe(new CommonSubscriber<LoginSmsBean>(DorsanixCloudApplication.getApplicationsContext()) {

            @Override
            public void onNext(LoginSmsBean response) {
                // Same opFlag rule as the SMS request: when opFlag is false, getError() goes to
                // onRegistloginFaile.
                if( response.isOpFlag()){
                    resetPwdView.onRegistloginSuccess(response);
                }else {
                    resetPwdView.onRegistloginFaile(response.getError());
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                // Errors from the request and from the transformer arrive here as ApiException,
                // and they share the failure callback with opFlag-false replies.
                resetPwdView.onRegistloginFaile(e.getMessage());
            }
        });
    }
}
