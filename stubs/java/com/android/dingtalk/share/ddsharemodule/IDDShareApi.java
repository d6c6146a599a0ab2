package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;

/**
 * Stand-in for the DingTalk share SDK, which no registry serves; only the members the app calls.
 */
public interface IDDShareApi {

    boolean sendReq(BaseReq req);

    boolean isDDAppInstalled();

    boolean isDDSupportDingAPI();
}
