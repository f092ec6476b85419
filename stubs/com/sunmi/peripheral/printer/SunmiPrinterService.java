/*
 * Stand-in for the Sunmi printer library's service interface (com.sunmi.peripheral.printer),
 * which no registry serves. Only the members the code calls; the callers always pass a null
 * callback. The built-in printer that answers it is woyou.aidlservice.jiuiv5.BuiltInPrinter.
 */
package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;
import android.os.RemoteException;

import woyou.aidlservice.jiuiv5.ICallback;

public interface SunmiPrinterService {
    void printerInit(ICallback callback) throws RemoteException;

    /** 1 = 58 mm paper, 2 = 80 mm paper. */
    int getPrinterPaper() throws RemoteException;

    void lineWrap(int n, ICallback callback) throws RemoteException;

    void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException;

    void printText(String text, ICallback callback) throws RemoteException;

    void printTextWithFont(String text, String typeface, float fontSize, ICallback callback) throws RemoteException;

    void printColumnsText(String[] texts, int[] widths, int[] aligns, ICallback callback) throws RemoteException;

    void printColumnsString(String[] texts, int[] weights, int[] aligns, ICallback callback) throws RemoteException;

    void sendRAWData(byte[] data, ICallback callback) throws RemoteException;

    void setAlignment(int alignment, ICallback callback) throws RemoteException;

    void setFontSize(float fontSize, ICallback callback) throws RemoteException;
}
