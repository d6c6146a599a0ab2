/*
 * Holds a calendar fragment and a flag fixed at construction. call checks the flag on every run,
 * so an instance built with true never shows the guide.
 */
package com.velnenex.calendar.activity;

import com.oblatia.framework.ui.common.Callback;

/**
 * 标志为 false 时在日历页显示引导
 */
class ShowGuideCallback implements Callback {
    /**
     * 日历页
     */
    final CalendarFragment fragment;

    final boolean showGuide;

    ShowGuideCallback(CalendarFragment fragment, boolean showGuide) {
        this.fragment = fragment;
        this.showGuide = showGuide;
    }

    @Override
    public void call() {
        if (!showGuide) {
            fragment.showGuide();
        }
    }
}
