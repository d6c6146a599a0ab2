package com.oblatia.framework.share.controller;

import android.app.Activity;

import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.data.BaseShareInfo;

/**
 * Shares to QQ_FRIENDS through the platform's handler.
 */
public class QqFriendsController extends ShareItemController {

    public QqFriendsController(Activity activity, BaseShareInfo shareInfo) {
        super(activity, shareInfo);
    }

    @Override
    public ShareType getShareType() {
        return ShareType.QQ_FRIENDS;
    }
}
