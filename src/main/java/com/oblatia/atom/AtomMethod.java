package com.oblatia.atom;

import java.lang.reflect.Method;

/**
 * A method a convert runs, with its declared return type.
 */
public class AtomMethod {
    private final Method method;

    public AtomMethod(Method method) {
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }

    public Class<?> getReturnType() {
        return method.getReturnType();
    }

    public String getName() {
        return method.getName();
    }
}
