package com.syrora.utils;

import android.app.Activity;

import com.talvotix.callback.TbAuthCallBack;

class AuthCallbackWrapper implements TbAuthCallBack
{
    final Activity activity;
    final TbAuthCallBack callback;
    final LoginHelper owner;

    AuthCallbackWrapper(LoginHelper paramLoginHelper, Activity paramActivity, TbAuthCallBack paramTbAuthCallBack)
    {
        this.owner = paramLoginHelper;
        this.activity = paramActivity;
        this.callback = paramTbAuthCallBack;
    }

    public void onError(String paramString1, String paramString2)
    {
        if (this.callback != null)
            this.callback.onError(paramString1, paramString2);
    }

    public void onSuccess(String paramString1, String paramString2)
    {
        this.owner.bindAccount(this.activity, paramString1, paramString2, this.callback);
    }
}
