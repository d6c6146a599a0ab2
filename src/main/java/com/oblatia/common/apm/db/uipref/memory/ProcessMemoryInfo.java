package com.oblatia.common.apm.db.uipref.memory;

/**
 * Proportional set sizes of the process, in KB.
 */
public class ProcessMemoryInfo {
    public int totalPss;
    public int dalvikPss;
    public int nativePss;
    public int otherPss;
}
