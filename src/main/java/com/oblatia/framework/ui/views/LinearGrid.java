package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical list that lays out all of its adapter's rows at once (for short lists inside a list
 * row). notifyDataSetChanged rebuilds the rows; a click on a row reports the row and its index.
 */
public class LinearGrid extends LinearLayout {

    public interface GridAdapter {
        int getCount();

        /**
         * convertView is the grid itself, given for its context.
         */
        View getView(int position, View convertView);
    }

    public interface OnLinearGridItemClickListener_L {
        void onLinearGridClickListener(View childView, int onItem);
    }

    private GridAdapter adapter;
    private OnLinearGridItemClickListener_L onLinearGridItemClickListener;

    public LinearGrid(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LinearGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(GridAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    public GridAdapter getAdapter() {
        return adapter;
    }

    public void setOnLinearGridItemClickListener(OnLinearGridItemClickListener_L listener) {
        this.onLinearGridItemClickListener = listener;
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, this);
            if (child == null) {
                continue;
            }
            final int position = i;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLinearGridItemClickListener != null) {
                        onLinearGridItemClickListener.onLinearGridClickListener(v, position);
                    }
                }
            });
            addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
