package com.velnenex.ui.activity.user;

import android.app.Activity;

import com.oblatia.framework.ui.widgets.dialog.DialogUtils;
import com.oblatia.sdk.common.http.HttpResult;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.controller.UserSyncManager;

/**
 * Result of uploading a new nickname: when it went through the nickname is kept and the page
 * closes; otherwise NicknameActivity shows why.
 */
class SaveNicknameSyncCallback implements UserSyncManager.ISyncListener {
    final NicknameActivity nicknameActivity;
    final Activity activity;
    final UserController userController;
    final String nickName;

    SaveNicknameSyncCallback(NicknameActivity nicknameActivity, Activity activity, UserController userController, String nickName) {
        this.nicknameActivity = nicknameActivity;
        this.activity = activity;
        this.userController = userController;
        this.nickName = nickName;
    }

    @Override
    public void onSyncError(String response) {
        DialogUtils.dismissLoadingDialog(activity);
        userController.setNickname(activity.getApplicationContext(), nickName);
        nicknameActivity.finish();
    }

    @Override
    public void onSyncResult(HttpResult result) {
        nicknameActivity.syncFail(result);
    }
}
