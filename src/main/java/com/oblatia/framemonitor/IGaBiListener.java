package com.oblatia.framemonitor;

/**
 * Receives what the frame monitor finds: report for general information, onFrameDrop for a run
 * of dropped frames with the time it happened and the stack symbols of the main thread.
 */
public interface IGaBiListener {
    void report(String event, String reason);

    default void onFrameDrop(String timeStamp, String symbols) {
    }
}
