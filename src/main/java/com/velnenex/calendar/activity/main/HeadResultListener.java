package com.velnenex.calendar.activity.main;

import com.velnenex.calendar.view.OpenViewLayout;

/**
 * The cycle / flow / pain switch of the list header: shows that kind of figure (types 1, 2, 3) and
 * keeps the pinned copy of the header on the same item.
 */
class HeadResultListener implements OpenViewLayout.OnItemSelectListener {
    final AnalysisMenstrualHelper helper;

    HeadResultListener(AnalysisMenstrualHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onItemClicked(int position) {
    }

    @Override
    public void onItemSelected(int position) {
        helper.setDisplayType(position + 1);
        if (helper.falseOpenView != null) {
            helper.falseOpenView.selectItem(position, true);
        }
    }
}
