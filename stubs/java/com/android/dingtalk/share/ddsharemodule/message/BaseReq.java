package com.android.dingtalk.share.ddsharemodule.message;

/**
 * Stand-in for the DingTalk share SDK, which no registry serves: the base of the share requests.
 */
public abstract class BaseReq {
    public String mTransaction;
}
