package com.quavolix.pullrefresh;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the pull-refresh lists over a list of items: subclasses make the row holder and bind
 * an item to it.
 */
public abstract class BasePtrAdapter<T, VH extends BasePtrViewHold> extends RecyclerView.Adapter<BasePtrViewHold> {

    protected List<T> datas = new ArrayList<>();

    protected abstract BasePtrViewHold onPtrCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void onPtrBindViewHolder(VH holder, T item, int position);

    @Override
    public BasePtrViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        return onPtrCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BasePtrViewHold holder, int position) {
        onPtrBindViewHolder((VH) holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public int getCount() {
        return datas.size();
    }

    public T getData(int position) {
        return position >= 0 && position < datas.size() ? datas.get(position) : null;
    }

    public List<T> getDatas() {
        return datas;
    }

    /**
     * Replaces the items (null clears them) and redraws the list.
     */
    public void setDatas(List<T> items) {
        datas = items != null ? items : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * Inserts one item at the position (clamped to the list) and shows it.
     */
    public void addData(int position, T item) {
        int index = Math.max(0, Math.min(position, datas.size()));
        datas.add(index, item);
        notifyItemInserted(index);
    }

    /**
     * Inserts the items at the position (clamped to the list) and shows them.
     */
    public void addDatas(int position, List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int index = Math.max(0, Math.min(position, datas.size()));
        datas.addAll(index, items);
        notifyItemRangeInserted(index, items.size());
    }

    public void removeData(int position) {
        if (position >= 0 && position < datas.size()) {
            datas.remove(position);
            notifyItemRemoved(position);
        }
    }
}
