package com.ab.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for AndBase's ORM annotation @Relations: a field holding another stored model, joined
 * on the column foreignKey that both tables have. action names what the DAO does with it
 * ("query", "insert", or both as "query_insert").
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Relations {
    String name();

    String type();

    String foreignKey();

    String action();
}
