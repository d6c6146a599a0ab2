// Stand-in for the video cache SDK (com.danikula.videocache, a build no registry serves); only
// what the app calls.
package com.danikula.videocache;

import java.io.File;

/**
 * Told how much of a url the cache holds.
 */
public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
