package com.velnenex.calendar.activity.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Pins the copy of the list header (cycle ruler and switch) while the real header is scrolled out
 * of sight.
 */
class AnalysisScrollListener extends RecyclerView.OnScrollListener {
    final AnalysisMenstrualHelper helper;

    AnalysisScrollListener(AnalysisMenstrualHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        helper.scrollOffset += dy;
        if (helper.falseHeadView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        helper.falseHeadView.setVisibility(first > 0 ? View.VISIBLE : View.GONE);
    }
}
