/*
 * Base RecyclerView adapter that a helper can wrap so extra items are merged into the list.
 * Subclasses call initWrap to create the helper once. After that, position mapping, item removal
 * and view holder creation go through the helper. Before initWrap, each position maps to itself
 * and counts as original data.
 */
package com.quavolix.crsdk.wallet.library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quavolix.crsdk.wallet.library.helper.RecylerAdapterHelper;

/**
 * 可以合并广告的Recycler的基类
 */
public abstract class WalletWrapRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MarkWalletRecylerAdapter {
    /**
     * Null until initWrap runs. While null, every delegating method falls back to the identity
     * position, returns true, or does nothing.
     */
    private WalletRecylerAdapter mWalletRecylerAdapter;

    protected void initWrap(RecyclerView recyclerView) {
        // The null guard keeps the first helper, so a later call with another RecyclerView has no
        // effect.
        if (mWalletRecylerAdapter == null) {
            mWalletRecylerAdapter = new RecylerAdapterHelper(this, recyclerView);
        }
    }

    protected void initWrap() {
        // Passes a null RecyclerView to the helper constructor.
        initWrap(null);
    }
    @Override
    public int getItemCount() {
        return 0;
    }

    public abstract int getOrigItemCount();

    @Override
    public int getOrigPos(int pos) {
        // Example: with no helper, getOrigPos(3) returns 3; with a helper, the result is whatever
        // the helper maps 3 to.
        return mWalletRecylerAdapter != null ? mWalletRecylerAdapter
                .getOrigPos(pos) : pos;
    }

    @Override
    public int getRealPos(int pos) {
        return mWalletRecylerAdapter != null ? mWalletRecylerAdapter
                .getRealPos(pos) : pos;
    }

    @Override
    public boolean isOrigData(int position) {
        return mWalletRecylerAdapter != null ? mWalletRecylerAdapter.isOrigPos(position) : true;
    }

    @Override
    public void notifyItemChangedWrap(int position) {

    }

    @Override
    public void notifyItemRemovedWrap(int position) {

    }
    @Override
    public void removeItemInView(int position) {
        // Without a helper, the removal is skipped.
        if (mWalletRecylerAdapter != null) {
            mWalletRecylerAdapter.removeItemInView(position);
        }
    }
    @Override
    public void removeItemInData(int position) {
        if (mWalletRecylerAdapter != null) {
            mWalletRecylerAdapter.removeItemInData(position);
        }
    }
    @Override
    public void notifyItemRangeRemovedWrap(int positionStart, int itemCount) {

    }

    @Override
    public void notifyItemRangeInsertedWrap(int positionStart, int itemCount) {

    }

    @Override
    public void notifyItemMovedWrap(int fromPosition, int toPosition) {

    }

    @Override
    public void notifyDataSetChangedWrap() {
        if(mWalletRecylerAdapter != null){

        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    public abstract void onBindOrigViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The helper is checked first, so a view type it reports as a money type never reaches
        // onCreateOrigViewHolder. Without a helper, every type goes to the subclass.
        if (mWalletRecylerAdapter != null&&mWalletRecylerAdapter.isMoneyType(viewType)) {
            return mWalletRecylerAdapter.onCreateViewHolder(parent, viewType);
        } else {
            return onCreateOrigViewHolder(parent, viewType);
        }
    }

    /**
     * Subclasses build holders here for every view type that the helper does not claim.
     */
    public abstract RecyclerView.ViewHolder onCreateOrigViewHolder(ViewGroup parent, int viewType);

}
