package com.dorsanix.client.component.utils;

import android.os.Build;

/** Which Sunmi terminal the app runs on (none off Sunmi hardware). */
public class StateUtils {

    private static boolean isSunmi() {
        return "SUNMI".equals(Build.MANUFACTURER);
    }

    /** A Sunmi desktop terminal with a customer display: T1, T2, T2 mini, D2. */
    public static boolean isSunMiT() {
        return isSunmi() && ("t1host".equals(Build.MODEL) || "T2".equals(Build.MODEL) || "T2mini_s".equals(Build.MODEL)
                || "D2_d".equals(Build.MODEL) || "D2s".equals(Build.MODEL) || "D2s_2nd".equals(Build.MODEL));
    }

    public static boolean isT2() {
        return isSunmi() && "T2".equals(Build.MODEL);
    }

    public static boolean isT2Mini() {
        return isSunmi() && "T2mini_s".equals(Build.MODEL);
    }
}
