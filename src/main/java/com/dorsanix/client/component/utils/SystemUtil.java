/*
 * Reads the Android id and the app's version name from the platform. Each answers "" instead of
 * null when the id is missing or the package is not found.
 */
package com.dorsanix.client.component.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class SystemUtil {

    public static String getAndroidDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
