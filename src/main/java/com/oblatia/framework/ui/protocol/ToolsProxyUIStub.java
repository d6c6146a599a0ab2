package com.oblatia.framework.ui.protocol;

/**
 * What the tools module answers the web page protocols through the summer bus.
 */
public interface ToolsProxyUIStub {
    /**
     * The period tool's inner AB test value, as a number in text; empty when none.
     */
    String getPeriodToolInnerABString();
}
