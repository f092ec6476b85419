/*
 * Serializable Lombok holder of a points rule as a method string plus a config string.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config;

import lombok.Data;

import java.io.Serializable;

@Data
public class ScoreRule implements Serializable {
    public String method;
    public String config;

}
