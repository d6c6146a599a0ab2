package com.oblatia.framework.share;

import android.app.Activity;
import android.content.Intent;

import com.oblatia.app.common.service.SocialProtocol;
import com.oblatia.framework.share.controller.ShareItemController;
import com.oblatia.framework.share.data.BaseShareInfo;

/**
 * The social service the app registers for SocialProtocol (ServiceRegistry names this class): the
 * share screens' way to ShareManager. prepare readies the share SDK for the activity.
 */
public class SocialService implements SocialProtocol {

    private static final SocialService INSTANCE = new SocialService();

    public static SocialService getInstance() {
        return INSTANCE;
    }

    public SocialService prepare(Activity activity) {
        ShareManager.getInstance().init(activity);
        ShareManager.getInstance().attachActivity(activity);
        return this;
    }

    public ShareItemController createDirectController(Activity activity, ShareType type, BaseShareInfo shareInfo) {
        return ShareManager.getInstance().createDirectController(activity, type, shareInfo);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
