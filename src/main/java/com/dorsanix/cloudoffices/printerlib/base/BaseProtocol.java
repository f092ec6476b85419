/*
 * Builds a request envelope around a caller-supplied parameter object and turns it into JSON with
 * Gson. The constructor first fills a header map with the app version, a version label, a device
 * type, the device IMEI, the creation timestamp and null placeholders for user and clinic ids. It
 * then adds a body whose param holds the given object. toJson serializes the whole envelope.
 */
package com.dorsanix.cloudoffices.printerlib.base;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.util.DeviceInfoUtils;
import com.dorsanix.cloudoffices.printerlib.util.okHttpUtils.HispitalProtocol;

import java.util.HashMap;

public class BaseProtocol {
    private SQLiteDatabase db;
    private HispitalProtocol hispitalProtocol;
    private Gson gson;
    private Object param;
    /**
     * Static, so the device number is looked up once and shared by every instance; it is fetched
     * again only while it is still empty.
     */
    private static String type;

    public BaseProtocol(Object param){
        hispitalProtocol = new HispitalProtocol();
        gson = new Gson();
        this.param = param;
        // hispitalProtocol has to exist before these two calls because both write into it.
        initHeader();
        initBody();
    }

    public HispitalProtocol getHispitalProtocol(){
        return hispitalProtocol;
    }

    public String toJson(){
        return gson.toJson(hispitalProtocol);
    }

    private void initHeader() {
        HashMap<String, Object> map = new HashMap<>();
        if(TextUtils.isEmpty(type)){
            type = DeviceInfoUtils.getDeviceNumber();
        }
        map.put("v", AppUtils.getAppVersionName());
        map.put("currVersion", PrintConstants.VERSIONSHOWNAME);
        map.put("doctorMainId",null);
        map.put("clinicId",null);
        map.put("type", type);
        map.put("imei", DeviceInfoUtils.getIMEI());
        map.put("userToken",null);
        // Captured at construction, so an envelope built early and sent later carries its creation
        // time, not its send time.
        map.put("currentTime", System.currentTimeMillis());
        hispitalProtocol.setHeader(map);
    }

    private void initBody() {
        // Body is an inner class, so it is created through the owning protocol instance; one empty
        // Object fills both code and content.
        HispitalProtocol.Body body = hispitalProtocol.new Body();
        Object object = new Object();
        body.setCode(object);
        body.setContent(object);
        body.setParam(this.param);
        hispitalProtocol.setBody(body);
    }

}
