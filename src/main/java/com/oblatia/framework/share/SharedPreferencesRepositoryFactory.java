package com.oblatia.framework.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.framework.share.sdk.repository.LocalRepositoryFactory;

public class SharedPreferencesRepositoryFactory implements LocalRepositoryFactory {

    /**
     * Each call repoints the shared QuavolixPreferences instance to the cache named by filePath
     * before returning it.
     */
    @Override
    public SharedPreferences getSharedPreferences(Context context, String filePath) {
        return QuavolixPreferences.getInstance(context).openCache(filePath);
    }
}
