package com.dorsanix.android.broker.component.database.dao.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>description: 该注解用于注释id
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
public @interface  ID {
}
