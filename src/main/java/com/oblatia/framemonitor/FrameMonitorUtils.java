/*
 * Non-instantiable holder with a private constructor and no members.
 */
package com.oblatia.framemonitor;

public final class FrameMonitorUtils {

    private FrameMonitorUtils() {
    }

}
