package com.quavolix.crsdk.wallet.library.adapter;

/**
 * Holds the wallet side of a mixed list.
 */
public interface WalletRecylerAdapterTransfer {

    WalletRecylerAdapter getWalletRecylerAdapter();
}
