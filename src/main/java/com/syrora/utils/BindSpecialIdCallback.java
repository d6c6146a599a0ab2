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

    BindSpecialIdCallback(LoginHelper paramLoginHelper, TbAuthCallBack paramTbAuthCallBack, String paramString1, String paramString2)
    {
        this.owner = paramLoginHelper;
        this.callback = paramTbAuthCallBack;
        this.token = paramString1;
        this.userId = paramString2;
    }

    public void onFail(int paramInt, String paramString)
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
