package com.oblatia.framework.share.controller;

import android.app.Activity;

import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.data.BaseShareInfo;

/**
 * Shares to WX_CIRCLES through the platform's handler.
 */
public class WxCirclesController extends ShareItemController {

    public WxCirclesController(Activity activity, BaseShareInfo shareInfo) {
        super(activity, shareInfo);
    }

    @Override
    public ShareType getShareType() {
        return ShareType.WX_CIRCLES;
    }
}
