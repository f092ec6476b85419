/*
 * Enumerates order, brand and single-item types, each as all or part, plus single-item specific;
 * each constant carries an integer code and a Chinese label.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config;

import lombok.Getter;

public enum GTypeEnum {
    ORDER_ALL(0, "订单-全部"),
    ORDER_PART(1, "订单-部分"),
    BRAND_ALL(2, "品牌-全部"),
    BRAND_PART(3, "品牌-部分"),
    SINGLE_ALL(4, "单品-全部"),
    SINGLE_PART(5, "单品-部分"),
    SINGLE_SPECIAL(6, "单品-特定");
    /**
     * Codes run 0 to 6 in declaration order, so each code equals the constant's ordinal().
     */
    @Getter
    private int code;
    @Getter
    private String name;

    GTypeEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }
}
