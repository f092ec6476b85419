/*
 * Holds a shared, mutable base address for the user system interface, empty until assigned.
 */
package com.dorsanix.cloudoffices.printerlib.config;

public class ProjectIPPort {
    public static String userSystemIPPort = "";  //用户系统接口
}
