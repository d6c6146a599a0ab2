/*
 * Exposes one non-final public static string, value, holding a qualified class name.
 */
package com.ralrazo.framework.summer.data;

public class DoorProtocolKey {
    public static String value = "com.velnenex.app.common.door.DoorProtocolImpl";
}
