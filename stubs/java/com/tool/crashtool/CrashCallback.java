// Stand-in for the crashtool SDK, which no registry serves; only the members the app calls.
package com.tool.crashtool;

/**
 * Told about an uncaught exception before the process goes down.
 */
public interface CrashCallback {
    void onCrash(Thread thread, Throwable throwable);
}
