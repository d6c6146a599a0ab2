package com.quavolix.crsdk.wallet.library.helper;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quavolix.crsdk.wallet.library.adapter.MarkWalletRecylerAdapter;
import com.quavolix.crsdk.wallet.library.adapter.WalletRecylerAdapter;

import java.util.TreeSet;

/**
 * The wallet side of a mixed list with no wallet rows yet: list and original positions are the
 * same until rows are removed from view, after which the positions after them shift.
 */
public class RecylerAdapterHelper implements WalletRecylerAdapter {

    private final MarkWalletRecylerAdapter adapter;
    private final RecyclerView recyclerView;
    private final TreeSet<Integer> removedPositions = new TreeSet<>();

    public RecylerAdapterHelper(MarkWalletRecylerAdapter adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getOrigPos(int pos) {
        int orig = pos;
        for (int removed : removedPositions) {
            if (removed <= orig) {
                orig++;
            }
        }
        return orig;
    }

    @Override
    public int getRealPos(int pos) {
        return pos - removedPositions.headSet(pos).size();
    }

    @Override
    public boolean isOrigPos(int position) {
        return true;
    }

    @Override
    public boolean isMoneyType(int viewType) {
        return false;
    }

    @Override
    public void removeItemInView(int position) {
        removedPositions.add(getOrigPos(position));
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemRemoved(position);
        }
    }

    /**
     * The item is gone from the adapter's data, so rows removed from view after it move up one.
     */
    @Override
    public void removeItemInData(int position) {
        int orig = getOrigPos(position);
        TreeSet<Integer> after = new TreeSet<>(removedPositions.tailSet(orig, false));
        removedPositions.removeAll(after);
        for (int removed : after) {
            removedPositions.add(removed - 1);
        }
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemRemoved(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
}
