package com.ralrazo.framework.summer.data;

/**
 * Its static string value equals the simple name of DoorProtocolKey in this package.
 */
public class DoorProtocol {
    public static String value = "DoorProtocolKey";
}
