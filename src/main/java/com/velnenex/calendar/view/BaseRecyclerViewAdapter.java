/*
 * Adapter base that keeps its own item click listeners and, being a listener itself, forwards each
 * click or long click it receives to every registered listener in the order they were added. The
 * list is created on the first add; until then dispatch does nothing.
 */
package com.velnenex.calendar.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类adapter
 */
public abstract class BaseRecyclerViewAdapter<H extends BaseViewHold> extends RecyclerView.Adapter<H> implements OnRecyclerViewItemClickListener {

    private List<OnRecyclerViewItemClickListener> listeners;

    public void addOnRecycleViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Duplicates are kept, so a listener added twice is called twice, and remove drops one
        // occurrence.
        listeners.add(listener);
    }

    public void removeOnRecycleViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void clearOnRecycleViewItemClickListener() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    protected void dispatchOnItemClick(View v, int position) {
        if (listeners != null) {
            // Listeners must not add or remove listeners while being called, or the list's
            // iterator throws.
            for (OnRecyclerViewItemClickListener listener : listeners) {
                listener.onItemClick(v, position);
            }
        }
    }

    protected void dispatchOnItemLongClick(View v, int position) {
        if (listeners != null) {
            for (OnRecyclerViewItemClickListener listener : listeners) {
                listener.onItemLongClick(v, position);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        dispatchOnItemClick(view, position);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        dispatchOnItemLongClick(view, position);
    }
}
