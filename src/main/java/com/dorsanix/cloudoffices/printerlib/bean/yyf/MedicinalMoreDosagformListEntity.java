/*
 * One dosage form inside a group. Its id and name read as an empty string when missing.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;

/**
 * 剂型分组中的一个剂型：id 和名称
 */
public class MedicinalMoreDosagformListEntity implements Serializable {

    private String id;
    private String name;

    public String getId() { return id == null ? "" : id; }

    public String getName() { return name == null ? "" : name; }
}
