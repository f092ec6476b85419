/*
 * Holds one order record as a mutable bean: most values are kept as Strings, with two Object
 * fields and a list of nested KeepAccountListEntity records for the rest. No method computes or
 * checks anything. Values go in through setters, or by direct field access from the same package,
 * and come out through getters. toString renders the whole record, including the nested list, as
 * JSON-shaped text. Both classes implement Serializable, so instances can pass through Java
 * serialization.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The fields carry no access modifier, so classes in the same package can read and write them
 * without the accessors; a rule added to a setter would not cover those writes.
 */
public class OrderDetailInfo implements Serializable {
    /**
     * Times are kept as plain strings that the class neither parses nor checks, so toString prints
     * them exactly as they were set.
     */
    String createTime;
    String updateTime;
    String id;
    String drugstoreId;
    String purchaserId;
    String orderType;
    /**
     * Starts at "0" rather than null, so a fresh instance prints "totalPrice":"0" until something
     * overwrites it; setTotalPrice(null) still brings back null.
     */
    String totalPrice = "0";
    /**
     * Unlike totalPrice, this amount and discountPrice have no default, so an unset instance
     * prints the quoted text "null" for them.
     */
    String actualPrice;
    String discountPrice;
    String drugstoreName;
    String purchaserName;
    String purchaserPhone;
    String paymentType;
    String integralNum;
    String appcode;
    String paymentCode;
    String prescriptionId;
    String prescriptionDoctor;
    String prescriptionCheck;
    String prescriptionDetail;
    String paymentStatus;
    String orderStatus;
    String isDel;
    /**
     * Typed as Object, so any value fits, and callers must cast what they get back. toString
     * inserts the value's own toString without quotes, so a null prints as a bare null, and the
     * output is JSON-shaped only if that toString is. Java serialization of the bean throws
     * NotSerializableException if the stored object is not serializable.
     */
    Object ordersDetailList;
    Object ordersDiscount;
    String isVip;
    String keepAccountId;
    /**
     * Defaults to "1", so a fresh instance reports "1" from both the getter and toString; the
     * class attaches no meaning to the value.
     */
    String ordersToType = "1";
    String liabilityBalance;
    /**
     * Printed through ArrayList's toString, which joins each element's own toString with ", "
     * inside brackets: two entries give [{...}, {...}], an empty list gives [] and null gives a
     * bare null.
     */
    ArrayList<KeepAccountListEntity> keepAccountList;
    /**
     * 付款方式转换（获取到第一个的支付方式名称）
     */
    String paymentTypeConvert;
    /**
     * 编号
     */
    String customerId;

    /**
     * Returns only what setPaymentTypeConvert stored; nothing in this class derives it from
     * paymentType or keepAccountList.
     */
    public String getPaymentTypeConvert() {
        return paymentTypeConvert;
    }

