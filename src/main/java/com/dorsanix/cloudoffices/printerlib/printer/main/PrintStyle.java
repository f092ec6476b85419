package com.dorsanix.cloudoffices.printerlib.printer.main;

/**
 * 打印模板的样式（TemplatesInfo 的一项）
 */
public class PrintStyle {
}
