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
    final String userId;

    BindSpecialIdCallback(LoginHelper owner, TbAuthCallBack callback, String token, String userId)
    {
        this.owner = owner;
        this.callback = callback;
        this.token = token;
        this.userId = userId;
    }

    public void onFail(int code, String message)
    {
        if (this.callback != null)
            this.callback.onSuccess(this.token, this.userId);
    }

    public void onSuccess(TaeBindSpecialIdInfo taeBindSpecialIdInfo)
    {
        if (this.callback != null)
            this.callback.onSuccess(this.token, this.userId);
    }
}
