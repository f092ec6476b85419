/*
 * Helpers for string arrays: a membership test based on equals, and comma joining.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.util;

public class ArrayUtils {
    public static Boolean contains(String []array, String value){
        Boolean flag = false;
        // A null array or a null value counts as not contained instead of throwing.
        if(value == null || array == null){
            return flag;
        }
        for (String s : array) {
            if(value.equals(s)){
                return true;
            }
        }
        return flag;
    }

    public static String commaString(String []strs){
        StringBuilder builder = new StringBuilder();
        // A comma precedes each later piece, so {"a","b"} gives a,b with no trailing comma.
        for (String str : strs) {
            if(builder.length() > 0){
                builder.append(",");
            }
            builder.append(str);
        }
        return builder.toString();
    }
}
