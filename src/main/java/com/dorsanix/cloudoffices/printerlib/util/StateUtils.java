/*
 * Static device and network checks: SUNMI model tests on Build fields, a cached build-date
 * comparison, Wi-Fi DHCP details formatted as dotted IPv4 strings, and a search of the
 * running-service list. The methods that take no Context read PrintApplication.context, so it must
 * be set before they are called.
 */
package com.dorsanix.cloudoffices.printerlib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.dorsanix.cloudoffices.printerlib.PrintApplication;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe: 检测状态工具类
 */

public class StateUtils {

  /**
   * 判断是否是SunMi的T1、T2、D2机型
   *
   */
  public static boolean isSunMiT() {
    return (Build.MANUFACTURER != null && Build.MANUFACTURER.equals("SUNMI")
        && (Build.MODEL.equals("t1host")
        || Build.MODEL.equals("T2")
        || Build.MODEL.equals("T2mini_s")
        || Build.MODEL.equals("D2_d")
        || Build.MODEL.equals("D2s")
        || Build.MODEL.equals("D2s_2nd")));
  }

  public static boolean isT2() {
    return (Build.MANUFACTURER != null && Build.MANUFACTURER.equals("SUNMI")
        && (Build.MODEL.equals("T2")));
  }

  public static boolean isT2Mini() {
    return (Build.MANUFACTURER != null && Build.MANUFACTURER.equals("SUNMI")
        && (Build.MODEL.equals("T2mini_s")));
  }

  /**
   * 判断SunMi的系统版本是否早于固定日期（结果会缓存）
   *
   */
  private static Boolean isNoUpdateSM = null;

  /**
   * The result is worked out once and kept in the static field, where null means not yet computed.
   * Devices other than the listed SUNMI models get false. A build time before the fixed date gives
   * true, and an exception during the comparison also counts as true.
   */
  public static boolean isNoUpdateSM() {
    if (isNoUpdateSM != null) {
      return isNoUpdateSM;
    }
    if (isSunMiT()) {
      Date fixDate = new Date(1481731200000L);// 2016/12/15 00:00:00 (UTC+8)
      Date buildDate;
      try {
        buildDate = new Date(Build.TIME);
        isNoUpdateSM = buildDate.before(fixDate);
        return isNoUpdateSM;
      } catch (Exception e) {
        isNoUpdateSM = true;
        return isNoUpdateSM;
      }
    }
    isNoUpdateSM = false;
    return isNoUpdateSM;
  }


  /**
   * 平板或者手机
   */
  public static boolean isPad() {
    return isPad(PrintApplication.context);
  }

  public static boolean isPad(Context context) {
    return true;
  }

  public static String getDNS() {
    Map<String, String> wifiNetInfo = getWifiNetInfo();
    return wifiNetInfo.get("wifi-dns");
  }

  public static String getIP() {
    Map<String, String> wifiNetInfo = getWifiNetInfo();
    return wifiNetInfo.get("wifi-ip");
  }

  /**
   * 获取wifi网络信息
   *
   */
  public static Map<String, String> getWifiNetInfo() {
    // When no WifiManager comes back the map stays empty, so getDNS and getIP then return null.
    Map<String, String> map = new HashMap<>();
    WifiManager wifiManager = (WifiManager) PrintApplication.context.getSystemService(Context.WIFI_SERVICE);
    if (null != wifiManager) {
      DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
      map.put("wifi-dns", intToIp(dhcpInfo.dns1) + ";" + intToIp(dhcpInfo.dns2));
      map.put("wifi-gateway", intToIp(dhcpInfo.gateway));
      map.put("wifi-ip", intToIp(dhcpInfo.ipAddress));
      map.put("wifi-netmask", intToIp(dhcpInfo.netmask));
      map.put("wifi-leaseTime", String.valueOf(dhcpInfo.leaseDuration));
      map.put("wifi-dhcpServer", intToIp(dhcpInfo.serverAddress));
    }
    return map;
  }

  /**
   * 整型转换为IP地址
   *
   */
  public static String intToIp(int paramInt) {
    // The lowest byte becomes the first octet, so 0x0101A8C0 gives 192.168.1.1. Masking each
    // shifted value with 0xFF keeps sign extension of negative ints out of the octets.
    return (paramInt & 0xFF) + "." + (0xFF & paramInt >> 8) + "." + (0xFF & paramInt >> 16) + "." + (0xFF & paramInt >> 24);
  }

  public static boolean isWorked(String className) {
    ActivityManager myManager = (ActivityManager) PrintApplication.context.getSystemService(Context.ACTIVITY_SERVICE);
    // Only the first 30 services the system returns are checked, and the class name must match
    // exactly, package included.
    List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(30);
    for (int i = 0; i < runningService.size(); i++) {
      if (runningService.get(i).service.getClassName().toString().equals(className)) {
        return true;
      }
    }
    return false;
  }
}
