/*
 * Declares the five print routes that BasePrinter's printMain chooses between.
 */
package com.dorsanix.cloudoffices.printerlib.printer;

public interface IPrinterInterface {
    void printSunMi();
    void printBlueTooth80();
    void printBlueTooth110();
    void printUSB110();
    void printPdf();
}
