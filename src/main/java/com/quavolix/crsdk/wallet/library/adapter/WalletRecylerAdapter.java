package com.quavolix.crsdk.wallet.library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * The wallet side of a mixed list: which positions and view types are wallet rows, and the
 * translation between list and original positions.
 */
public interface WalletRecylerAdapter {

    int getOrigPos(int pos);

    int getRealPos(int pos);

    boolean isOrigPos(int position);

    boolean isMoneyType(int viewType);

    void removeItemInView(int position);

    void removeItemInData(int position);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
}
