/*
 * Holds a retail bill's header data. Every String getter maps null to "". status and isCharge are
 * primitives, so they read as 0 and false when never set. id, payType and isCharge have getters
 * only, and patientId has only a setter. Amounts stay as strings, so any arithmetic needs a
 * conversion first, for example to BigDecimal for ArithUtils.
 */
package com.dorsanix.cloudoffices.printerlib.printer.model;

import java.io.Serializable;

/**
 * 零售单主信息：单号、金额、状态和顾客，由打印 JSON 转换而来
 */
public class DrugBillMainDTO implements Serializable {

    private String id;
    private String outpatientNo;  // 单号
    private String retailDate;  // 零售日期
    /**
     * The money amounts are text; each reads as "" when absent.
     */
    private String receivebleCost;  // 应收
    private String paidCost;  // 实收
    private String debtCost;  // 欠费
    /**
     * Primitive int: a missing status cannot be told apart from 0.
     */
    private int status;  // 单据状态
    private String payType;  // 支付方式
    /**
     * Primitive boolean: false unless set. The getter is getIsCharge, and there is no setter.
     */
    private boolean isCharge;  // 是否已收费
    private String patientId;
    private String patientName;
    private String age;
    private String sex;
    private String homeAddress;
    private String phone;
    private String realName;  // 开单人

    public String getId() { return id == null ? "" : id; }

    public String getOutpatientNo() { return outpatientNo == null ? "" : outpatientNo; }

    public void setOutpatientNo(String outpatientNo) { this.outpatientNo = outpatientNo; }

    public String getRetailDate() { return retailDate == null ? "" : retailDate; }

    public void setRetailDate(String retailDate) { this.retailDate = retailDate; }

    public String getReceivebleCost() { return receivebleCost == null ? "" : receivebleCost; }

    public void setReceivebleCost(String receivebleCost) { this.receivebleCost = receivebleCost; }

    public String getPaidCost() { return paidCost == null ? "" : paidCost; }

    public void setPaidCost(String paidCost) { this.paidCost = paidCost; }

    public String getDebtCost() { return debtCost == null ? "" : debtCost; }

    public void setDebtCost(String debtCost) { this.debtCost = debtCost; }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    /**
     * Never null. Passed to PayType.getTextByPaytype, a "" value falls to the switch default and
     * shows as cash.
     */
    public String getPayType() { return payType == null ? "" : payType; }

    public boolean getIsCharge() { return isCharge; }

    /**
     * patientId can be set but has no getter here.
     */
    public void setPatientId(String patientId) { this.patientId = patientId; }

    public String getPatientName() { return patientName == null ? "" : patientName; }

    public void setPatientName(String patientName) { this.patientName = patientName; }

    public String getAge() { return age == null ? "" : age; }

    public void setAge(String age) { this.age = age; }

    public String getSex() { return sex == null ? "" : sex; }

    public void setSex(String sex) { this.sex = sex; }

    public String getHomeAddress() { return homeAddress == null ? "" : homeAddress; }

    public void setHomeAddress(String homeAddress) { this.homeAddress = homeAddress; }

    public String getPhone() { return phone == null ? "" : phone; }

    public void setPhone(String phone) { this.phone = phone; }

    public String getRealName() { return realName == null ? "" : realName; }

    public void setRealName(String realName) { this.realName = realName; }
}
