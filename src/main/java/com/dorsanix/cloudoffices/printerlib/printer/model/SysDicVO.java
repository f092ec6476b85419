/*
 * Holds one dictionary entry, and each getter turns null into "". code has a getter but no setter
 * here.
 */
package com.dorsanix.cloudoffices.printerlib.printer.model;

import java.io.Serializable;

/**
 * 系统字典项：编码、名称
 */
public class SysDicVO implements Serializable {

    private String id;
    private String code;
    private String name;

    public String getId() { return id == null ? "" : id; }

    public void setId(String id) { this.id = id; }

    public String getCode() { return code == null ? "" : code; }

    public String getName() { return name == null ? "" : name; }

    public void setName(String name) { this.name = name; }
}
