package com.dorsanix.android.broker.component.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FloatUtil {

    /**
     * 37.5f gives "37.50".
     */
    public static String formatWithTwoDot(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
