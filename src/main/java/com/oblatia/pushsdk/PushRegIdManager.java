package com.oblatia.pushsdk;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.pushsdk.settings.PushClientTypeStore;

/**
 * 保存各渠道的 reg id，并记下当前使用的推送渠道。
 */
public class PushRegIdManager {
    private PushClientTypeStore store;
    private boolean aliasSet;

    private PushRegIdManager() {
    }

    private static class InstanceHolder {
        static PushRegIdManager INSTANCE = new PushRegIdManager();
    }

    public static PushRegIdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized PushClientTypeStore getStore() {
        if (store == null) {
            store = new PushClientTypeStore(AppContextProvider.getContext());
        }
        return store;
    }

    public synchronized void setStore(PushClientTypeStore store) {
        this.store = store;
    }

    /**
     * The reg id saved for the channel, or "" when the channel has not registered.
     */
    public String getRegId(int pushClientType) {
        return getStore().getRegId(pushClientType);
    }

    /**
     * Stamps the current channel choice; the first install ends with the first update.
     */
    public void updatePushClient() {
        PushClientTypeStore typeStore = getStore();
        typeStore.updateTypeTime();
        if (typeStore.isFirstInstall()) {
            typeStore.setFirstInstall(false);
        }
    }

    public void onAliasSetSuccess() {
        aliasSet = true;
    }

    public boolean isAliasSet() {
        return aliasSet;
    }
}
