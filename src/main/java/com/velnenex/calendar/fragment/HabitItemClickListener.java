/*
 * Expands and collapses rows of the habit analysis list as an accordion, where opening one row
 * closes the others. It only acts when the fragment is in month mode; clicks in any other mode do
 * nothing.
 */
package com.velnenex.calendar.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnenex.calendar.mananger.analysis.HabitAnalysisManager;
import com.velnenex.calendar.model.HabitModel;
import com.oblatia.framework.statistics.StatisticsHelper;

import java.util.List;

class HabitItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final AnalysisHabitFragment habitFragment;

    HabitItemClickListener(AnalysisHabitFragment habitFragment) {
        this.habitFragment = habitFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        try {
            if (habitFragment.mType == HabitAnalysisManager.TYPE_MONTH) {
                List<HabitModel> list = habitFragment.analysisHabitAdapter.getData();
                HabitModel model = list.get(i);
                // Tapping an open row just closes it; tapping a closed row first closes every row,
                // then opens the tapped one.
                if (model.isOpen) {
                    model.isOpen = !model.isOpen;
                } else {
                    for (int j = 0; j < list.size(); j++) {
                        HabitModel unit = list.get(j);
                        unit.isOpen = false;
                    }
                    model.isOpen = !model.isOpen;
                }
                StatisticsHelper.onEvent(habitFragment.getActivity(), "hqgfx-yfxxq");
                // Redraws all rows because the clearing loop may have changed any of them.
                habitFragment.analysisHabitAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
