package com.ralrazo.framework.summer.data;

public class IConfig {
    /**
     * Key matching the class ConfigProtocolKey in this package, which holds the implementation name.
     */
    public static String value = "ConfigProtocolKey";
}
