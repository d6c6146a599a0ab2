package com.velnenex.ui.activity.user;

import com.velnenex.period.base.view.DymAlertDialog;

/**
 * The dialog shown when the nickname is taken: "保存" takes the name the server suggests and
 * saves it.
 */
class SuggestedNicknameDialogListener implements DymAlertDialog.onDialogClickListener {
    final NicknameActivity activity;
    final String screenName;

    SuggestedNicknameDialogListener(NicknameActivity activity, String screenName) {
        this.activity = activity;
        this.screenName = screenName;
    }

    @Override
    public void onOk() {
        activity.nicknameEdit.setText(screenName);
        activity.nicknameEdit.setSelection(screenName.length());
        activity.handleSaveNickname(activity, screenName);
    }

    @Override
    public void onCancle() {
    }
}
