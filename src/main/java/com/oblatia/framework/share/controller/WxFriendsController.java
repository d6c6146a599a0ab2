package com.oblatia.framework.share.controller;

import android.app.Activity;

import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.data.BaseShareInfo;

/**
 * Shares to WX_FRIENDS through the platform's handler.
 */
public class WxFriendsController extends ShareItemController {

    public WxFriendsController(Activity activity, BaseShareInfo shareInfo) {
        super(activity, shareInfo);
    }

    @Override
    public ShareType getShareType() {
        return ShareType.WX_FRIENDS;
    }
}
