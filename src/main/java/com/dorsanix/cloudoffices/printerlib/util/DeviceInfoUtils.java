/*
 * Identifies the device for the printing library: it reads the hardware serial by reflection and
 * caches it, classifies the device as one of three types, maps screen size and model to a device
 * number code, and derives IMEI-like and MD5-based identifiers. Second-screen detection is stored
 * in shared preferences under "isDoubleScreen" by initDoubleScreen and read back by
 * isHasDoubleScreen. initDoubleScreen must run before getDeviceNumber for the "t1host" model to
 * get the double-screen code, since until then the stored value is -2 and the check returns false.
 * Several methods read PrintApplication.context, which has to be set first.
 */
package com.dorsanix.cloudoffices.printerlib.util;

import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;

import com.dorsanix.cloudoffices.printerlib.PrintApplication;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceInfoUtils {
    /**
     * The three type values are 0xF, 0xF0 and 0xF00, so their set bits do not overlap.
     */
    public static final int DEVICE_TYPE_PAD = 15;
    public static final int DEVICE_TYPE_PHONE = 240;
    public static final int DEVICE_TYPE_SUN_MIT = 3840;


    /**
     * Cached result of getDeviceSN; while it is null or empty the lookup repeats on each call.
     */
    private static String sn_number;

    private DeviceInfoUtils() {

    }


    public static String getDeviceSN() {
        try {
            if (TextUtils.isEmpty(sn_number)) {
                // SystemProperties is looked up by reflection and its static get is invoked with
                // the ro.serialno key; any failure is printed and "" is returned without caching.
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                sn_number = (String) (get.invoke(c, "ro.serialno"));
            }
            return sn_number;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getDeviceType(Context context) {

        // The checks run in order, so a device for which isSunMiT() is true is reported as
        // DEVICE_TYPE_SUN_MIT even when it also has a large screen.
        if (DeviceInfoUtils.isSunMiT()) {
            return DEVICE_TYPE_SUN_MIT;
        } else if (DeviceInfoUtils.isPad(context)) {
            return DEVICE_TYPE_PAD;
        } else {
            return DEVICE_TYPE_PHONE;
        }
    }

    public static boolean isPad(Context context) {
        // True when the screen size bucket is large or bigger, which includes xlarge.
        return ((context.getApplicationContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);

    }

    public static boolean isSunMiT() {
        return StateUtils.isSunMiT();
    }

    public static String getDeviceNumber() {
        String deviceNo = "";
        // Non-pad devices get A0301; pads default to A0201, and when isSunMiT() is also true the
        // model switch replaces that for the three listed models, leaving A0201 for any other
        // model.
        if (isPad(PrintApplication.context)) {
            deviceNo = "A0201";
            if (DeviceInfoUtils.isSunMiT()) {//T1机
                switch (Build.MODEL) {
                    case "t1host":
                        deviceNo = isHasDoubleScreen() ? "A0102" : "A0101";
                        break;
                    case "T2":
                        deviceNo = "A0103";
                        break;
                    case "T2mini_s":
                        deviceNo = "A0104";
                        break;
                }
            }
        } else {
            deviceNo = "A0301";
        }
        return deviceNo;
    }

    public static void initDoubleScreen(Context context) {
        try {
            // -2 marks that nothing is stored yet, so detection runs only while the key is unset
            // and later calls keep the saved value.
            int isDoubleScreen = SharedPreferencesUtil.getIntData("isDoubleScreen", -2);
            if (isDoubleScreen == -2) {
                if (StateUtils.isT2Mini()) {
                    SharedPreferencesUtil.saveIntData("isDoubleScreen", 1);
                    return;
                }
                // Settings.Global.getInt without a default throws SettingNotFoundException when
                // the setting is absent, which moves control to the catch block.
                if (android.provider.Settings.Global.getInt(context.getApplicationContext().getContentResolver(), "sunmi_sub") == 1) {
                    SharedPreferencesUtil.saveIntData("isDoubleScreen", 1);
                } else {
                    // 0 is written first and replaced by 1 only when a second display exists whose
                    // type, read by getDisplayType, is not 5.
                    SharedPreferencesUtil.saveIntData("isDoubleScreen", 0);
                    ScreenManager manager = ScreenManager.getInstance();
                    Display[] displays = manager.getDisplays();
                    if (displays.length > 1) {
                        if (getDisplayType(displays[1]) != 5) {
                            //当存在副屏且副屏类型不是虚拟副屏时认为是未划分副屏;
                            SharedPreferencesUtil.saveIntData("isDoubleScreen", 1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback checks displays before the model: a second display of a type other than
            // 5 saves 1, otherwise isT2Mini() being true saves 1 and anything else saves 0.
            ScreenManager manager = ScreenManager.getInstance();
            boolean isDoubleScreen = false;
            Display[] displays = manager.getDisplays();
            if (displays.length > 1) {
                if (getDisplayType(displays[1]) != 5) {
                    //当存在副屏且副屏类型不是虚拟副屏时认为是未划分副屏;
                    SharedPreferencesUtil.saveIntData("isDoubleScreen", 1);
                    isDoubleScreen = true;
                }
            }
            if (!isDoubleScreen) {
                if (StateUtils.isT2Mini()) {
                    SharedPreferencesUtil.saveIntData("isDoubleScreen", 1);
                } else {
                    SharedPreferencesUtil.saveIntData("isDoubleScreen", 0);
                }
            }
        }
    }


    public static boolean isHasDoubleScreen() {
        // Only a stored 1 counts; 0 and the unset -2 both return false.
        int isDoubleScreen = SharedPreferencesUtil.getIntData("isDoubleScreen", -2);
        return isDoubleScreen == 1;
    }

    public static String getIMEI() {
        String devIMEI;
        // When isSunMiT() is true the serial from getDeviceSN serves as the identifier and the
        // telephony path is skipped.
        if (DeviceInfoUtils.isSunMiT()) {
            devIMEI = getDeviceSN();
        } else {
            // getDeviceId needs the phone-state permission; an empty or refused id falls back to
            // ANDROID_ID.
            TelephonyManager tm = (TelephonyManager) PrintApplication.context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                devIMEI = tm.getDeviceId();//获取设备号
            } catch (SecurityException e) {
                devIMEI = null;
            }
            if (TextUtils.isEmpty(devIMEI)) {
                devIMEI = Settings.Secure.getString(PrintApplication.context.getContentResolver(), Settings.Secure.ANDROID_ID).toString();//获取设备唯一ID
            }
        }
        return devIMEI;
    }


    public static String getDeviceNo(Context context) {
        String deviceID = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            tm.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        int BOARD = Build.BOARD.length() % 10;
        int BRAND = Build.BRAND.length() % 10;
        int CPU_ABI = Build.CPU_ABI.length() % 10;
        int DEVICE = Build.DEVICE.length() % 10;
        int DISPLAY = Build.DISPLAY.length() % 10;
        int HOST = Build.HOST.length() % 10;
        int ID = Build.ID.length() % 10;
        int MANUFACTURER = Build.MANUFACTURER.length() % 10;
        int MODEL = Build.MODEL.length() % 10;
        int PRODUCT = Build.PRODUCT.length() % 10;
        int TAGS = Build.TAGS.length() % 10;
        int TYPE = Build.TYPE.length() % 10;
        int USER = Build.USER.length() % 10;

        String m_szAndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);//获取设备唯一ID

        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wm.getConnectionInfo().getMacAddress();//获取当前wifi管理器的mac地址信息

        BluetoothAdapter.getDefaultAdapter();

        // 只用 ANDROID_ID 计算 MD5
        String m_szLongID = "" + m_szAndroidID;
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
        // MD5 yields 16 bytes, each written as two hex digits, giving a 32-character upper-case
        // identifier.
        byte p_md5Data[] = m.digest();
        String m_szUniqueID = new String();

        for (int i = 0; i < p_md5Data.length; i++) {
            int b = (0xFF & p_md5Data[i]);

            // Bytes up to 0xF get a leading zero so every byte takes two digits, e.g. 0x0A becomes
            // "0A" rather than "A".
            if (b <= 0xF) {
                m_szUniqueID += "0";
            }

            m_szUniqueID += Integer.toHexString(b);
        }

        m_szUniqueID = m_szUniqueID.toUpperCase();
        deviceID = m_szUniqueID;
        return deviceID;
    }


    /**
     * 利用反射获取显示器类型
     */
    public static int getDisplayType(Display display) {
        int type = 0;

        try {
            // Display.getType is called by reflection; if the lookup or the call fails, the trace
            // is printed and 0 is returned.
            Method method = display.getClass().getMethod("getType");
            method.setAccessible(true);
            type = (int) method.invoke(display);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return type;
    }

    public static boolean isSunMiD2sPrint() {
        // Only the exact model strings D2s and D2s_2nd match; the manufacturer is only checked for
        // null.
        return (Build.MANUFACTURER != null && (Build.MODEL.equals("D2s") || Build.MODEL.equals("D2s_2nd")));
    }
}
