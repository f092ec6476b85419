/*
 * Lombok @Data generates accessors, equals, hashCode and toString for the brand, drug name and
 * matches map.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart;

import lombok.Data;

import java.io.Serializable;
import java.util.Map;

/**
 * 品牌和通用名匹配的数据
 */
@Data
public class BrandDrugMatch implements Serializable {

    public String brandId;
    public String brandName;
    public String drugName;
    public Map<String,String> matches;
}
