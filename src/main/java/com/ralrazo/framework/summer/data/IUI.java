package com.ralrazo.framework.summer.data;

public class IUI {
    /**
     * Bare key string of the framework's UI protocol (com.oblatia.framework.ui.protocol.IUI); its
     * dispatcher is IUIFunction.
     */
    public static String value = "IUIFunction";
}
