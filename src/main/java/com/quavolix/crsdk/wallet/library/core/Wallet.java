package com.quavolix.crsdk.wallet.library.core;

/**
 * Marks a page (activity or fragment) that may carry a wallet.
 */
public interface Wallet {

    /** The wallet this page carries; null when it has none. */
    BaseWallet getWallet();
}
