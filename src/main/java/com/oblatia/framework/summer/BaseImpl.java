package com.oblatia.framework.summer;

/**
 * Parent of the generated proxies in com.oblatia.framework.summer.data.impl. Each proxy
 * implements one protocol interface and forwards its calls to the dispatcher named by
 * {@link #getValue()}.
 */
public abstract class BaseImpl {

    /**
     * The protocol key: the simple name of the dispatcher class in
     * com.oblatia.framework.summer.data.method.
     */
    public abstract String getValue();

    public BaseMethod getMethod() {
        return ProtocolInterpreter.getDefault().getImplMethod(ProtocolInterpreter.METHOD_PACKAGE + getValue());
    }
}
