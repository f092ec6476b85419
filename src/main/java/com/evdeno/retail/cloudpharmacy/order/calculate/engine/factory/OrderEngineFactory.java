/*
 * Builds an order engine after storing the given JSON helper in the static JsonUtils.iJsonUtils
 * field.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.factory;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.api.IOrderEngine;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.engines.OrderEngineConcrete;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.IJsonUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.JsonUtils;

public class OrderEngineFactory {
    public IOrderEngine create(IJsonUtils iJsonUtils) {
        System.out.println("engine version  21");
        // The field is static, so all engines share one helper, and each later create call
        // replaces it for engines made earlier.
        JsonUtils.iJsonUtils = iJsonUtils;
        return new OrderEngineConcrete();
    }
}
