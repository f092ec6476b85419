/*
 * Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), not served by Maven
 * Central: DingTalk answers a share or a sign-in by starting the app's callback activity with the
 * answer in the intent's extras; handleIntent reads it back and hands it to the handler.
 */
package com.android.dingtalk.share.ddsharemodule;

import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;

public final class DDShareApi {
    /** Extras of DingTalk's answer: its type (SendAuth.TYPE for a sign-in), code, error text and sign-in code. */
    public static final String EXTRA_TYPE = "ddshare_type";
    public static final String EXTRA_ERR_CODE = "ddshare_err_code";
    public static final String EXTRA_ERR_STR = "ddshare_err_str";
    public static final String EXTRA_AUTH_CODE = "ddshare_auth_code";

    private DDShareApi() {
    }

    /** False when the intent carries no answer from DingTalk. */
    public static boolean handleIntent(Intent intent, IDDAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_TYPE)) return false;
        final int type = intent.getIntExtra(EXTRA_TYPE, 0);
        BaseResp resp;
        if (type == SendAuth.TYPE) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = intent.getStringExtra(EXTRA_AUTH_CODE);
            resp = auth;
        } else {
            resp = new BaseResp() {
                @Override
                public int getType() {
                    return type;
                }
            };
        }
        resp.mErrCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
        resp.mErrStr = intent.getStringExtra(EXTRA_ERR_STR);
        handler.onResp(resp);
        return true;
    }
}
