/*
 * Receives callbacks from the share SDK and tells the user each result as a toast, after logging
 * the raw error code and message.
 */
package com.dorsanix.client.component.share;

import android.util.Log;

import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.dorsanix.client.component.utils.ToastUtils;

public class DDShareListener implements IDDAPIEventHandler {

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("lzc", "onReq=============>");
    }

    @Override
    public void onResp(BaseResp resp) {
        // The codes handled here are 0 for success and -2 for a user cancel; any other code is
        // shown together with the SDK's error text.
        final int errorCode = resp.mErrCode;
        String errMsg = resp.mErrStr;
        Log.d("lzc", "errorCode==========>" + errorCode);
        Log.d("lzc", "errMsg==========>" + errMsg);
        // 类型100为授权响应
        if (resp.getType() == 100 && resp instanceof SendAuth.Resp) {
            // Only a response that is both of type 100 and a SendAuth.Resp is treated as a login
            // result; every other response, including a type 100 of another class, goes to the
            // share branch.
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            switch (errorCode) {
                case 0:
                    //授权成功, 可以获取authCode
                    String authCode = authResp.code;
                    // The auth code is only shown in the toast and is not passed on anywhere in
                    // this class.
                    ToastUtils.showText("授权成功，授权码为:" + authCode);
                    break;
                case -2:
                    ToastUtils.showText("授权取消");
                    //授权被用户取消
                    break;
                default:
                    //授权异常
                    ToastUtils.showText("授权异常" + resp.mErrStr);
                    break;
            }
        } else {
            // Same code mapping as the auth branch, but each toast is worded for a share.
            switch (errorCode) {
                case 0:
                    ToastUtils.showText("分享成功");
                    //分享成功
                    break;
                case -2:
                    ToastUtils.showText("分享取消");
                    //分享被用户取消
                    break;
                default:
                    //分享异常
                    ToastUtils.showText("分享失败: " + resp.mErrStr);
                    break;
            }
        }
    }
}
