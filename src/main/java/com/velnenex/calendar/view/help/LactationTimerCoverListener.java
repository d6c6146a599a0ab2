/*
 * Confirmation callback for the timer helper. On confirm it posts a LactationEvent of type 4
 * carrying the model on the default EventBus, then tells the timer helper it has been saved.
 * Cancel is ignored.
 */
package com.velnenex.calendar.view.help;

import com.velnenex.calendar.event.LactationEvent;
import com.velnenex.calendar.listener.OnLactationCoverDataListener;
import com.velnenex.calendar.model.LactationModel;

import org.greenrobot.eventbus.EventBus;

class LactationTimerCoverListener implements OnLactationCoverDataListener {
    final LactationTimerViewHelper timerHelper;
    final LactationModel model;

    LactationTimerCoverListener(LactationTimerViewHelper lactationTimerViewHelper, LactationModel model) {
        this.timerHelper = lactationTimerViewHelper;
        this.model = model;
    }

    @Override
    public void onConfirm() {
        EventBus.getDefault().post(new LactationEvent(4, model));
        timerHelper.onSaved();
    }

    public void onCancel() {
    }
}
