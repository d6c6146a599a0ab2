package com.oblatia.sdk.common.http.mountain;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A method of a service interface (see {@link HttpClient#createService(Class)}) sent as POST (its RequestBody argument is the body) to
 * the path under the client's base URL.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface POST {
    String value();
}
