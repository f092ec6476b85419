/*
 * Holds one batch's number, its expiry text, the quantity available (starting at zero) and a split
 * flag (starting false).
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 存放批号信息的类
 */
public class ItemBatch implements Serializable {
    // 批号是否被拆分过
    public Boolean splitDrug = false;
    // 每个批号可用的数量
    public BigDecimal count = BigDecimal.ZERO;
    public String batchSn;
    public String expireDate;
}
