package com.oblatia.common.apm.db.uipref.memory;

/**
 * Java heap of the process, in KB.
 */
public class JavaHeapInfo {
    public long max;
    public long used;
    public long free;
}
