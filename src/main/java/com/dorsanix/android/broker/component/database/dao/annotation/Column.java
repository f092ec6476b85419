/*
 * Marks an entity field with the database column name that BaseDaoImpl reads and writes it through
 * at runtime.
 */
package com.dorsanix.android.broker.component.database.dao.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    public String value();
}
