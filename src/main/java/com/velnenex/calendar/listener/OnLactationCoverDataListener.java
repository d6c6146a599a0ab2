package com.velnenex.calendar.listener;

/**
 * Answer of the dialog that asks whether a feeding record replaces the one it overlaps.
 */
public interface OnLactationCoverDataListener {
    void onConfirm();

    void onCancel();
}
