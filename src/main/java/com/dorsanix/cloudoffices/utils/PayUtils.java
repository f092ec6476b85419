/*
 * Maps payment type codes to a label string resource and an icon drawable. Both methods use the
 * same codes. Any unmatched code falls back to the paytype_cash resources. A null code throws
 * NullPointerException, because a switch on a null String does.
 */
package com.dorsanix.cloudoffices.utils;

import com.dorsanix.cloudoffices.MyApplication;
import com.dorsanix.cloudoffices.R;

public class PayUtils {
    /**
     * Reads the text from the application's resources, so MyApplication.application must be set.
     * For example, "WX" returns the text of R.string.paytype_vx.
     */
    public static String getTextByPayType(String payType){
        switch (payType) {
            case "XJ":
                return MyApplication.application.getResources().getText(R.string.paytype_cash).toString();
            case "YBK":
                return MyApplication.application.getResources().getText(R.string.paytype_medicare).toString();
            case "WX":
                return MyApplication.application.getResources().getText(R.string.paytype_vx).toString();
            case "ZFB":
                return MyApplication.application.getResources().getText(R.string.paytype_alipay).toString();
            case "YHK":
                return MyApplication.application.getResources().getText(R.string.paytype_bank).toString();
            case "QT":
                return MyApplication.application.getResources().getText(R.string.paytype_other).toString();
            default:
                return MyApplication.application.getResources().getText(R.string.paytype_cash).toString();
        }
    }

    /**
     * Returns a drawable resource id rather than a loaded drawable. For example, "QT" gives
     * R.drawable.paytype_other, and an unknown code gives R.drawable.paytype_cash.
     */
    public static  int getIconByPayType(String payType){
        switch (payType) {
            case "XJ":
                return  R.drawable.paytype_cash;
            case "YBK":
                return R.drawable.paytype_medicare;
            case "WX":
                return R.drawable.paytype_vx;
            case "ZFB":
                return R.drawable.paytype_alipay;
            case "YHK":
                return R.drawable.paytype_bank;
            case "QT":
                return R.drawable.paytype_other;
            default:
                return R.drawable.paytype_cash;
        }

    }
}
