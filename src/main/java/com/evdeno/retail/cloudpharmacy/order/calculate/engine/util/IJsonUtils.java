/*
 * Pluggable JSON contract that JsonUtils delegates all parsing and serialization to.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.util;

public interface IJsonUtils {
    <T> T fromString(String str, Class clz);
    String toString(Object object);
}
