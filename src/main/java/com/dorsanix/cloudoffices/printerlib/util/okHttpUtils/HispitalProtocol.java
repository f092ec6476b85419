/*
 * Gson model of the {"header":{},"body":{}} response envelope, plus static helpers that parse a
 * response string and check or extract its body fields. checkResultCode, checkResult and
 * getResultCode parse through getHispitalProtocol and turn null, empty or unparsable input into
 * false or "". checkResult also forwards the sync code to SyncDataComponent. getContentStr and
 * getContentObj skip the model and read body.content straight from the JSON tree, returning a
 * fixed network-error message on any failure. Body fields are Object, so Gson keeps a JSON string
 * as a String and turns a number into a Double.
 */
package com.dorsanix.cloudoffices.printerlib.util.okHttpUtils;

import com.billy.cc.core.component.CC;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;

public class HispitalProtocol {
    /**
     * Header keys are kept as a loose map; none of the helpers here read them.
     */
    private HashMap<String, Object> header = new HashMap<>();
    private Body body = new Body();

    public HashMap<String, Object> getHeader() {
        return header;
    }

    public void setHeader(HashMap<String, Object> header) {
        this.header = header;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    //解析响应报文---------------------
    public static HispitalProtocol getHispitalProtocol(String orm_body) {
        // Builds a new Gson on each call; pretty printing has no effect on parsing.
        // Whitespace-only input yields null, which callers below meet as a NullPointerException
        // inside their try blocks.
        return new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().fromJson(orm_body, HispitalProtocol.class);
    }

    /**
     * 检测返回的返回码
     *
     * @param body     返回数据
     * @param codeType 期望的返回码
     * @return true：返回码一致
     */
    public static boolean checkResultCode(String body, String codeType) {
        if (body == null || "".equals(body)) {
            return false;
        } else {
            try {
                HispitalProtocol hispitalProtocol = getHispitalProtocol(body);
                Object code = hispitalProtocol.getBody().getCode();
                // codeType must be non-null. The compare uses equals, so a numeric code such as 0
                // arrives as a Double and does not match any String.
                return codeType.equals(code);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

    }

    /**
     * 检测返回的数据
     *
     * @param body 返回数据
     * @return true：返回码表示成功
     */
    public static boolean checkResult(String body) {
        if (body == null || "".equals(body)) {
            return false;
        } else {
            try {
                HispitalProtocol hispitalProtocol = getHispitalProtocol(body);
                Object code = hispitalProtocol.getBody().getCode();
                // "0000" and "2000000" are the two codes treated as success. The sync code is
                // forwarded in both branches before returning.
                if ("0000".equals(code) || "2000000".equals(code)) {
                    getSyncCode(hispitalProtocol);
                    return true;
                } else {
                    getSyncCode(hispitalProtocol);
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * 返回的sync_code交给SyncDataComponent执行对应的同步
     *
     * @param body 获取sync_code流程
     */
    private static void getSyncCode(HispitalProtocol body) {


        Object synCode = body.getBody().getSynCode();
        // An empty string counts as no sync code; getSynCode already maps null to "".
        if (synCode != null && synCode.toString().length() > 0) {
            CC.obtainBuilder("SyncDataComponent")
                    .setActionName("syncCode")
                    .addParam("syncCode",synCode)
                    .build().callAsync();
        }
    }

    public static String getResultCode(String body) {
        if (body == null || "".equals(body)) {
            return "";
        } else {
            try {
                HispitalProtocol hispitalProtocol = getHispitalProtocol(body);
                Object code = hispitalProtocol.getBody().getCode();
                return code.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    public static String getContentStr(String body) {
        JsonParser parser = new JsonParser();
        try {
            JsonObject asJsonObject = parser.parse(body).getAsJsonObject();
            JsonElement contentObj = asJsonObject.get("body").getAsJsonObject().get("content");
            // Objects and arrays come back as their JSON text and primitives as their plain string
            // value, so "content":5 gives "5".
            if (contentObj.isJsonObject()) {
                return contentObj.getAsJsonObject().toString();
            } else if (contentObj.isJsonArray()) {
                return contentObj.getAsJsonArray().toString();
            } else {
                return contentObj.getAsString();
            }
        } catch (Exception e) {
            // Also reached when body or content is missing or content is JSON null, because those
            // calls then throw.
            return "网络异常，请检查网络设置0xD2506A";
        }
    }

    /**
     * Same extraction as getContentStr, with the same strings and the same fallback.
     */
    public static String getContentObj(String body) {
        JsonParser parser = new JsonParser();
        try {
            JsonObject asJsonObject = parser.parse(body).getAsJsonObject();
            JsonElement contentObj = asJsonObject.get("body").getAsJsonObject().get("content");
            if (contentObj.isJsonObject()) {
                return contentObj.getAsJsonObject().toString();
            } else if (contentObj.isJsonArray()) {
                return contentObj.getAsJsonArray().toString();
            } else {
                return contentObj.getAsString();
            }
        } catch (Exception e) {
            return "网络异常，请检查网络设置0xD2506A";
        }
    }

    /**
     * Non-static inner class, so each Body belongs to an enclosing HispitalProtocol instance.
     */
    public class Body {

        private Object param = new HashMap<>();
        private Object code = "";
        private Object content = new Object();
        private Object synCode = "";

        public Object getParam() {
            return param;
        }

        public void setParam(Object param) {
            this.param = param;
        }

        public Object getCode() {
            // A null code reads as "", so callers can compare it or call toString without a null
            // check.
            if (code == null) {
                return "";
            }
            return code;
        }

        public void setCode(Object code) {
            this.code = code;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public Object getSynCode() {
            if (synCode == null) {
                return "";
            }
            return synCode;
        }

        public void setSynCode(Object synCode) {
            this.synCode = synCode;
        }
    }
}
