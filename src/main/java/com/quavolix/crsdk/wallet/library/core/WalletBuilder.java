package com.quavolix.crsdk.wallet.library.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Which wallet class serves which page class. A page class without a registered wallet (nor a
 * registered superclass) gets none.
 */
public class WalletBuilder {

    private static final Map<Class<?>, Class<? extends BaseWallet>> WALLETS = new HashMap<>();

    public static void register(Class<?> viewClass, Class<? extends BaseWallet> walletClass) {
        synchronized (WALLETS) {
            WALLETS.put(viewClass, walletClass);
        }
    }

    /**
     * A new wallet for the page class (looked up along its superclasses); null when none is
     * registered or it cannot be made.
     */
    public static BaseWallet fromViewClass(Class<?> viewClass) {
        Class<? extends BaseWallet> walletClass = null;
        synchronized (WALLETS) {
            for (Class<?> c = viewClass; c != null && walletClass == null; c = c.getSuperclass()) {
                walletClass = WALLETS.get(c);
            }
        }
        if (walletClass == null) {
            return null;
        }
        try {
            return walletClass.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
