package com.dorsanix.client.component.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Which network the device is on. */
public class NetWorkInfoUtils {
    public static final int NONE = -1;

    /** -1 without a connected network, else the connected network's type (ConnectivityManager.TYPE_*). */
    public static int verify(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : NONE;
    }
}
