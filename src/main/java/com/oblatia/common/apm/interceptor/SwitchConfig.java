/*
 * Holds a single mutable on/off flag that starts disabled.
 */
package com.oblatia.common.apm.interceptor;

public class SwitchConfig {
    public boolean enabled = false;


}
