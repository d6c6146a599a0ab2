package com.quavolix.crsdk.wallet.library.core;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Default wallet manager implementation, keeps the wallets by their id
 */
public class DefaultWalletManager extends WalletManager {
    private ConcurrentHashMap<String, BaseWallet> mWalletIds;
    private int nextId;

    DefaultWalletManager() {
        mWalletIds = new ConcurrentHashMap<>();
    }

    @Override
    public boolean contains(String walletId) {
        return mWalletIds.containsKey(walletId);
    }

    /**
     * built the wallet when need to load data ui or other operation
     *
     * @param object one android component
     */
    @Override
    public <T extends BaseWallet> T create(Object object) {
        // There is no wallet for this class, so null is returned and nothing is registered.
        BaseWallet baseWallet = WalletBuilder.fromViewClass(object.getClass());
        if (baseWallet == null)
            return null;
        baseWallet.id = provideWalletId();
        // The wallet stays reachable through get until destroy is called with this id.
        mWalletIds.put(baseWallet.id, baseWallet);
        return (T) baseWallet;
    }

    @Override
    public void destroy(String key) {
        mWalletIds.remove(key);
    }

    /**
     * get wallet that we want by
     *
     * @param mWalletId
     * @return
     */
    @Override
    public <T extends BaseWallet> T get(String mWalletId) {
        return (T) mWalletIds.get(mWalletId);
    }

    @Override
    public void putWallet(String id, BaseWallet baseWallet) {
        mWalletIds.put(id, baseWallet);
    }

    private String provideWalletId() {
        // The id is counter/nanoTime/random int in [0, Integer.MAX_VALUE), for example
        // "0/5000000/12345". The time and random parts keep ids distinct after the counter
        // restarts with a new manager.
        return nextId++ + "/" + System.nanoTime() + "/" + ((int) (Math.random() * Integer.MAX_VALUE));
    }
}
