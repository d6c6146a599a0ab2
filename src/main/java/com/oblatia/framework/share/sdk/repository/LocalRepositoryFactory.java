package com.oblatia.framework.share.sdk.repository;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the share SDK keeps its local data (sign-in tokens and the like): the preferences of a
 * named file.
 */
public interface LocalRepositoryFactory {
    SharedPreferences getSharedPreferences(Context context, String filePath);
}
