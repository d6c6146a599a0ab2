package com.quavolix.crsdk.wallet.library.core;

/**
 * Keeps the wallets of the open pages by id.
 */
public abstract class WalletManager {

    private static volatile WalletManager instance;

    public static WalletManager getInstance() {
        if (instance == null) {
            synchronized (WalletManager.class) {
                if (instance == null) {
                    instance = new DefaultWalletManager();
                }
            }
        }
        return instance;
    }

    public abstract boolean contains(String walletId);

    /**
     * A new wallet for the page, or null when its class has none.
     */
    public abstract <T extends BaseWallet> T create(Object object);

    public abstract void destroy(String key);

    public abstract <T extends BaseWallet> T get(String walletId);

    public abstract void putWallet(String id, BaseWallet baseWallet);
}
