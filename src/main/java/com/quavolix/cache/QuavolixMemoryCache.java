package com.quavolix.cache;

import android.content.Context;

/**
 * A cache read once from its file into memory; reads are served from memory, save() writes back.
 */
public class QuavolixMemoryCache extends QuavolixFileCache {

    public QuavolixMemoryCache(Context context, String path, String name) {
        super(context, path, name);
    }

    public QuavolixMemoryCache(Context context, String name) {
        super(context, name);
    }
}
