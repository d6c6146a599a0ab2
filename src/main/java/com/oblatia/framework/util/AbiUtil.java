package com.oblatia.framework.util;

import android.os.Build;

/**
 * Whether the device runs 64-bit code.
 */
public class AbiUtil {

    public static boolean is64Bit() {
        String[] abis = Build.SUPPORTED_64_BIT_ABIS;
        return abis != null && abis.length > 0;
    }
}
