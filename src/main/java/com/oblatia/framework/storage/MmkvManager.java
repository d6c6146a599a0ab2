/*
 * Process-wide singleton that opens MMKV instances by ID. openMmkv tries once; if that throws, it
 * initializes MMKV with the application context from AppContextProvider and retries, returning
 * null when the retry also fails.
 */
package com.oblatia.framework.storage;

import com.oblatia.framework.context.AppContextProvider;
import com.tencent.mmkv.MMKV;

public class MmkvManager {

    private static MmkvManager instance;
    private boolean initialized = false;

    public static synchronized MmkvManager getInstance() {
        if (instance == null) {
            synchronized (MmkvManager.class) {
                if (instance == null) {
                    instance = new MmkvManager();
                }
            }
        }
        return instance;
    }

    public synchronized MMKV openMmkv(String mmkvID) {
        MMKV mmkv = null;
        try {
            mmkv = MMKV.mmkvWithID(mmkvID);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Initialization happens here only after a first open has failed.
                MMKV.initialize(AppContextProvider.getAppContext());
                mmkv = MMKV.mmkvWithID(mmkvID);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        return mmkv;
    }
}
