package com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Equality and hash cover every instance field except related, addTime included, so two separately built items
 * with identical data are not equal. Because the fields are mutable, changing one while the item
 * sits in a hash-based collection changes its hash code.
 */
@EqualsAndHashCode(exclude = "related")
public class OrderItem implements Serializable {

    @Getter @Setter
    public String id;
    @Setter
    @Getter
    public String commodityId;
    @Getter @Setter
    public Boolean splitDrug = false;
    @Getter @Setter
    public String brand = null;
    /*
     * The order item can use score for reduce money.
     */
    @Getter @Setter
    public Boolean allowScore = true;
    @Getter @Setter
    public Integer scoreTimes = 0;
    @Getter @Setter
    public BigDecimal count = BigDecimal.ZERO;
    @Getter @Setter
    public Boolean prescribed = false;
    /**
     * Holds the construction sequence from orderIndex, not a clock time.
     */
    @Getter @Setter
    public long addTime;
    @Getter @Setter
    public Boolean special = false;

    @Getter @Setter public String drugName;

    @Getter @Setter public String commodityName;
    @Getter @Setter public String specs;
    @Getter @Setter public String factory;
    @Getter @Setter public String approvalNumber;

    @Getter @Setter public String drugOrgId;

    /**
     * The drug code which is defined by the specified org.
     */
    @Getter @Setter
    public String orgDrugCode;
    @Getter @Setter public BigDecimal costPrice = null;
    @Getter @Setter public BigDecimal orignalPrice = null;
    @Getter @Setter public BigDecimal specialPrice = null;
    @Getter @Setter public BigDecimal memberPrice = null;
    @Getter @Setter public BigDecimal changedPrice = null;
    @Getter @Setter public BigDecimal computePrice = null;
    @Getter @Setter public BigDecimal totalMoney = null;
    @Getter @Setter public BigDecimal salePrice = null;
    @Getter @Setter public BigDecimal orignalMoney = null;
    @Getter @Setter public BigDecimal reduceMoney = null;
    @Getter @Setter public String usage;
    @Getter @Setter public String dosage;
    @Getter @Setter public String frequency;
    @Getter @Setter public int usedScore = 0;
    @Getter @Setter public String insuranceCode;

    /** The map stores the extra info as key-value pairs. */
    @Getter @Setter public Map<String, String> extrasMap;

    @Getter @Setter public List<ItemBatch> batches;

    @Getter @Setter public ReduceLog related;

    /** Counter that gives each new item an increasing addTime. */
    private volatile static int orderIndex = 0;

    public OrderItem() {
        // The first item created in a JVM gets 1. The counter is static, so it is shared by all
        // items and starts over with each JVM. Deserialization does not run this constructor, so
        // restored items keep their stored addTime.
        synchronized (OrderItem.class) {
            addTime = ++orderIndex;
        }
    }

    /**
     * Batches, extrasMap and related are not printed.
     */
    @Override
    public String toString() {
        return "OrderItem{" +
                "commodityId='" + commodityId + '\'' +
                ", orignalMoney=" + orignalMoney +
                ", reduceMoney=" + reduceMoney +
                ", totalMoney=" + totalMoney +
                ", salePrice=" + salePrice +
                ", splitDrug=" + splitDrug +
                ", brand='" + brand + '\'' +
                ", count=" + count +
                ", addTime=" + addTime +
                ", special=" + special +
                ", drugOrgId=" + drugOrgId +
                ", orgDrugCode=" + orgDrugCode +
                ", orignalPrice=" + orignalPrice +
                ", memberPrice=" + memberPrice +
                ", changedPrice=" + changedPrice +
                ", computePrice=" + computePrice +
                ", allowScore=" + allowScore +
                '}';
    }
}
