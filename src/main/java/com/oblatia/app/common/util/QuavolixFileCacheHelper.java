package com.oblatia.app.common.util;

/**
 * Reads of the app's file caches.
 */
public class QuavolixFileCacheHelper {

    /** Told the text read from a cache ("" when there is none). */
    public interface CallBack {
        void onLoadResult(String result);
    }
}
