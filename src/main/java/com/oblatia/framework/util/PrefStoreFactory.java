package com.oblatia.framework.util;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.storage.NamedPrefStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one NamedPrefStore per name (e.g. "APP_RUNTIME_INFO"), opened on first use.
 */
public class PrefStoreFactory {

    private static final PrefStoreFactory INSTANCE = new PrefStoreFactory();
    private final Map<String, NamedPrefStore> stores = new HashMap<>();

    public static PrefStoreFactory getInstance() {
        return INSTANCE;
    }

    public synchronized NamedPrefStore getStore(String name) {
        NamedPrefStore store = stores.get(name);
        if (store == null) {
            store = new NamedPrefStore(AppContextProvider.getContext(), name);
            stores.put(name, store);
        }
        return store;
    }
}
