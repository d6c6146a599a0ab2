// Stand-in for the video cache SDK (com.danikula.videocache, a build no registry serves); only
// the member the app calls. The build's own name of this class is not known: it is named from its
// use.
package com.danikula.videocache;

/**
 * The SDK's log switch: setDebug(true) turns its debug log on.
 */
public class VideoCacheLog {

    private static volatile boolean debug;

    public static void setDebug(boolean enable) {
        debug = enable;
    }
}
