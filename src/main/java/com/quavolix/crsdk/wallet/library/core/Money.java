package com.quavolix.crsdk.wallet.library.core;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * What a page's wallet (its extra content such as ads) offers: loading its content, a bridge
 * back to the page, calls by type, and hooks into the page's list adapters.
 */
public interface Money {

    void loadMoney(Bundle bundle, WalletCallBack load);

    void loadMoreMoney(Bundle bundle, WalletCallBack walletCallBack);

    void loadMoney_0(Bundle bundle, WalletCallBack walletCallBack);

    void loadMoreMoney_0(Bundle bundle, WalletCallBack walletCallBack);

    void loadBesideWall(Bundle bundle, WalletCallBack walletCallBack);

    boolean hasBridge();

    void setBridge(Handler handle);

    Object callWallet(int type, Object object);

    void callWallet(int type, Object object, WalletCallBack callBack);

    void setAdapterAfter(RecyclerView listView, RecyclerView.Adapter adapter);

    void setAdapterAfter(ListView listView, BaseAdapter baseAdapter);

    void setAdapterAfter_0(RecyclerView listView, RecyclerView.Adapter adapter);

    void setAdapterAfter_0(ListView listView, BaseAdapter baseAdapter);

    PagerAdapter initPagerAdapter(ViewPager listView, PagerAdapter baseAdapter);
}
