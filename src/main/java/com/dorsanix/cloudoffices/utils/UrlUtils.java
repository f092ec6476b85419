/*
 * Builds the user agreement and privacy policy page addresses on top of UrlHelper.WEB_PAGE_URL.
 * Each adds a time parameter set to the current milliseconds, so every call returns a different
 * URL and no cache can serve an older copy.
 */
package com.dorsanix.cloudoffices.utils;

import com.dorsanix.cloudoffices.httpservice.UrlHelper;

public class UrlUtils {
    // 用户协议的地址
    public static String getUserAgreement() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(UrlHelper.WEB_PAGE_URL + "/html/yinsi/YzsYongHu.html")
                .append("?time=")
                .append(System.currentTimeMillis());
        return stringBuilder.toString();
    }

    // 隐私政策的地址
    public static String getPrivacyPolicy() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(UrlHelper.WEB_PAGE_URL + "/html/yinsi/YzsYinSi.html")
                .append("?time=")
                .append(System.currentTimeMillis());
        return stringBuilder.toString();
    }
}
