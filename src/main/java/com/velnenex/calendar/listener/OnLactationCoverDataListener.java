package com.velnenex.calendar.listener;

/**
 * Answer of the dialog that asks whether a feeding record replaces the one it overlaps.
 */
public interface OnLactationCoverDataListener {
    void onConfirm();

    void onCancel();

    /**
     * No record overlaps: the record is saved as if the overwrite was confirmed.
     */
    default void onNoConflict() {
        onConfirm();
    }
}
