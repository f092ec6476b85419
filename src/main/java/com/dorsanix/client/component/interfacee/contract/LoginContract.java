/*
 * Callback sets for the login screen requests: password or code login, the reset SMS send, the
 * password reset itself and the server clock check. Each takes an answer bean on success or an
 * error message on failure.
 */
package com.dorsanix.client.component.interfacee.contract;

import com.dorsanix.client.component.bean.LoginCodebean;
import com.dorsanix.client.component.bean.LoginPwdbean;
import com.dorsanix.client.component.bean.LoginSmsBean;
import com.dorsanix.client.component.bean.QueryServerUnixTimestamp;
import com.dorsanix.client.component.bean.SendSmsBean;

/** Views told the results of the login, password reset and clock check requests. */
public interface LoginContract {

    interface LoginResponseView {
        void onloginSuccess(LoginPwdbean info);

        void onloginFaile(String errorMsg);

        /**
         * Code login has no failure method of its own; its errors share onloginFaile with password
         * login.
         */
        void onloginCodeSuccess(LoginCodebean info);
    }

    /**
     * Answer to sending the reset SMS code, which comes before the reset request below.
     */
    interface ResetPwdSendSmsCodeView {
        void onRegistSendSuccess(SendSmsBean info);

        void onRegistSendFaile(String errorMsg);
    }

    interface ResetPwdResponseView {
        void onRegistloginSuccess(LoginSmsBean info);

        void onRegistloginFaile(String errorMsg);
    }

    /**
     * Gets the server's Unix time so the view can measure how far the device clock is off.
     */
    interface CheckAppTimeDeviationView {
        void onCheckAppTimeDeviationSuccess(QueryServerUnixTimestamp info);

        void onCheckAppTimeDeviationFaile(String errorMsg);
    }
}
