package com.oblatia.framework.share.controller;

import android.app.Activity;

import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.data.BaseShareInfo;

/**
 * Shares to DING_TALK through the platform's handler.
 */
public class DingTalkController extends ShareItemController {

    public DingTalkController(Activity activity, BaseShareInfo shareInfo) {
        super(activity, shareInfo);
    }

    @Override
    public ShareType getShareType() {
        return ShareType.DING_TALK;
    }
}
