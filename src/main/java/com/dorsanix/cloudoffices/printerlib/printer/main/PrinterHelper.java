/*
 * Keeps one lazily created shared holder for the current USB and Bluetooth printer connections.
 * Setting a new connection closes the one it replaces. Reading the USB connection also sets its
 * left margin and sends a fixed four-byte command every time before returning it.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main;

import com.android.print.sdk.PrinterInstance;

public class PrinterHelper {
    private PrinterInstance printerInstanceBLE;
    private PrinterInstance printerInstanceUSB;
    private static PrinterHelper single = null;

    private PrinterHelper() {

    }

    public static PrinterHelper getInstance() {
        if (single == null) {
            single = new PrinterHelper();
        }
        return single;
    }


    /**
     * Each call reconfigures the printer, so callers that fetch the USB instance repeatedly resend
     * the margin and command each time; a null instance is returned without sending anything.
     */
    public PrinterInstance getPrinterInstanceUSB() {
        if (printerInstanceUSB != null) {
            printerInstanceUSB.setLeftMargin(40, 0);
            byte[] command = {29, 87, 20, 3};
            printerInstanceUSB.sendByteData(command);
        }
        return printerInstanceUSB;
    }

    public void setPrinterInstanceUSB(PrinterInstance printerInstanceUSB) {
        // The old connection is closed before the reference is overwritten, so this holder never
        // keeps two USB connections open.
        if (this.printerInstanceUSB != null) {
            this.printerInstanceUSB.closeConnection();
        }
        this.printerInstanceUSB = printerInstanceUSB;
    }

    public PrinterInstance getPrinterInstanceBLE() {
        return printerInstanceBLE;
    }

    public void setPrinterInstanceBLE(PrinterInstance printerInstanceBLE) {
        if (this.printerInstanceBLE != null) {
            this.printerInstanceBLE.closeConnection();
        }
        this.printerInstanceBLE = printerInstanceBLE;

    }


}
