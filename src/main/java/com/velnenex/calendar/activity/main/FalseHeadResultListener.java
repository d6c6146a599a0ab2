package com.velnenex.calendar.activity.main;

import com.velnenex.calendar.view.OpenViewLayout;

/**
 * The switch of the pinned header copy (shown while the list header is scrolled away): the same
 * as the header's own switch, which it keeps on the same item.
 */
class FalseHeadResultListener implements OpenViewLayout.OnItemSelectListener {
    final AnalysisMenstrualHelper helper;

    FalseHeadResultListener(AnalysisMenstrualHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onItemClicked(int position) {
    }

    @Override
    public void onItemSelected(int position) {
        helper.setDisplayType(position + 1);
        if (helper.openView != null) {
            helper.openView.selectItem(position, true);
        }
    }
}
