/*
 * Type-level annotation with a required string value, kept in class files but not at runtime; the
 * processor accepts it only on interfaces.
 */
package com.ralrazo.framework.summer;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 该注解用于注解接口，该注解必须带有名字
 *
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
@Documented
public @interface ProtocolShadow {
    String value();
}
