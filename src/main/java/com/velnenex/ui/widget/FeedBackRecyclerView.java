/*
 * Extends RecyclerView so that every adapter lookup goes through a cast to ChatAdapter, and
 * exposes that adapter's header and footer lists as methods on the view. Most header and footer
 * calls first check for a null adapter and do nothing without one; getHeaderSize does not check.
 * Visible-position queries pass through only when the layout manager is a LinearLayoutManager.
 */
package com.velnenex.ui.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.velnenex.ui.adapter.ChatAdapter;

public class FeedBackRecyclerView extends RecyclerView {
    /**
     * Returns the same object as super.getAdapter() after the ChatAdapter cast; getFeedbackAdapter
     * reads super.getAdapter() rather than this override, so the two methods do not recurse.
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
        return getFeedbackAdapter();
    }


    public FeedBackRecyclerView(Context context) {
        super(context);
    }

    public FeedBackRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedBackRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChatAdapter getFeedbackAdapter() {
        // Throws ClassCastException if super.getAdapter() holds anything other than a ChatAdapter.
        return (ChatAdapter) super.getAdapter();
    }

    /**
     * 添加HeaderView
     */
    public void attachViewAt(View header, int pos) {
        if (getFeedbackAdapter() != null)
            getFeedbackAdapter().addHeader(header, pos);
    }

    /**
     * 添加HeaderView
     */
    public void attachView(View header) {
        attachViewAt(header, -1);
    }

    /**
     * Unlike getFooterSize, this dereferences the adapter without a null check, so an adapter must
     * be set before calling it.
     */
    public int getHeaderSize() {
        return getFeedbackAdapter().getHeaderCount();
    }

    /**
     * 移除HeaderView
     *
     * @param header header.
     */
    public void detachView(View header) {
        if (getFeedbackAdapter() != null)
            getFeedbackAdapter().removeHeader(header);
    }

    /**
     * 清除所有HeaderView
     */
    public void clearViews() {
        if (getFeedbackAdapter() != null)
            getFeedbackAdapter().clearHeaders();
    }

    /**
     * Adds a footer, not a child view: it forwards to addViewAt with -1, which writes to the
     * adapter's footer list.
     */
    public void addViewLast(View header) {
        addViewAt(header, -1);
    }

    public void addViewAt(View header, int pos) {
        if (getFeedbackAdapter() != null)
            getFeedbackAdapter().addFooter(header, pos);
    }

    public int getFooterSize() {
        return getFeedbackAdapter() == null ? 0 : getFeedbackAdapter().getFooterCount();
    }

    /**
     * 移除FooterView
     */
    public void removeFooterView(View header) {
        if (getFeedbackAdapter() != null)
            getFeedbackAdapter().removeFooter(header);
    }

    /**
     * 清除所有FooterView
     */
    public void clearAll() {
        if (getFeedbackAdapter() != null)
            getFeedbackAdapter().clearFooters();
    }

    public int findFirstVisibleItemPosition() {
        // Returns -1 when the layout manager is not a LinearLayoutManager, including when it is null.
        if (getLayoutManager() instanceof LinearLayoutManager)
            return ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        return -1;
    }

    public int findFirstCompletelyVisibleItemPosition() {
        if (getLayoutManager() instanceof LinearLayoutManager)
            return ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        return -1;
    }

    public int findLastVisibleItemPosition() {
        if (getLayoutManager() instanceof LinearLayoutManager)
            return ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        return -1;
    }

    public int findLastCompletelyVisibleItemPosition() {
        if (getLayoutManager() instanceof LinearLayoutManager)
            return ((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
        return -1;
    }

    /**
     * Reports 0 rather than throwing when no adapter is set.
     */
    public int getAdapterItemCount() {
        return getFeedbackAdapter() == null ? 0 : getFeedbackAdapter().getItemCount();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        try {
            // Exceptions from restoring saved state are caught and passed to
            // ThrowableExtension.printStackTrace, so this method does not throw.
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }
}
