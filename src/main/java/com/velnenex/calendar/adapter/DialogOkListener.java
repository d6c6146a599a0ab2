/*
 * Handles the alert dialog's buttons: confirming passes the model held by the owning
 * PregnancyDeleteListener to that listener's owner's requestDelete, and cancelling does nothing.
 */
package com.velnenex.calendar.adapter;

import com.velnenex.period.base.view.DymAlertDialog;

class DialogOkListener implements DymAlertDialog.onDialogClickListener {
    final PregnancyDeleteListener owner;

    DialogOkListener(PregnancyDeleteListener owner) {
        this.owner = owner;
    }

    @Override
    public void onOk() {
        PregnancyDeleteListener listener = this.owner;
        listener.owner.requestDelete(listener.model);
    }

    @Override
    public void onCancle() {
    }
}
