package com.oblatia.framework.share.controller;

import android.app.Activity;

import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.data.BaseShareInfo;

/**
 * Shares to Sina Weibo; the user edits the text first.
 */
public class SinaController extends ShareWithEditViewController {

    public SinaController(Activity activity, BaseShareInfo shareInfo) {
        super(activity, shareInfo);
    }

    @Override
    public ShareType getShareType() {
        return ShareType.SINA;
    }
}
