package com.quavolix.crsdk.wallet.library.adapter;

/**
 * A list adapter whose rows may be mixed with wallet rows: positions can be translated between
 * the list (real) and the adapter's own data (original), and changes are told in either.
 */
public interface MarkWalletRecylerAdapter {

    int getOrigItemCount();

    int getOrigPos(int pos);

    int getRealPos(int pos);

    boolean isOrigData(int position);

    void notifyItemChangedWrap(int position);

    void notifyItemRemovedWrap(int position);

    void removeItemInView(int position);

    void removeItemInData(int position);

    void notifyItemRangeRemovedWrap(int positionStart, int itemCount);

    void notifyItemRangeInsertedWrap(int positionStart, int itemCount);

    void notifyItemMovedWrap(int fromPosition, int toPosition);

    void notifyDataSetChangedWrap();
}
