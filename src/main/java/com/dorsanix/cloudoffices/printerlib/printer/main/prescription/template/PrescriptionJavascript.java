/*
 * Gives page JavaScript the print JSON: getPrintData returns the string passed to the constructor,
 * whatever argument the script sends.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.prescription.template;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * 处方笺客户端与WebView之间交互类
 */
public class PrescriptionJavascript {

    private Context mContext;
    private String mJsonStr;

    public PrescriptionJavascript(Context context, String jsonStr) {
        this.mContext = context;
        this.mJsonStr = jsonStr;
    }

    @JavascriptInterface
    public String getPrintData(String json){
        return mJsonStr;
    }

}
