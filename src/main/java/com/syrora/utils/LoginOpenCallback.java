/*
 * Completes loginAndOpenUrl. After a successful login it opens the stored URL in the stored
 * activity; a failed login does nothing.
 */
package com.syrora.utils;

import android.app.Activity;

import com.talvotix.callback.FhAlibcLoginCallback;

class LoginOpenCallback implements FhAlibcLoginCallback
{
    final Activity activity;
    final LoginHelper owner;
    final String url;

    LoginOpenCallback(LoginHelper owner, Activity activity, String url)
    {
        this.owner = owner;
        this.activity = activity;
        this.url = url;
    }

    /**
     * Failure is silent, so the URL is not opened.
     */
    public void onFailure(int code, String msg)
    {
    }

    public void onSuccess(int status)
    {
        this.owner.openUrl(this.activity, this.url);
    }
}
