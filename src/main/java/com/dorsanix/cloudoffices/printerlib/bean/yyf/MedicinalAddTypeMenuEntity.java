/*
 * One dictionary entry for a drug attribute such as unit or usage. Both getters return an empty
 * string instead of null.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;

/**
 * 药品属性字典项（单位、用法、频次、剂型等）：id 和名称
 */
public class MedicinalAddTypeMenuEntity implements Serializable {

    private String id;
    private String name;

    public String getId() { return id == null ? "" : id; }

    public String getName() { return name == null ? "" : name; }
}
