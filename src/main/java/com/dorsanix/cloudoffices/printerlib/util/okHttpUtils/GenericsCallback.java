/*
 * Turns an OkHttp response into the type argument of a concrete subclass, reading that class from
 * the generic superclass at runtime. The subclass must fix T, as OkHttpLoader's anonymous
 * GenericsCallback<ResponseBean> does. The "body" object of the response goes to the injected
 * serializator.
 */
package com.dorsanix.cloudoffices.printerlib.util.okHttpUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorsanix.cloudoffices.printerlib.util.GsonParseUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 规范请求方式
 *
 */

public abstract class GenericsCallback<T> extends Callback<T> {
    IGenericsSerializator mGenericsSerializator;

    public GenericsCallback(IGenericsSerializator mGenericsSerializator) {
        this.mGenericsSerializator = mGenericsSerializator;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        // The response stream can be read only once, so the string is kept for both return paths.
        String bodyString = response.body().string();
        JsonObject asJsonObject = new JsonParser().parse(bodyString).getAsJsonObject();
        JsonElement bodyElement = asJsonObject.get("body");//因为返回格式都是{"header":{},"body":{}},所以只要"body"里面里数据就可以，，JsonElement是一个无法确定是什么类型的元素。这样就可以相当于是一个通用的对象了。
        JsonObject jsonObject = bodyElement.getAsJsonObject();//获取其中的JsonObject对象
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Class<T> clazz = (Class<T>) type;
        // This check comes after the JSON parsing, so a String callback still needs an object with
        // an object "body". It then gets the whole envelope, header included.
        if (clazz == String.class) {
            return (T) bodyString;
        }
        // Example: {"header":{},"body":{"code":"0000"}} with ResponseBean passes {"code":"0000"}
        // to transform.
        return mGenericsSerializator.transform(GsonParseUtils.gson.toJson(jsonObject), clazz);
    }
}
