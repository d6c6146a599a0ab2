/*
 * Answers an OnLactationCoverDataListener prompt for PingweiFragment. Confirming broadcasts a
 * type-1 LactationEvent carrying the given model, then reruns initShoudongLogic on the fragment;
 * cancelling does nothing.
 */
package com.velnenex.calendar.fragment;

import com.velnenex.calendar.event.LactationEvent;
import com.velnenex.calendar.listener.OnLactationCoverDataListener;
import com.velnenex.calendar.model.LactationModel;

import org.greenrobot.eventbus.EventBus;

class LactationCoverCallback implements OnLactationCoverDataListener {
    final PingweiFragment pingweiFragment;
    final LactationModel model;

    LactationCoverCallback(PingweiFragment pingweiFragment, LactationModel model) {
        this.pingweiFragment = pingweiFragment;
        this.model = model;
    }

    @Override
    public void onConfirm() {
        EventBus.getDefault().post(new LactationEvent(1, model));

        pingweiFragment.initShoudongLogic();
    }

    @Override
    public void onCancel() {
    }
}
