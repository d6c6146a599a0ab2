package com.oblatia.framework.ui.zip;

import java.io.File;

/**
 * Posted (EventBus) when an unzip has ended: the key of the job, the target folder and whether it
 * succeeded.
 */
public class ZipEvent {
    public final String key;
    public final File out;
    public final boolean success;

    public ZipEvent(String key, File out, boolean success) {
        this.key = key;
        this.out = out;
        this.success = success;
    }
}
