package com.oblatia.framework.summer;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the class that implements a protocol. The value is the key that the interface names in
 * its ProtocolShadow, and also the simple name of the generated dispatcher
 * com.oblatia.framework.summer.data.method.&lt;value&gt;.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Protocol {
    String value();
}
