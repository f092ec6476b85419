/*
 * Serializable payload for printing a shift handover: a salesperson totals entity plus an
 * OtherBean with organization and doctor names. Both are plain references reached through getters
 * and setters, and toString renders them as JSON-like text through their own toString methods.
 */
package com.dorsanix.cloudoffices.printerlib.bean;

import com.dorsanix.cloudoffices.printerlib.bean.yyf.SalemanDetailTotalEntity;

import java.io.Serializable;

/**
 * 交班打印json实体对象
 */
public class YYFHandoverPrintJsonBean implements Serializable {

    private OtherBean other;
    /**
     * Java serialization of this bean needs this entity type to be Serializable as well.
     */
    private SalemanDetailTotalEntity salemanDetailTotalEntity;

    public OtherBean getOther() {
        return other;
    }

    public void setOther(OtherBean other) {
        this.other = other;
    }

    public SalemanDetailTotalEntity getSalemanDetailTotalEntity() {
        return salemanDetailTotalEntity;
    }

    public void setSalemanDetailTotalEntity(SalemanDetailTotalEntity salemanDetailTotalEntity) {
        this.salemanDetailTotalEntity = salemanDetailTotalEntity;
    }

    @Override
    public String toString() {
        // Unlike the charge-order bean, this output includes other; a null part is written as a
        // bare null.
        return "{" +
            "\"other\":" + other +
            ",\"salemanDetailTotalEntity\":" + salemanDetailTotalEntity +
            '}';
    }

    /**
     * Holds only two names and no switches; a null name prints as the quoted text null.
     */
    public static class OtherBean implements Serializable{
        /**
         * organize_name : 名字
         * doctor_name : 张三
         */

        private String organize_name;
        private String doctor_name;

        public String getOrganize_name() {
            return organize_name;
        }

        public void setOrganize_name(String organize_name) {
            this.organize_name = organize_name;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        @Override
        public String toString() {
            return "{" +
                "\"organize_name\":\"" + organize_name + '\"' +
                ",\"doctor_name\":\"" + doctor_name + '\"' +
                '}';
        }
    }

}
