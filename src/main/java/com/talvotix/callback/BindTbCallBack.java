package com.talvotix.callback;

/**
 * Tells whether the account is bound to a Taobao id.
 */
public interface BindTbCallBack {

    void onResult(boolean isBindTb);
}
