// Stand-in for the video cache SDK (com.danikula.videocache, a build no registry serves), under
// the obfuscated class name the app calls; only the member the app calls.
package com.danikula.videocache;

/**
 * The SDK's device check that BaseVideoView asks before it forces hardware decoding; there is no
 * decoder here, so it answers no.
 */
public class t {

    public static boolean c() {
        return false;
    }
}
