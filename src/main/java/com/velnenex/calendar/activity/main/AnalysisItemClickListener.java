package com.velnenex.calendar.activity.main;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblatia.framework.ui.utils.ToastUtil;
import com.velnenex.calendar.model.MenstrualModel;

/**
 * A tapped cycle row tells its start date, its cycle length and its period length.
 */
class AnalysisItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final AnalysisMenstrualHelper helper;

    AnalysisItemClickListener(AnalysisMenstrualHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        if (helper.activity == null || !(item instanceof MenstrualModel)) {
            return;
        }
        MenstrualModel model = (MenstrualModel) item;
        ToastUtil.show(helper.activity, model.getStartCalendarStr("yyyy-M-d") + "  周期" + model.getNexStartTimeNum()
                + "天  经期" + model.getMenstrualDuration() + "天");
    }
}
