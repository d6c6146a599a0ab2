package com.oblatia.framework.summer;

/**
 * Parent of the generated dispatchers in com.oblatia.framework.summer.data.method. A dispatcher
 * holds one instance of the class annotated with {@link Protocol} and calls its methods by the
 * method id (the hash of the method's name and parameter types).
 */
public abstract class BaseMethod {

    public abstract Class getImplClass();

    public abstract Object invoke(String method, int methodId, Object... params);

    public abstract void invokeNoResult(String method, int methodId, Object... params);

    public abstract <T> T invokeT(String method, int methodId, Object... params);

    /**
     * Replaces the implementation instance the dispatcher calls; dispatchers that keep one
     * check its type.
     */
    public void setImpl(Object impl) {
    }
}
