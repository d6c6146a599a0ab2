package com.quavolix.anna.plugin;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a receiver of a method hook; the value names the hooked methods ("** onClick": every
 * onClick). Receivers are looked up at run time by this annotation.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AnnaReceiver {
    String value();
}
