/*
 * Chooses which parts of the weight screen to show, from the data-empty flag and from whether the
 * stored user height is zero. The first chain sets the advice block, the empty view and the chart
 * header. The second then either fills and shows the empty view while hiding the content, or
 * builds the chart.
 */
package com.velnenex.calendar.activity.weight;

import android.view.View;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;
import com.velnenex.calendar.model.ConcatModel;

class ConcatDataSubscriber extends BaseRecordObserver<ConcatModel> {
    final WeightAnalysisOneActivity activity;

    ConcatDataSubscriber(WeightAnalysisOneActivity activity, String tag, String content) {
        super(tag, content);
        this.activity = activity;
    }

    @Override
    public void onNext(ConcatModel obj) {
        // Expects otherData to hold a Boolean and data an Integer; any other type throws
        // ClassCastException here.
        boolean needPregnancy = ((Boolean) obj.otherData).booleanValue();
        int periodType = ((Integer) obj.data).intValue();
        // Only a height of exactly 0 counts as not set.
        boolean isZeroHeight = Float.valueOf(CalendarController.getInstance().getListener().getUserHeight()).floatValue() == 0.0f;
        boolean needPregnancyAndZeroHeight = needPregnancy && isZeroHeight;
        // With no height, the advice block and chart header are hidden whatever the data flag is,
        // and the empty view is dismissed.
        if (needPregnancyAndZeroHeight) {
            activity.adviceContainer.setVisibility(View.GONE);
            activity.dismissEmpty();
            activity.setChartHeaderVisibly(View.GONE);
        } else if (isZeroHeight) {
            activity.adviceContainer.setVisibility(View.GONE);
            activity.dismissEmpty();
            activity.setChartHeaderVisibly(View.GONE);
        } else if (needPregnancy) {
            activity.initEmptyView();
            activity.adviceContainer.setVisibility(View.GONE);
            activity.setChartHeaderVisibly(View.GONE);
        } else {
            activity.dismissEmpty();
            activity.adviceContainer.setVisibility(View.VISIBLE);
            activity.setChartHeaderVisibly(View.VISIBLE);
        }
        // Runs after the chain above, so with empty data it overrides what the chain set,
        // including showing the empty view even when height is zero.
        if (needPregnancy) {
            activity.setEmptyViewMessage(periodType);
            activity.setChartHeaderVisibly(View.GONE);
            activity.initEmptyView();
            activity.showEmpty();
            activity.setViewsVisibly(View.GONE);
            activity.adviceContainer.setVisibility(View.GONE);
            activity.findViewById(R.id.id_divider_heath).setVisibility(View.GONE);
            activity.findViewById(R.id.bottom_container).setVisibility(View.VISIBLE);
            activity.hideLoadingView();
        } else {
            // Reached only when data is present.
            activity.initChartView();
        }
    }
}
