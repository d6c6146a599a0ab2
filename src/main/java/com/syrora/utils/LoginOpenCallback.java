package com.syrora.utils;

import android.app.Activity;

import com.talvotix.callback.FhAlibcLoginCallback;

class LoginOpenCallback implements FhAlibcLoginCallback
{
    final Activity activity;
    final LoginHelper owner;
    final String url;

    LoginOpenCallback(LoginHelper paramLoginHelper, Activity paramActivity, String paramString)
    {
        this.owner = paramLoginHelper;
        this.activity = paramActivity;
        this.url = paramString;
    }

    public void onFailure(int paramInt, String paramString)
    {
    }

    public void onSuccess(int paramInt)
    {
        this.owner.openUrl(this.activity, this.url);
    }
}
