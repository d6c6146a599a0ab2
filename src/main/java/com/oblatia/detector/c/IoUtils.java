package com.oblatia.detector.c;

import java.io.Closeable;

/**
 * Stream helpers of the detector.
 */
public class IoUtils {

    /**
     * Closes quietly; null is ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
        }
    }
}
