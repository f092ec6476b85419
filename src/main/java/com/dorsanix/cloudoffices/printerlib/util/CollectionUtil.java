/*
 * Both null and a list with no elements count as empty.
 */
package com.dorsanix.cloudoffices.printerlib.util;

import java.util.List;

public class CollectionUtil {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
