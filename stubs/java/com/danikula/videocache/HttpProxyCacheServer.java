// Stand-in for the video cache SDK (com.danikula.videocache, a build no registry serves). No
// local proxy runs here: a url is played as it is, and the cache holds only files already on disk.
package com.danikula.videocache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The caching proxy: the cache file of a url, the url to play, and the listeners per url.
 */
public class HttpProxyCacheServer {

    private final File cacheRoot;
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();

    public HttpProxyCacheServer(File cacheRoot) {
        this.cacheRoot = cacheRoot;
    }

    /**
     * The cache file of a url.
     */
    public File getCacheFile(String url) {
        return new File(cacheRoot, Integer.toHexString(url == null ? 0 : url.hashCode()));
    }

    /**
     * Listens to the cache of one url.
     */
    public synchronized void registerCacheListener(CacheListener listener, String url) {
        if (listener == null || url == null) {
            return;
        }
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(url, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregisterCacheListener(CacheListener listener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list != null) {
            list.remove(listener);
            if (list.isEmpty()) {
                listeners.remove(url);
            }
        }
    }

    /**
     * A cached url plays from its file, any other as it is.
     */
    public String getProxyUrl(String url) {
        if (url == null) {
            return null;
        }
        File file = getCacheFile(url);
        return file.exists() ? android.net.Uri.fromFile(file).toString() : url;
    }
}
