/*
 * Confirmation callback for saving a manual breastfeeding entry. Once confirmed, it posts a type-4
 * LactationEvent with the model and then resets the helper's form for the next entry. Cancel
 * leaves the form untouched.
 */
package com.velnenex.calendar.view.help;

import com.velnenex.calendar.event.LactationEvent;
import com.velnenex.calendar.listener.OnLactationCoverDataListener;
import com.velnenex.calendar.model.LactationModel;

import org.greenrobot.eventbus.EventBus;

class QinweiCoverSaveListener implements OnLactationCoverDataListener {
    final QinweiShoudongViewHelper helper;
    final LactationModel model;

    QinweiCoverSaveListener(QinweiShoudongViewHelper qinweiviewhelper,
                            LactationModel model) {
        helper = qinweiviewhelper;
        this.model = model;
    }

    @Override
    public void onConfirm() {
        EventBus.getDefault().post(new LactationEvent(4, model));
        helper.reset();
    }

    public void onCancel() {
    }
}
