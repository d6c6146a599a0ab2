package com.oblatia.framework.util;

import com.oblatia.framework.storage.MmkvManager;
import com.tencent.mmkv.MMKV;

/**
 * Named key-value stores backed by MMKV (one MMKV file per name, opened through
 * {@link MmkvManager}), so callers can put and get on the store directly.
 */
public class PrefsManager {

    private static final PrefsManager INSTANCE = new PrefsManager();

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    public MMKV getPrefs(String prefName) {
        return MmkvManager.getInstance().openMmkv(prefName);
    }
}
