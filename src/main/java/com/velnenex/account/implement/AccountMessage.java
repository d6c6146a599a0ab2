package com.velnenex.account.implement;

import android.content.Context;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.summer.Protocol;
import com.velnenex.account.store.LocalUserStore;
import com.velnenex.ui.activity.user.controller.UserController;

/**
 * The account data that the message centre shows (summer key "IAccountFunction").
 */
@Protocol("IAccountFunction")
public class AccountMessage {

    public String getUserNickName() {
        Context context = AppContextProvider.getContext();
        return UserController.getInstance().getNickname(context);
    }

    public String getUserPhotoNetUrl() {
        return LocalUserStore.getInstance(AppContextProvider.getContext()).getUserAvatar();
    }
}
