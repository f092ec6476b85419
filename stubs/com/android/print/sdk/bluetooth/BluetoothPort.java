/*
 * Stand-in for the Bluetooth/USB receipt printer SDK (com.android.print.sdk), which no registry
 * serves. There is no Bluetooth link off the device, so the link never reads as lost.
 */
package com.android.print.sdk.bluetooth;

public class BluetoothPort {
    /** @return -1 when the link is lost */
    public static int getData(int timeout) {
        return 0;
    }
}
