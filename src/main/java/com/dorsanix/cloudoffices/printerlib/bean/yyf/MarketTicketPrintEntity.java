/*
 * Data for a marketing receipt: discount type, rule, coupon code and validity. The string getters
 * turn null into an empty string, so printing code needs no null checks. The two bitmaps are
 * transient, so Java serialization leaves them null on the receiving side.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import android.graphics.Bitmap;
import java.io.Serializable;

/**
 * 营销小票：优惠类型、规则、券码和有效期。两张贴图不在 JSON 中，未给出时为 null
 */
public class MarketTicketPrintEntity implements Serializable {

    private transient Bitmap bitmapReward;  // 营销小票贴图
    private transient Bitmap bitmapBarCode;  // 券码条形码
    private String reduceType;  // 优惠类型
    /**
     * The rule is itself a JSON string, and its getter returns it unparsed.
     */
    private String reduceRule;  // 优惠规则 JSON
    private String barCode;  // 券码
    private String startTime;  // 有效期开始
    private String endTime;  // 有效期结束

    public Bitmap getBitmapReward() { return bitmapReward; }

    public Bitmap getBitmapBarCode() { return bitmapBarCode; }

    public String getReduceType() { return reduceType == null ? "" : reduceType; }

    public String getReduceRule() { return reduceRule == null ? "" : reduceRule; }

    public String getBarCode() { return barCode == null ? "" : barCode; }

    public String getStartTime() { return startTime == null ? "" : startTime; }

    public String getEndTime() { return endTime == null ? "" : endTime; }
}
