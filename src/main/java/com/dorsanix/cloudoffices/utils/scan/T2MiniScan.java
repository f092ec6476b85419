package com.dorsanix.cloudoffices.utils.scan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.SurfaceView;
import android.view.View;

/**
 * The T2 mini's built-in scanner: the system scanner service broadcasts each code it reads
 * ("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED", extra "data"); each one is handed to the
 * callback while the scan runs. The surface view is shown while scanning.
 */
public class T2MiniScan {
    public static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    private Activity activity;
    private SurfaceView surfaceView;
    private BroadcastReceiver receiver;

    public interface ScanCallBack {
        /** true when the code was not usable and scanning should go on. */
        boolean onScanResult(String code);
    }

    public void initScanCode(Activity activity, SurfaceView surfaceView, ScanCallBack callBack) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!callBack.onScanResult(intent.getStringExtra("data"))) T2MiniScan.this.onDestroy();
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_DATA_CODE_RECEIVED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
        if (surfaceView != null) surfaceView.setVisibility(View.VISIBLE);
    }

    public void onDestroy() {
        if (activity != null && receiver != null) activity.unregisterReceiver(receiver);
        if (surfaceView != null) surfaceView.setVisibility(View.GONE);
        receiver = null;
        activity = null;
    }
}
