/*
 * Stand-in for the Bluetooth/USB receipt printer SDK (com.android.print.sdk), which no registry
 * serves: a bar or QR code to print (type 102 = QR).
 */
package com.android.print.sdk;

public class Barcode {
    private final byte type;
    private final int param1;
    private final int param2;
    private final int param3;
    private final String content;

    public Barcode(byte type, int param1, int param2, int param3, String content) {
        this.type = type;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.content = content;
    }

    @Override
    public String toString() {
        return "type " + type + " (" + param1 + "," + param2 + "," + param3 + ") " + content;
    }
}
