/*
 * Pairs a text content string with a PrintStyle for one template entry.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main;

public class TemplatesInfo {
    private String content;
    private PrintStyle printStyle;

    public String getContent() {
        // Null content is returned as an empty string, so callers can concatenate or measure it
        // without a null check.
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public PrintStyle getPrintStyle() {
        return printStyle;
    }

    public void setPrintStyle(PrintStyle printStyle) {
        this.printStyle = printStyle;
    }
}
