package com.velnenex.menstrualcycle.ui.reminder;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the custom reminder's title in step with the title field; in edit mode a change marks
 * the reminder as changed, so leaving the screen saves it.
 */
class TitleTextWatcher implements TextWatcher {
    final CAlarmActivity activity;

    TitleTextWatcher(CAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (CAlarmActivity.sAlarm == null) {
            return;
        }
        String title = s.toString();
        if (!title.equals(CAlarmActivity.sAlarm.title)) {
            CAlarmActivity.sAlarm.title = title;
            activity.isChanged = true;
        }
    }
}
