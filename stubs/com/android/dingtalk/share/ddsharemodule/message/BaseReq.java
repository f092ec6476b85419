/* Stand-in for the DingTalk share SDK: a request from DingTalk. */
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseReq {
    public abstract int getType();
}
