/*
 * Static helpers that decide whether the device is online. They first ask ConnectivityManager for
 * any network in the CONNECTED state, then fall back to reading the eth0 carrier flag from sysfs.
 */
package com.dorsanix.cloudoffices.printerlib.online.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorsanix.cloudoffices.printerlib.util.FileUtils;

import java.io.File;

public class OnlineStatusUtils {

    /**
     * 判断是否 联网
     */
    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager nothing is checked, not even Ethernet, and false is
        // returned.
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
            // Reached only when no listed network is CONNECTED.
            int ethState = getEthernetCarrierState("eth0");
            if (ethState == 1) {
                return true;
            }
        }

        return false;
    }


    /**
     * 有线接入检测 1已插入
     */
    private static int getEthernetCarrierState(String interfaceName) {
        int res = 0;
        if (interfaceName != "") {
            File carrier = new File("/sys/class/net/" + interfaceName
                    + "/carrier");
            try {
                // Any read or parse failure leaves the result at 0, so only a carrier value of
                // exactly 1 counts as plugged in.
                res = Integer.parseInt(FileUtils.ReadFromFile(carrier));
            } catch (Exception e) {
                e.printStackTrace();
                res = 0;
            }
        }
        return res;
    }
}
