package com.velnenex.ui.activity.user;

import android.view.View;

/**
 * The save button: the typed nickname is saved unless a save is already running.
 */
class SaveNicknameClickListener implements View.OnClickListener {
    final NicknameActivity activity;

    SaveNicknameClickListener(NicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isSaving || !activity.isNicknameEnabled) {
            return;
        }
        activity.handleSaveNickname(activity, activity.nicknameEdit.getText().toString().trim());
    }
}
