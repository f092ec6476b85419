/*
 * Declares a single no-argument callback method, backCall, with no return value.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main;

public interface StateCall {
    void backCall();
}
