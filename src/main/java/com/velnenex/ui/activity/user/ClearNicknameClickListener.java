package com.velnenex.ui.activity.user;

import android.view.View;

/**
 * Empties the nickname field.
 */
class ClearNicknameClickListener implements View.OnClickListener {
    final NicknameActivity activity;

    ClearNicknameClickListener(NicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nicknameEdit.setText("");
    }
}
