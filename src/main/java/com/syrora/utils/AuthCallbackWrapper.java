/*
 * Adapts the authorization dialog's callback. A success goes through LoginHelper.bindAccount with
 * the stored activity, the token and the expiry. An error goes straight to the wrapped callback,
 * if one was given.
 */
package com.syrora.utils;

import android.app.Activity;

import com.talvotix.callback.TbAuthCallBack;

class AuthCallbackWrapper implements TbAuthCallBack
{
    final Activity activity;
    final TbAuthCallBack callback;
    final LoginHelper owner;

    AuthCallbackWrapper(LoginHelper owner, Activity activity, TbAuthCallBack callback)
    {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

    public void onError(String code, String message)
    {
        // A null callback makes errors silent.
        if (this.callback != null)
            this.callback.onError(code, message);
    }

    public void onSuccess(String accessToken, String expireTime)
    {
        this.owner.bindAccount(this.activity, accessToken, expireTime, this.callback);
    }
}