    public void setPaymentTypeConvert(String paymentTypeConvert) {
        this.paymentTypeConvert = paymentTypeConvert;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDrugstoreId() {
        return drugstoreId;
    }

    public void setDrugstoreId(String drugstoreId) {
        this.drugstoreId = drugstoreId;
    }

    public String getPurchaserId() {
        return purchaserId;
    }

    public void setPurchaserId(String purchaserId) {
        this.purchaserId = purchaserId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getDrugstoreName() {
        return drugstoreName;
    }

    public void setDrugstoreName(String drugstoreName) {
        this.drugstoreName = drugstoreName;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
    }

    public String getPurchaserPhone() {
        return purchaserPhone;
    }

    public void setPurchaserPhone(String purchaserPhone) {
        this.purchaserPhone = purchaserPhone;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(String integralNum) {
        this.integralNum = integralNum;
    }

    public String getAppcode() {
        return appcode;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getPrescriptionDoctor() {
        return prescriptionDoctor;
    }

    public void setPrescriptionDoctor(String prescriptionDoctor) {
        this.prescriptionDoctor = prescriptionDoctor;
    }

    public String getPrescriptionCheck() {
        return prescriptionCheck;
    }

    public void setPrescriptionCheck(String prescriptionCheck) {
        this.prescriptionCheck = prescriptionCheck;
    }

    public String getPrescriptionDetail() {
        return prescriptionDetail;
    }

    public void setPrescriptionDetail(String prescriptionDetail) {
        this.prescriptionDetail = prescriptionDetail;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public Object getOrdersDetailList() {
        return ordersDetailList;
    }

    public void setOrdersDetailList(Object ordersDetailList) {
        this.ordersDetailList = ordersDetailList;
    }

    public Object getOrdersDiscount() {
        return ordersDiscount;
    }

    public void setOrdersDiscount(Object ordersDiscount) {
        this.ordersDiscount = ordersDiscount;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getKeepAccountId() {
        return keepAccountId;
    }

    public void setKeepAccountId(String keepAccountId) {
        this.keepAccountId = keepAccountId;
    }

    public String getOrdersToType() {
        return ordersToType;
    }

    public void setOrdersToType(String ordersToType) {
        this.ordersToType = ordersToType;
    }

    public String getLiabilityBalance() {
        return liabilityBalance;
    }

    public void setLiabilityBalance(String liabilityBalance) {
        this.liabilityBalance = liabilityBalance;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this bean and what toString prints.
     */
    public ArrayList<KeepAccountListEntity> getKeepAccountList() {
        return keepAccountList;
    }

    /**
     * Keeps the caller's list by reference without copying it, so later changes the caller makes
     * to that list show up here.
     */
    public void setKeepAccountList(ArrayList<KeepAccountListEntity> keepAccountList) {
        this.keepAccountList = keepAccountList;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    @Override
    public String toString() {
        // Concatenates in a fixed key order that differs from the field order: customerId follows
        // purchaserId and paymentTypeConvert comes last. String fields are wrapped in quotes, so a
        // null one prints as "null", while the three non-String fields are left unquoted.
        return "{" +
                "\"createTime\":\"" + createTime + "\"" +
                ",\"updateTime\":\"" + updateTime + "\"" +
                ",\"id\":\"" + id + "\"" +
                ",\"drugstoreId\":\"" + drugstoreId + "\"" +
                ",\"purchaserId\":\"" + purchaserId + "\"" +
                ",\"customerId\":\"" + customerId + "\"" +
                ",\"orderType\":\"" + orderType + "\"" +
                ",\"totalPrice\":\"" + totalPrice + "\"" +
                ",\"actualPrice\":\"" + actualPrice + "\"" +
                ",\"discountPrice\":\"" + discountPrice + "\"" +
                ",\"drugstoreName\":\"" + drugstoreName + "\"" +
                ",\"purchaserName\":\"" + purchaserName + "\"" +
                ",\"purchaserPhone\":\"" + purchaserPhone + "\"" +
                ",\"paymentType\":\"" + paymentType + "\"" +
                ",\"integralNum\":\"" + integralNum + "\"" +
                ",\"appcode\":\"" + appcode + "\"" +
                ",\"paymentCode\":\"" + paymentCode + "\"" +
                ",\"prescriptionId\":\"" + prescriptionId + "\"" +
                ",\"prescriptionDoctor\":\"" + prescriptionDoctor + "\"" +
                ",\"prescriptionCheck\":\"" + prescriptionCheck + "\"" +
                ",\"prescriptionDetail\":\"" + prescriptionDetail + "\"" +
                ",\"paymentStatus\":\"" + paymentStatus + "\"" +
                ",\"orderStatus\":\"" + orderStatus + "\"" +
                ",\"isDel\":\"" + isDel + "\"" +
                ",\"ordersDetailList\":" + ordersDetailList +
                ",\"ordersDiscount\":" + ordersDiscount +
                ",\"isVip\":\"" + isVip + "\"" +
                ",\"keepAccountId\":\"" + keepAccountId + "\"" +
                ",\"ordersToType\":\"" + ordersToType + "\"" +
                ",\"liabilityBalance\":\"" + liabilityBalance + "\"" +
                ",\"keepAccountList\":" + keepAccountList +
                ",\"paymentTypeConvert\":\"" + paymentTypeConvert + "\"" +
                "}";
    }

    /**
     * Element type of keepAccountList. Being static, it needs no enclosing OrderDetailInfo and can
     * be built and serialized on its own. Unlike the outer class, it keeps its fields private.
     */
    public static class KeepAccountListEntity implements Serializable {
        private String id;
        private String pharmacyId;
        private String pharmacyName;
        private String accountName;
        private String isDel;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPharmacyId() {
            return pharmacyId;
        }

        public void setPharmacyId(String pharmacyId) {
            this.pharmacyId = pharmacyId;
        }

        public String getPharmacyName() {
            return pharmacyName;
        }

        public void setPharmacyName(String pharmacyName) {
            this.pharmacyName = pharmacyName;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getIsDel() {
            return isDel;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }

        @Override
        public String toString() {
            // Produces the text that the outer toString embeds through the list, for example
            // {"id":"7","pharmacyId":"null",...} when only id was set; every field is quoted, so
            // null appears as the string null.
            return "{" +
                    "\"id\":\"" + id + "\"" +
                    ",\"pharmacyId\":\"" + pharmacyId + "\"" +
                    ",\"pharmacyName\":\"" + pharmacyName + "\"" +
                    ",\"accountName\":\"" + accountName + "\"" +
                    ",\"isDel\":\"" + isDel + "\"" +
                    "}";
        }
    }

}
