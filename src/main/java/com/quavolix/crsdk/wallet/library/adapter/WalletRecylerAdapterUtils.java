/*
 * Helpers that get a wallet adapter from a transfer object; getAdapter asks the transfer and does
 * not use the RecyclerView argument.
 */
package com.quavolix.crsdk.wallet.library.adapter;

import android.support.v7.widget.RecyclerView;

public final class WalletRecylerAdapterUtils {
    public static WalletRecylerAdapter getAdapterOrNull(WalletRecylerAdapterTransfer walletRecylerAdapterTransfer) {
        return null;
    }
    public static WalletRecylerAdapter getAdapter(WalletRecylerAdapterTransfer walletRecylerAdapterTransfer, RecyclerView recyclerView) {
        return walletRecylerAdapterTransfer.getWalletRecylerAdapter();
    }

}
