// Stand-in for the video cache SDK (com.danikula.videocache, a build no registry serves), under
// the obfuscated class name the app calls; only the member the app calls.
package com.danikula.videocache;

/**
 * The SDK's log switch: a(true) turns its debug log on.
 */
public class k {

    private static volatile boolean debug;

    public static void a(boolean enable) {
        debug = enable;
    }
}
