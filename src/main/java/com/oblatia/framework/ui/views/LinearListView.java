package com.oblatia.framework.ui.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list that does not scroll by itself (for use inside a scroll view): a vertical LinearLayout
 * with one child per adapter item, rebuilt when the adapter's data changes; a thin divider goes
 * between items unless removed.
 */
public class LinearListView extends LinearLayout {

    private ListAdapter adapter;
    private boolean removeDivider;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public LinearListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    public void setRemoveDivider(boolean removeDivider) {
        this.removeDivider = removeDivider;
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            if (i > 0 && !removeDivider) {
                View divider = new View(getContext());
                divider.setBackgroundColor(0xFFE5E5E5);
                addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
            View child = adapter.getView(i, null, this);
            addView(child);
        }
    }
}
