/*
 * Maps a payment code to display text; null, "XJ" and any unknown code all give cash.
 */
package com.dorsanix.cloudoffices.printerlib.util;

/**
 * 支付方式编码转显示文本（编码同收银端 PayUtils：XJ、YBK、WX、ZFB、YHK、QT；其他按现金）
 */
public class PayType {

    public static String getTextByPaytype(String payType) {
        if (payType == null) {
            return "现金";
        }
        // Matching is exact and case-sensitive: "wx" falls to the default.
        switch (payType) {
            case "YBK":
                return "医保卡";
            case "WX":
                return "微信";
            case "ZFB":
                return "支付宝";
            case "YHK":
                return "银行卡";
            case "QT":
                return "其他";
            case "XJ":
            default:
                return "现金";
        }
    }
}
