/*
 * Holds the JSON of a retail sale receipt for printing: order number, date, the three amounts, the
 * sold drugs, the customer and the display settings. It has only getters and no constructor or
 * setters, so its fields can only be filled by reflection or deserialization. PatientBean and
 * OtherBean extend the prescription print types, so they reuse the patient and settings fields.
 * OtherBean adds two integer flags that it turns into booleans.
 */
package com.dorsanix.cloudoffices.printerlib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 零售单打印json实体对象：售出的药品、顾客、单据金额和显示设置
 */
public class SellDrugJsonBean implements Serializable {

    private String outpatientNo;//单号
    private String retailDate;//零售日期
    /**
     * Receivable, paid and debt amounts are stored as given; the bean computes no relation between
     * them.
     */
    private double receivebleCost;//应收
    private double paidCost;//实收
    private double debtCost;//欠费
    private int status;//单据状态
    /**
     * Null when the key is missing from the input. getSpu returns the field as is, with no
     * empty-list default.
     */
    private List<SpuBean> spu;
    private PatientBean patient;
    private OtherBean other;

    public String getOutpatientNo() {
        return outpatientNo;
    }

    public String getRetailDate() {
        return retailDate;
    }

    public double getReceivebleCost() {
        return receivebleCost;
    }

    public double getPaidCost() {
        return paidCost;
    }

    public double getDebtCost() {
        return debtCost;
    }

    public int getStatus() {
        return status;
    }

    public List<SpuBean> getSpu() {
        return spu;
    }

    public PatientBean getPatient() {
        return patient;
    }

    public OtherBean getOther() {
        return other;
    }

    /**
     * 一条售出的药品
     */
    public static class SpuBean implements Serializable {
        private int commodity_type;//药品类别
        private String commodity_name;
        private String specifcations;
        /**
         * Quantity is kept as text, so it prints as sent with no number formatting.
         */
        private String quantity;
        private String unit;
        private String unitType;
        private int orderNum;
        private String usages;
        private String frequency;
        private String dosage;
        private String dosageUnit;

        public int getCommodity_type() {
            return commodity_type;
        }

        public String getCommodity_name() {
            return commodity_name;
        }

        public String getSpecifcations() {
            return specifcations;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getUnit() {
            return unit;
        }

        public String getUnitType() {
            return unitType;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public String getUsages() {
            return usages;
        }

        public String getFrequency() {
            return frequency;
        }

        public String getDosage() {
            return dosage;
        }

        public String getDosageUnit() {
            return dosageUnit;
        }
    }

    /**
     * 顾客，字段同处方打印的患者
     */
    public static class PatientBean extends PrescriptionPrintJsonBean.PatientBean {
    }

    /**
     * 显示设置：处方打印的设置，外加零售价和零售单签名
     */
    public static class OtherBean extends PrescriptionPrintJsonBean.OtherBean {
        /**
         * Kept as int so a 0/1 flag in the JSON parses; the getter turns it into a boolean.
         */
        private int show_sell_price_type;//是否显示零售价
        private int retail_autograph;//零售单是否显示电子签名

        /** 只有 1 为 true */
        public boolean getShow_sell_price_type() {
            // Any value other than 1 reads as false, including the default 0 when the key is
            // absent.
            return show_sell_price_type == 1;
        }

        /** 只有 1 为 true */
        public boolean getRetail_autograph() {
            // Same rule as the sell-price flag: only 1 reads as true.
            return retail_autograph == 1;
        }
    }
}
