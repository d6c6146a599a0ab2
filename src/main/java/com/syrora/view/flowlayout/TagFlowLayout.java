package com.syrora.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout whose tags come from a TagAdapter. A tap on a tag is reported to the
 * OnTagClickListener with the tag's position; tags that the listener accepted stay marked
 * selected until restoreViewChecked.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        boolean unbind = mOnTagClickListener != null && onTagClickListener == null;
        mOnTagClickListener = onTagClickListener;
        for (int i = 0; i < getChildCount(); i++) {
            if (unbind) {
                getChildAt(i).setOnClickListener(null);
                getChildAt(i).setClickable(false);
            }
            bindClick(getChildAt(i), i);
        }
    }

    /**
     * Only tags of a layout with a listener take taps; without one, taps reach the parent.
     */
    private void bindClick(View tagView, final int position) {
        if (mOnTagClickListener == null) {
            return;
        }
        tagView.setOnClickListener(v -> {
            if (mOnTagClickListener != null && mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this)) {
                v.setSelected(true);
            }
        });
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            if (tagView == null) {
                continue;
            }
            tagView.setDuplicateParentStateEnabled(false);
            bindClick(tagView, i);
            addView(tagView);
        }
    }

    /**
     * Clears the selected mark of every tag.
     */
    public void restoreViewChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }
}
