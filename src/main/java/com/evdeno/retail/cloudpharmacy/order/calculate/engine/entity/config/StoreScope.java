/*
 * Serializable Lombok holder describing a store scope as an includes array and an excludes array
 * of strings.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config;

import lombok.Data;

import java.io.Serializable;

@Data
public class StoreScope implements Serializable {
    /**
     * 包含列表
     */
    public String[] includes;
    /**
     * 排除列表
     */
    public String[] excludes;
}
