package com.syrora.view.headerfooterrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds and removes header and footer views of a RecyclerView whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter; other adapters are left alone.
 */
public class HeaderFooterUtil {

    private static HeaderAndFooterRecyclerViewAdapter getAdapter(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            return (HeaderAndFooterRecyclerViewAdapter) adapter;
        }
        return null;
    }

    /**
     * Adds the footer, once.
     */
    public static void setFooterView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = getAdapter(recyclerView);
        if (adapter != null && view != null && adapter.getFooterViewsCount() == 0) {
            adapter.addFooterView(view);
        }
    }

    /**
     * Adds the header, once.
     */
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = getAdapter(recyclerView);
        if (adapter != null && view != null && adapter.getHeaderViewsCount() == 0) {
            adapter.addHeaderView(view);
        }
    }

    public static void removeFooterView(RecyclerView recyclerView) {
        HeaderAndFooterRecyclerViewAdapter adapter = getAdapter(recyclerView);
        if (adapter != null && adapter.getFooterViewsCount() > 0) {
            adapter.removeFooterView(adapter.getFooterView());
        }
    }

    public static void removeHeaderView(RecyclerView recyclerView) {
        HeaderAndFooterRecyclerViewAdapter adapter = getAdapter(recyclerView);
        if (adapter != null && adapter.getHeaderViewsCount() > 0) {
            adapter.removeHeaderView(adapter.getHeaderView());
        }
    }
}
