/*
 * Relays the two buttons of a DymAlertDialog to an OnLactationCoverDataListener. Cancel goes to
 * onCancel and OK goes to onConfirm, and a null listener turns both into no-ops.
 */
package com.velnenex.calendar.controller;

import com.velnenex.calendar.listener.OnLactationCoverDataListener;
import com.velnenex.period.base.view.DymAlertDialog;

/**
 * 弹窗点击回调
 */
class LactationDialogListener implements DymAlertDialog.onDialogClickListener {
    final LactationController controller;
    final OnLactationCoverDataListener listener;

    LactationDialogListener(LactationController lactationController, OnLactationCoverDataListener listener) {
        this.controller = lactationController;
        this.listener = listener;
    }

    /**
     * The dialog interface spells this callback onCancle; it maps to the listener's onCancel.
     */
    @Override
    public void onCancle() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onOk() {
        if (listener != null) {
            listener.onConfirm();
        }
    }
}
