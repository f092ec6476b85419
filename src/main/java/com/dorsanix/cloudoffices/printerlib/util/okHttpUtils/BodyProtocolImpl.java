/*
 * Builds and reads the {"header":{},"body":{}} envelope the server uses. serializeParam stamps the
 * shared header with the current time, copies a default body, puts the caller's parameter into it
 * and sends the whole envelope as JSON in a single form field. deserializeRequestBody goes the
 * other way: it keeps only the body part and turns its content back into a JSON string, or returns
 * a fixed error code and message when parsing fails. Only one instance exists, so a header passed
 * to setStandardHeader is used by every later request.
 */
package com.dorsanix.cloudoffices.printerlib.util.okHttpUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.http.protocol.IProtocol;
import com.dorsanix.cloudoffices.printerlib.http.evdeno.been.Body;
import com.dorsanix.cloudoffices.printerlib.http.evdeno.been.Header;
import com.dorsanix.cloudoffices.printerlib.http.evdeno.been.HttpTemplate;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 描述：1、自定义request的body格式
 * <p>
 * 描述：{ "header":{},"body":{}}
 * <p>
 * 2、自定义返回json的解析，只要自定义返回的body类型就可以了
 */
public class BodyProtocolImpl implements IProtocol<RequestBody, Body<String>> {

    /**
     * volatile lets the double-checked locking in instance() hand other threads a fully built
     * object.
     */
    private static volatile BodyProtocolImpl bodyProtocol;
    /**
     * HTML escaping is off, so characters such as < and = stay literal in the JSON sent.
     */
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();//设置json不用转义

    /**
     * All requests share this header; serializeParam writes currentTime into this same object, not
     * into a copy.
     */
    private Header standardHeader;
    private Body standardBody;
    private static final String keyName = "detail";

    public static BodyProtocolImpl instance() {
        if (bodyProtocol == null) {
            synchronized (BodyProtocolImpl.class) {
                if (bodyProtocol == null)
                    bodyProtocol = new BodyProtocolImpl();
            }
        }

        return bodyProtocol;
    }

    /**
     * Every header field starts empty and every body field holds a placeholder, so a request sent
     * before setStandardHeader still carries every key.
     */
    private BodyProtocolImpl() {
        standardHeader = new Header();
        standardHeader.setV("");
        standardHeader.setType("");
        standardHeader.setImei("");
        standardHeader.setDoctorMainId("");
        standardHeader.setClinicId("");
        standardHeader.setCurrentTime(0L);

        standardBody = new Body();
        standardBody.setContent(new Object());
        standardBody.setParam(new Object());
        standardBody.setCode("");
        standardBody.setSynCode("");
    }

    public void setStandardHeader(Header settings) {
        this.standardHeader = settings;
    }

    public Header getStandardHeader() {
        return standardHeader;
    }

    @Override
    public RequestBody serializeParam(Object param) {
        HttpTemplate baseBody = new HttpTemplate();
        standardHeader.setCurrentTime(System.currentTimeMillis());
        baseBody.setHeader(standardHeader);
        // The default body is cloned so the caller's param is not stored in standardBody itself.
        Body sendBody = standardBody.clone();
        sendBody.setParam(param);
        baseBody.setBody(sendBody);
        String body = gson.toJson(baseBody);
        System.out.println("request : body" + body);
        FormBody.Builder builder = new FormBody.Builder();
        // The server receives one form field, detail, whose value is the whole envelope JSON.
        builder.add(keyName, body);
        return builder.build();
    }

    @Override
    public Body<String> deserializeRequestBody(String bodyString) {
        Body<String> resultBody = new Body<>();
        try {
            // Null, empty or envelope-less input leaves temp or body null, so the next lines throw
            // and the catch builds the error result.
            HttpTemplate temp = gson.fromJson(bodyString, HttpTemplate.class);
            Body body = temp.getBody();
            resultBody.setSynCode(body.getSynCode());
            resultBody.setCode(body.getCode());
            resultBody.setParam(body.getParam());
            // Content becomes a string whatever its JSON type: {"a":1} stays {"a":1}, while a
            // string content ok comes back quoted as "ok".
            resultBody.setContent(gson.toJson(body.getContent()));
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("====================================");
            System.err.println("bodyString : " + bodyString);
            System.err.println("====================================");

            /**
             * 解析数据有异常，封装错误码和错误信息
             */
            resultBody.setCode("010101010101");
            // Reads the message through PrintApplication.context, so that context must already be
            // set.
            resultBody.setContent(PrintApplication.context.getString(R.string.net_error));
        }
        return resultBody;
    }
}
