package com.oblatia.common.apm.util;

/**
 * Process facts for the memory figures.
 */
public class ProcessUtils {

    public static int getPid() {
        return android.os.Process.myPid();
    }
}
