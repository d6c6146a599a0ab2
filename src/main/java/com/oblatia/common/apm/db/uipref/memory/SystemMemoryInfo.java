package com.oblatia.common.apm.db.uipref.memory;

/**
 * Memory of the device, in KB.
 */
public class SystemMemoryInfo {
    public long available;
    public long total;
    public long threshold;
    public boolean lowMemory;
}
