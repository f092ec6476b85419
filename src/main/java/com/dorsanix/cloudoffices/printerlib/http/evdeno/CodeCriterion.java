/*
 * Maps string codes to user-facing messages. The constructor first registers built-in messages for
 * a busy service, an empty required parameter, a bad format, a parse failure and a handling
 * failure, then calls the subclass's init() so it can add its own through addCode. findMessage
 * looks a code up and falls back to a generic error text with the code appended, showCodeMessage
 * shows that text as a short toast, and hasCode reports whether a non-empty message exists.
 */
package com.dorsanix.cloudoffices.printerlib.http.evdeno;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class CodeCriterion {
    public static final String SUCCESS_CODE = "2000000";
    public static final String SUCCESS_CODE2 = "0000";
    public static final String SUCCESS_CODE3 = "200";
    public static final String SERVICE_BUSY_CODE = "1111111";
    public static final String FAILED_PARAM_NULL_CODE = "2222222";
    public static final String FAILED_PARAM_FORMAT_CODE = "3333333";
    public static final String FAILED_PARSE_CODE = "010101010101";
    public static final String FAILED_RESULT_HANDLE_CODE = "020202020202";
    private Map<String, String> codeMap = new HashMap<>();


    /**
     * Defaults go in before init(), so a subclass that adds an existing code replaces the built-in
     * message, because the map keeps the last value put.
     */
    public CodeCriterion() {
        initDefaultCode();
        init();
    }

    private void initDefaultCode() {
        addCode(SERVICE_BUSY_CODE, "系统繁忙");
        addCode(FAILED_PARAM_NULL_CODE, "非空为空");
        addCode(FAILED_PARAM_FORMAT_CODE, "格式错误");
        addCode(FAILED_PARSE_CODE, "数据解析异常");
        addCode(FAILED_RESULT_HANDLE_CODE, "数据处理异常");
    }

    protected abstract void init();

    @NonNull
    public final String findMessage(@NonNull String code) {
        String message = codeMap.get(code);
        return TextUtils.isEmpty(message) ? "错误异常," + code : message;
    }

    public void showCodeMessage(@NonNull String code) {
        ToastUtils.showShort(findMessage(code));
    }

    public final boolean hasCode(@NonNull String code) {
        return !TextUtils.isEmpty(codeMap.get(code));
    }

    protected final void addCode(@NonNull String code, @NonNull String msg) {
        codeMap.put(code, msg);
    }
}
