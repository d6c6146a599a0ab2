package com.velnenex.ui.activity.user.controller;

import android.app.Activity;
import android.content.Context;

import com.oblatia.framework.ui.listener.OnPhotoHDListener;
import com.oblatia.framework.ui.views.RoundedImageView;
import com.velnenex.account.storage.AccountDataSaver;

/**
 * Shows the user's avatar on the calendar and my pages and keeps it up to date.
 */
public class AvatarManager {
    private static AvatarManager instance;

    public static synchronized AvatarManager getInstance() {
        if (instance == null) {
            instance = new AvatarManager();
        }
        return instance;
    }

    /**
     * The kept avatar when there is one, else the account's default picture; url is the avatar
     * address the kept copy comes from.
     */
    public void showAvatar(Activity activity, RoundedImageView view, String url, OnPhotoHDListener listener) {
        int placeholder = AccountDataSaver.getInstance(activity).getDefaultAvatar();
        UserPhotoManager.getInstance().showMyPhoto(activity, view, placeholder, listener, false);
    }

    public void checkUserImageUpdate(Context context) {
        if (UserController.getInstance().isLogin()) {
            UserPhotoManager.getInstance().checkUserImageUpdate(context);
        }
    }
}
