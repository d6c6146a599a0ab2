package com.velnenex.ui.activity.user.controller;

import android.app.Activity;

import com.oblatia.framework.ui.listener.OnPhotoHDListener;
import com.oblatia.framework.ui.views.RoundedImageView;

/**
 * Loads the avatar of the my page.
 */
public class AvatarLoader {
    private static AvatarLoader instance;

    public static synchronized AvatarLoader getInstance() {
        if (instance == null) {
            instance = new AvatarLoader();
        }
        return instance;
    }

    public void loadAvatar(Activity activity, RoundedImageView view, String url, OnPhotoHDListener listener) {
        AvatarManager.getInstance().showAvatar(activity, view, url, listener);
    }
}
