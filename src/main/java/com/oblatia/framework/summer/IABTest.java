package com.oblatia.framework.summer;

/**
 * AB-test protocol (key "IABTest").
 */
public interface IABTest {
    String getIsol();

    String getExp();

    /**
     * The experiment ids for the TCP reports (the generated proxy predates these two, so they
     * are forwarded here).
     */
    default String getTcpAndExp() {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod(ProtocolInterpreter.METHOD_PACKAGE + "IABTestFunction");
        Object result = method != null ? method.invoke("getTcpAndExp", "getTcpAndExp".hashCode()) : null;
        return result instanceof String ? (String) result : "";
    }

    default int getTcpExp() {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod(ProtocolInterpreter.METHOD_PACKAGE + "IABTestFunction");
        Object result = method != null ? method.invoke("getTcpExp", "getTcpExp".hashCode()) : null;
        return result instanceof Integer ? (Integer) result : 0;
    }
}
