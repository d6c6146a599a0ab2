package com.velnenex.menstrualcycle.message;

import android.app.Activity;
import android.content.Context;

import com.oblatia.framework.summer.Protocol;
import com.velnenex.ui.activity.user.NicknameActivity;
import com.velnenex.ui.activity.user.login.LoginActivity;
import com.velnenex.ui.activity.user.controller.UserController;

/**
 * The app's screens behind the message module's "CommunityModuleOperateStub" protocol: sign-in and
 * the nickname, asked for before a reply is written.
 */
@Protocol("CommunityModuleOperateStub")
public class CommunityModuleOperateImpForMessage {

    public void jumpToLogin(Context context, boolean isLunch) {
        LoginActivity.enterActivity(context);
    }

    public void jumpToNickNameActivity(Context context) {
        NicknameActivity.enterActivity(context, UserController.getInstance().getNickname(context), false);
    }

    /**
     * Whether a phone must be bound before replying: the app's answer for its messages.
     */
    public boolean isNeedGotoBindPhone(Activity activity) {
        return new AppFunctionImpForMessage().isNeedGotoBindPhoneByMsg();
    }
}
