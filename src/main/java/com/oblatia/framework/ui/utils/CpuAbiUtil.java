package com.oblatia.framework.ui.utils;

import android.os.Build;

import java.util.Arrays;

/**
 * Tells whether the app runs as a 32- or a 64-bit process: "64" when the primary ABI of the
 * device is a 64-bit one and the process is 64-bit, else "32".
 */
public class CpuAbiUtil {

    public static final CpuAbiUtil instance = new CpuAbiUtil();

    public String getBits() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return android.os.Process.is64Bit() ? "64" : "32";
            }
            String[] abis = Build.SUPPORTED_64_BIT_ABIS;
            return abis != null && abis.length > 0 && Arrays.asList(abis).contains(Build.CPU_ABI) ? "64" : "32";
        } catch (Throwable e) {
            return "32";
        }
    }
}
