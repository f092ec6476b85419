/*
 * Sends the phone-login and server-clock requests through the inherited httpService and hands each
 * answer to a view callback. login wraps the caller's JSON in a body and picks the password or
 * SMS-code endpoint. Each call passes through CommonTransformerT and a RequestCallback: its first
 * lambda handles an answer that arrived, and its second takes a failed request.
 * queryServerUnixTimestamp needs the four-argument constructor with a non-null time-deviation
 * view, because the one-argument constructor stores null there.
 */
package com.dorsanix.cloudoffices.model;

import com.dorsanix.client.component.base.BaseModel;
import com.dorsanix.client.component.base.RequestCallback;
import com.dorsanix.client.component.interfacee.contract.LoginContract;
import com.dorsanix.client.component.transformer.CommonTransformerT;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Login by phone (password or SMS code) and the server clock check. */
public class LoginPhoneModel extends BaseModel {
    /**
     * Media type used for every request body this model sends.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final LoginContract.LoginResponseView loginView;
    private final LoginContract.CheckAppTimeDeviationView timeDeviationView;

    public LoginPhoneModel(LoginContract.LoginResponseView loginView) {
        this(loginView, null, null, null);
    }

    public LoginPhoneModel(LoginContract.LoginResponseView loginView, LoginContract.ResetPwdSendSmsCodeView sendSmsCodeView,
                           LoginContract.ResetPwdResponseView resetPwdView, LoginContract.CheckAppTimeDeviationView timeDeviationView) {
        this.loginView = loginView;
        this.timeDeviationView = timeDeviationView;
    }

    /**
     * Logs in with the request JSON: by password (isPassword, answered in onloginSuccess) or by
     * SMS code (onloginCodeSuccess). A refused login reaches onloginFaile with the server's error.
     */
    public void login(String requestJson, boolean isPassword) {
        // One body serves both endpoints, and the caller's JSON goes out unchanged.
        RequestBody body = RequestBody.create(JSON, requestJson);
        if (isPassword) {
            httpService.login(body).compose(new CommonTransformerT<>()).subscribe(new RequestCallback<>(bean -> {
                // When opFlag is false, the server answered but refused. Its error text goes to
                // the same onloginFaile callback that a transport failure reaches.
                if (bean.isOpFlag()) loginView.onloginSuccess(bean);
                else loginView.onloginFaile(bean.getError());
            }, loginView::onloginFaile));
        } else {
            httpService.loginByCode(body).compose(new CommonTransformerT<>()).subscribe(new RequestCallback<>(bean -> {
                if (bean.isOpFlag()) loginView.onloginCodeSuccess(bean);
                else loginView.onloginFaile(bean.getError());
            }, loginView::onloginFaile));
        }
    }

    public void queryServerUnixTimestamp() {
        // The server clock is requested with an empty JSON object. Both the answer and a failure
        // go straight to the time-deviation view.
        httpService.queryServerUnixTimestamp(RequestBody.create(JSON, "{}"))
                .compose(new CommonTransformerT<>())
                .subscribe(new RequestCallback<>(timeDeviationView::onCheckAppTimeDeviationSuccess,
                        timeDeviationView::onCheckAppTimeDeviationFaile));
    }
}
