package com.oblatia.atom;

import java.lang.reflect.InvocationTargetException;

/**
 * One call of an {@link AtomMethod} on a target with arguments; a convert decides on which
 * thread {@link #call()} runs.
 */
public class AtomCall {
    private final Object target;
    private final AtomMethod method;
    private final Object[] args;

    public AtomCall(Object target, AtomMethod method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    public Object getTarget() {
        return target;
    }

    public AtomMethod getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }

    /** Runs the call here and returns its result; the method's own exception is rethrown. */
    public Object call() throws Throwable {
        try {
            method.getMethod().setAccessible(true);
            return method.getMethod().invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() != null ? e.getCause() : e;
        }
    }
}
