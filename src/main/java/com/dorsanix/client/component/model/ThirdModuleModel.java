/*
 * Asks the server which third-party modules the user may use, and for the app's message type
 * settings and channels. Each query sends a token and the JSON text {} as its body. Each passes
 * through CommonTransformerT, so the request runs on the io scheduler and the result comes back on
 * the main thread. Each hands its outcome to the success and failure methods of the view given for
 * that query.
 */
package com.dorsanix.client.component.model;

import com.dorsanix.client.component.base.BaseModel;
import com.dorsanix.client.component.base.RequestCallback;
import com.dorsanix.client.component.interfacee.contract.AppMessageTypeSettingAndChannelContract;
import com.dorsanix.client.component.interfacee.contract.ThirdModulePurviewContract;
import com.dorsanix.client.component.transformer.CommonTransformerT;
import com.dorsanix.client.component.utils.SpUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Which third-party modules (IM, broadcast...) the user may use, and the message type settings. */
public class ThirdModuleModel extends BaseModel {
    /**
     * A method reference on a null receiver throws NullPointerException as soon as it is made, so
     * this view must be set before queryThirdModulePurview is called.
     */
    private final ThirdModulePurviewContract.QueryThirdModulePurview purviewView;
    private final AppMessageTypeSettingAndChannelContract.QueryAppMessageTypeSettingAndChannel messageSettingView;

    public ThirdModuleModel(ThirdModulePurviewContract.QueryThirdModulePurview purviewView,
                            AppMessageTypeSettingAndChannelContract.QueryAppMessageTypeSettingAndChannel messageSettingView) {
        this.purviewView = purviewView;
        this.messageSettingView = messageSettingView;
    }

    /**
     * A new body for each request, holding only the JSON text {}.
     */
    private static RequestBody empty() {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}");
    }

    /** For the logged-in user (SpUtils "token"). */
    public void queryThirdModulePurview() {
        // The token is read with the default "", so a user with no stored token sends an empty
        // token rather than null.
        httpService.queryThirdModulePurview((String) SpUtils.get("token", ""), empty())
                .compose(new CommonTransformerT<>())
                .subscribe(new RequestCallback<>(purviewView::onQueryThirdModulePurviewSuccess, purviewView::onQueryThirdModulePurviewFailed));
    }

    /**
     * Unlike the purview query, this takes its token from the caller rather than from SpUtils.
     */
    public void queryAppMessageTypeSettingAndChannel(String token) {
        httpService.queryAppMessageTypeSettingAndChannel(token, empty())
                .compose(new CommonTransformerT<>())
                .subscribe(new RequestCallback<>(messageSettingView::onQueryAppMessageTypeSettingAndChannelSuccess,
                        messageSettingView::onQueryAppMessageTypeSettingAndChannelFailed));
    }
}
