package com.dorsanix.cloudoffices.utils.scan;

import android.view.KeyEvent;

/**
 * A USB/Bluetooth barcode gun types its code as fast key presses ended by Enter. Key events fed to
 * analysisKeyEvent are collected while they come within the interval; Enter hands the code over.
 */
public class ScanGun {
    private static int maxKeysInterval = 100;
    private final ScanGunCallBack callBack;
    private final StringBuilder code = new StringBuilder();
    private long lastKeyTime;

    public interface ScanGunCallBack {
        void onScanFinish(String code);
    }

    public ScanGun(ScanGunCallBack callBack) {
        this.callBack = callBack;
    }

    /** The longest pause (ms) between two keys of one code. */
    public static void setMaxKeysInterval(int interval) {
        maxKeysInterval = interval;
    }

    /** Takes a key event; true when it belonged to a code. */
    public boolean analysisKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        long now = event.getEventTime();
        if (now - lastKeyTime > maxKeysInterval) code.setLength(0);
        lastKeyTime = now;
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            String scanned = code.toString();
            code.setLength(0);
            if (!scanned.isEmpty()) callBack.onScanFinish(scanned);
            return !scanned.isEmpty();
        }
        int c = event.getUnicodeChar();
        if (c == 0) return false;
        code.append((char) c);
        return true;
    }
}
