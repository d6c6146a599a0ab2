package com.oblatia.framework.share.controller;

import android.app.Activity;

import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.data.BaseShareInfo;

/**
 * Shares to QQ_ZONE through the platform's handler.
 */
public class QqZoneController extends ShareItemController {

    public QqZoneController(Activity activity, BaseShareInfo shareInfo) {
        super(activity, shareInfo);
    }

    @Override
    public ShareType getShareType() {
        return ShareType.QQ_ZONE;
    }
}
