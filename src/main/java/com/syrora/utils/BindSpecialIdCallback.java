/*
 * Receives the result of the bind-special-id request made by LoginHelper.bindAccount. It forwards
 * the access token and expiry captured at construction to the caller's auth callback.
 */
package com.syrora.utils;

import com.talvotix.callback.TbAuthCallBack;
import com.talvotix.entity.TaeBindSpecialIdInfo;
import com.syrora.http.ResponseListener;

class BindSpecialIdCallback
implements ResponseListener<TaeBindSpecialIdInfo>
{
    final TbAuthCallBack callback;
    final LoginHelper owner;
    final String token;
    final String expireTime;

    BindSpecialIdCallback(LoginHelper owner, TbAuthCallBack callback, String token, String expireTime)
    {
        this.owner = owner;
        this.callback = callback;
        this.token = token;
        this.expireTime = expireTime;
    }

    public void onFail(int code, String message)
    {
        // A failed bind request still calls onSuccess with the token. The caller's auth flow
        // therefore completes whether or not binding worked. Nothing happens when the callback is
        // null.
        if (this.callback != null)
            this.callback.onSuccess(this.token, this.expireTime);
    }

    public void onSuccess(TaeBindSpecialIdInfo taeBindSpecialIdInfo)
    {
        if (this.callback != null)
            this.callback.onSuccess(this.token, this.expireTime);
    }
}
