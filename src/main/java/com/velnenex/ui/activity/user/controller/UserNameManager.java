package com.velnenex.ui.activity.user.controller;

import android.content.Context;

import com.oblatia.sdk.core.StringUtils;
import com.velnenex.period.base.toast.ToastHelper;

/**
 * The rules of a user's nickname, and the listener of an address update.
 */
public class UserNameManager {
    public static final int NICKNAME_MIN_LENGTH = 2;
    public static final int NICKNAME_MAX_LENGTH = 16;

    private static UserNameManager instance;

    public static synchronized UserNameManager getInstance() {
        if (instance == null) {
            instance = new UserNameManager();
        }
        return instance;
    }

    /**
     * Told whether the address the user saved reached the server.
     */
    public interface onUserAddressSuccessUpdateListener {
        void onSuccess();

        void onFailed(String message);
    }

    /**
     * A nickname must not be empty, must have no blank, and must be 2 to 16 characters long;
     * otherwise the user is told why and false is returned.
     */
    public boolean checkNickname(Context context, String nickname) {
        String message = null;
        if (StringUtils.isNull(nickname)) {
            message = "昵称不能为空";
        } else if (StringUtils.hasBlank(nickname)) {
            message = "昵称中不能含有空格哦~";
        } else if (nickname.length() < NICKNAME_MIN_LENGTH || nickname.length() > NICKNAME_MAX_LENGTH) {
            message = "昵称长度为" + NICKNAME_MIN_LENGTH + "-" + NICKNAME_MAX_LENGTH + "个字";
        }
        if (message != null) {
            ToastHelper.show(context, message);
            return false;
        }
        return true;
    }
}
