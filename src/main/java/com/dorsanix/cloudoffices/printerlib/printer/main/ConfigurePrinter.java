/*
 * Holds shared print-type codes plus one mutable static printer type; printerType starts at 0, the
 * prescription code.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main;

public class ConfigurePrinter {

    public final static int printtypeprescription = 0;//处方笺

    public final static int printtypeinjection = 3;

    public final static int printtypeprescriptionmedicalrecord = 4;

    public static int printerType;//配置默认打印的类型为处方
}
