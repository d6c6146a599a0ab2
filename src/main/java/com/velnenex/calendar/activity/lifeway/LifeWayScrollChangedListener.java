package com.velnenex.calendar.activity.lifeway;

import com.velnenex.calendar.view.CalendarCustScrollView;

/**
 * The title of the life-way screen fades in as its head scrolls away (invisible at the top, fully
 * shown once the head is out of sight).
 */
class LifeWayScrollChangedListener implements CalendarCustScrollView.CalendarCustScrollViewListener {
    final LifeWayAnalysisActivity activity;

    LifeWayScrollChangedListener(LifeWayAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged2(CalendarCustScrollView scrollView, int x, int y, int oldx, int oldy) {
        com.oblatia.framework.ui.common.TitleBarCommon titleBar = activity.getTitleBar();
        if (titleBar == null || titleBar.getTvTitle() == null) {
            return;
        }
        int headHeight = activity.headLayout == null ? 0 : activity.headLayout.getHeight();
        float alpha = headHeight <= 0 ? (y > 0 ? 1f : 0f) : Math.min(1f, Math.max(0f, y / (float) headHeight));
        titleBar.getTvTitle().setAlpha(alpha);
    }
}
