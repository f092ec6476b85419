/*
 * Makes two server calls with the caller's token: one fetches the user's IM login, and one reports
 * this device. The device report builds a map of four strings, turns it into JSON with the shared
 * Gson and sends that as the body. The IM login sends the JSON text {}. Both pass through
 * CommonTransformerT and deliver their outcome to the success and failure methods of their own
 * view.
 */
package com.dorsanix.client.component.model.web;

import android.content.Context;
import android.os.Build;

import com.dorsanix.client.component.base.BaseModel;
import com.dorsanix.client.component.base.RequestCallback;
import com.dorsanix.client.component.interfacee.contract.ImLoginContract;
import com.dorsanix.client.component.transformer.CommonTransformerT;
import com.dorsanix.client.component.utils.GsonUtils;
import com.dorsanix.client.component.utils.SystemUtil;
import com.dorsanix.client.component.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The IM account of the logged-in user, and the report of this device to the server. */
public class IMLoginModel extends BaseModel {
    /**
     * The one media type used for both request bodies.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final ImLoginContract.ImLoginView imLoginView;
    private final ImLoginContract.SaveClientDevicesView saveClientDevicesView;

    public IMLoginModel(ImLoginContract.ImLoginView imLoginView, ImLoginContract.SaveClientDevicesView saveClientDevicesView) {
        this.imLoginView = imLoginView;
        this.saveClientDevicesView = saveClientDevicesView;
    }

    public void imLogin(String token) {
        httpService.imLogin(token, RequestBody.create(JSON, "{}"))
                .compose(new CommonTransformerT<>())
                .subscribe(new RequestCallback<>(imLoginView::onImLoginSuccess, imLoginView::onImLoginFatal));
    }

    /** Sends this device's serial number, Android id, model and app version. */
    public void saveClientDevices(Context context, String token) {
        Map<String, String> device = new HashMap<>();
        // When the serial is missing or unknown, getSN falls back to the Android id, so sn and
        // deviceId may carry the same value.
        device.put("sn", Utils.getSN(context));
        device.put("deviceId", SystemUtil.getAndroidDeviceId(context));
        // Manufacturer and model joined by one space; manufacturer "X" and model "Y" give "X Y".
        device.put("model", Build.MANUFACTURER + " " + Build.MODEL);
        device.put("versionName", SystemUtil.getAppVersionName(context));
        httpService.saveClientDevices(token, RequestBody.create(JSON, GsonUtils.getInstance().toJson(device)))
                .compose(new CommonTransformerT<>())
                .subscribe(new RequestCallback<>(saveClientDevicesView::onSaveDevicesSuccess, saveClientDevicesView::onSaveDevicesFaile));
    }
}
