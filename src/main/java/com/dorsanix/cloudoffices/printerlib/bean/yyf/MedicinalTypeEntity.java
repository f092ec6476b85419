/*
 * Product category code and name. Both getters replace null with an empty string.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;

/**
 * 商品分类：编码和名称
 */
public class MedicinalTypeEntity implements Serializable {

    private String code;
    private String name;

    public String getCode() { return code == null ? "" : code; }

    public String getName() { return name == null ? "" : name; }
}
