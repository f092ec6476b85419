/*
 * Static facade over an IJsonUtils implementation, which must be assigned to iJsonUtils before any
 * call.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.util;

public class JsonUtils {

    public static IJsonUtils iJsonUtils;

    public static <T> T fromString(String str, Class clz){
        // Null or empty input returns null, and so does any parse exception, after the offending
        // input is printed.
        if(str == null || str.length() < 1){
            return null;
        }
        try{
            return iJsonUtils.fromString(str, clz);
        }catch (Exception ex){
            System.out.println("fromString: " + str);
            return null;
        }
    }

    public static String toString(Object object){
        return iJsonUtils.toString(object);
    }

    /**
     * Copies by serializing and then parsing back as the runtime class; obj must be non-null.
     */
    public static <T> T deepCopy(T obj){
        String str = iJsonUtils.toString(obj);
        return iJsonUtils.fromString(str, obj.getClass());
    }

}
