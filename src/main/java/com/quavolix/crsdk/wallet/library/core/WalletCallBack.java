package com.quavolix.crsdk.wallet.library.core;

/**
 * Told the result of a wallet call or load (the loaded data, or null when nothing came).
 */
public interface WalletCallBack {

    void onResult(Object result);
}
