package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config;

import lombok.Data;

import java.io.Serializable;

/**
 * 商品范围
 */
@Data
public class GoodsScope implements Serializable {
    /**
     * 包含列表
     */
    public String[] includes;
    /**
     * 排除列表
     */
    public String[] excludes;
}
