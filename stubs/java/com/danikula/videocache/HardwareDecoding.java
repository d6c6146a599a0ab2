// Stand-in for the video cache SDK (com.danikula.videocache, a build no registry serves); only
// the member the app calls. The build's own name of this class is not known: it is named from its
// use.
package com.danikula.videocache;

/**
 * The SDK's device check that BaseVideoView asks before it forces hardware decoding; there is no
 * decoder here, so it answers no.
 */
public class HardwareDecoding {

    public static boolean isSupported() {
        return false;
    }
}
