/*
 * Pairs a text buffer with an int size; toString gives the buffer's text, or empty if the buffer
 * is null.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.prescription.bluetable;

public class CellLine {
    StringBuffer name = new StringBuffer();
    int size;

    @Override
    public String toString() {
        return name == null ? "" : name.toString();
    }
}
