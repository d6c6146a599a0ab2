/*
 * Handles the weight picker result for one record. On confirm it writes the integer and decimal
 * parts into the model, saves it, and refreshes the health device, the row at the stored position
 * and the chart. It then posts a SingleObjectWrapper event. Delete and cancel do nothing.
 */
package com.velnenex.calendar.activity.weight;

import com.velnenex.calendar.dialog.WeightDialog;
import com.velnenex.calendar.event.SingleObjectWrapper;
import com.velnenex.calendar.model.CalendarRecordModel;

import org.greenrobot.eventbus.EventBus;

class WeightSelectListener implements WeightDialog.OnSelectResultListener {
    final WeightAnalysisOneActivity activity;
    final CalendarRecordModel model;
    final int position;

    WeightSelectListener(WeightAnalysisOneActivity activity, CalendarRecordModel model, int position) {
        this.activity = activity;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onDelete() {
    }

    @Override
    public void onConfirm(String intWeight, String decWeight) {
        this.model.setWeight(intWeight, decWeight);
        activity.saveRecord(this.model);
        activity.initHealthDevice();
        // For example, "62" and "5" give "62.5" as the row text.
        String weight = intWeight + "." + decWeight;
        activity.refreshData(weight, this.position);
        activity.refreshChart();
        EventBus.getDefault().post(new SingleObjectWrapper(null));
    }

    @Override
    public void onCancel() {
    }
}
