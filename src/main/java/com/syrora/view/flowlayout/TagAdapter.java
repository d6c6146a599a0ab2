package com.syrora.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives a TagFlowLayout its tags: one view per item of the data list.
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    @SafeVarargs
    public TagAdapter(T... datas) {
        mTagDatas = new ArrayList<>();
        for (T data : datas) {
            mTagDatas.add(data);
        }
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public List<T> getData() {
        return mTagDatas;
    }

    /**
     * Replaces the items; call notifyDataChanged to rebuild the tags.
     */
    public void setData(List<T> datas) {
        mTagDatas = datas;
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
