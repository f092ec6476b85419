/*
 * Names the database table an entity class maps to, kept at runtime so BaseDaoImpl can read it by
 * reflection.
 */
package com.dorsanix.android.broker.component.database.dao.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TableName {
    public String value();
}
