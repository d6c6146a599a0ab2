package com.quavolix.pullrefresh;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of the pull-refresh lists: taps and long presses on the row go to the listener with
 * the row's position.
 */
public class BaseViewHold extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnLongClickListener {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final OnRecyclerViewItemClickListener listener;

    public BaseViewHold(View itemView, OnRecyclerViewItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        if (listener != null) {
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }
    }

    protected View getView(@IdRes int viewId) {
        return itemView.findViewById(viewId);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            listener.onItemLongClick(v, getAdapterPosition());
        }
        return true;
    }
}
