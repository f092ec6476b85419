/*
 * Public-field pair that binds a catalog key to a reduction amount; the constructor stores both
 * arguments as given.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.util;

import java.math.BigDecimal;

/*****
 * 用以记录catelog下能够减免的钱
 */
public class CatalogReduce {
    public String catalog;
    public BigDecimal reduceMoney;
    public CatalogReduce(String catalog, BigDecimal reduceMoney){
        this.catalog = catalog;
        this.reduceMoney = reduceMoney;
    }
}
