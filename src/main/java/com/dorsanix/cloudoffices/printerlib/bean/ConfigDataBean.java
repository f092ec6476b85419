/*
 * Carries a single value, the app's version name, as a public field.
 */
package com.dorsanix.cloudoffices.printerlib.bean;

public class ConfigDataBean {
    public String appVersionName;//app的版本名
}
