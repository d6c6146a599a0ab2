package com.syrora.ui.message.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class MessageDetailScrollListener extends RecyclerView.OnScrollListener {
    final MessageDetailFragment fragment;

    MessageDetailScrollListener(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    /**
     * 滚动时，调用startLoadMore()方法加载更多
     *
     * @param recyclerView
     * @param dx           左右滚动
     * @param dy           上下滚动
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = this.fragment.mLayoutManager;
        if (layoutManager == null) {
            return;
        }
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = (this.fragment.mLayoutManager != null ? fragment.mLayoutManager.getItemCount() : 0) - 3;
        // 判断是否滚动到底部，并且是向下滚动
        if (lastVisibleItem > totalItemCount && dy > 0 && !this.fragment.isLoadingMore) {
            this.fragment.isLoadingMore = true;
            if (!this.fragment.isAllLoad) {
                this.fragment.startLoadMore();
            }
        }
    }
}
