/*
 * Deletes one pregnancy record through the mode manager, keyed by its start date. On success it
 * removes the record from the adapter's list, refreshes the list and finishes the activity once no
 * records remain.
 */
package com.velnenex.calendar.adapter;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.PregnancyModel;

class PregnancyDeleteTask implements ThreadUtil.ITasker {
    final PregnancyModel model;

    final PregnancyRecordAdapter owner;

    PregnancyDeleteTask(PregnancyRecordAdapter owner, final PregnancyModel pregnancy) {
        this.owner = owner;
        this.model = pregnancy;
    }

    @Override
    public Object onExcute() {
        return Boolean.valueOf(CalendarController.getInstance().getModeManager().deletePregnancy(this.model.getCalendarStart()));
    }

    @Override
    public void onFinish(Object result) {
        // Only a true result changes anything; on false the list and screen stay as they are.
        if (((Boolean) result).booleanValue()) {
            this.owner.pregnancies.remove(this.model);
            this.owner.notifyDataSetChanged();
            if (this.owner.pregnancies.size() == 0) {
                this.owner.activity.finish();
            }
        }
    }
}
