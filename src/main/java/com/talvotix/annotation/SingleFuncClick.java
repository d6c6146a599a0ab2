package com.talvotix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that should run at most once within timer milliseconds (repeat calls inside
 * that window are meant to be dropped by the click aspect).
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SingleFuncClick {

    long timer() default 1000L;
}
