/*
 * Stand-in for the Bluetooth/USB receipt printer SDK (com.android.print.sdk), which no registry
 * serves. There is no printer to reach off the device: opening the connection reports success
 * (message 101) to the handler, and every command is kept in order ("text: ...", "bytes: 1b 61 01",
 * "image: 384x120", "barcode: ...", "cut", ...), readable with received().
 */
package com.android.print.sdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class PrinterInstance {
    /** handler messages: connected, failed, closed, lost */
    public static final int CONNECTED = 101;
    public static final int CONNECT_FAILED = 102;
    public static final int CLOSED = 103;

    private final Handler handler;
    private final String device;
    private final List<String> received = new ArrayList<>();
    private boolean connected;

    public PrinterInstance(Context context, BluetoothDevice device, Handler handler) {
        this.handler = handler;
        this.device = device == null ? null : device.getAddress();
    }

    public PrinterInstance(Context context, UsbDevice device, Handler handler) {
        this.handler = handler;
        this.device = device == null ? null : device.getDeviceName();
    }

    public void openConnection() {
        connected = device != null;
        if (handler != null) {
            handler.obtainMessage(connected ? CONNECTED : CONNECT_FAILED).sendToTarget();
        }
    }

    public void closeConnection() {
        if (connected && handler != null) {
            handler.obtainMessage(CLOSED).sendToTarget();
        }
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Everything sent so far, one entry per command. */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    private synchronized int keep(String entry) {
        if (!connected) {
            return -1;
        }
        received.add(entry);
        return 0;
    }

    public void init() {
        keep("init");
    }

    public void cutPaper() {
        keep("cut");
    }

    /** @return 0 when sent, -1 when the printer is not connected */
    public int printText(String text) {
        return keep("text: " + text);
    }

    public void printImage(Bitmap bitmap) {
        keep("image: " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    public void printBarCode(Barcode barcode) {
        keep("barcode: " + barcode);
    }

    public void sendByteData(byte[] data) {
        StringBuilder hex = new StringBuilder("bytes:");
        for (byte b : data) {
            hex.append(String.format(" %02x", b));
        }
        keep(hex.toString());
    }

    public void setCharacterMultiple(int width, int height) {
        keep("size: " + width + "x" + height);
    }

    public void setLeftMargin(int left, int right) {
        keep("margin: " + left + "," + right);
    }

    public void setPrinter(int command, int value) {
        keep("set " + command + ": " + value);
    }
}
