/*
 * Continues login2 after the app login. Success goes on to TaobaoUtil.login with the same
 * callback, and failure reports code 500 with an authorization-failed message.
 */
package com.syrora.utils;

import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.utils.TaobaoUtil;
import com.syrora.entity.FhUserInfo;
import com.syrora.http.ResponseListener;

class UserInfoLoginCallback implements ResponseListener<FhUserInfo>
{
    final FhAlibcLoginCallback callback;
    final LoginHelper owner;

    UserInfoLoginCallback(LoginHelper owner, FhAlibcLoginCallback callback)
    {
        this.owner = owner;
        this.callback = callback;
    }

    public void onFail(int code, String message)
    {
        if(this.callback != null)
        this.callback.onFailure(500, "授权失败");
    }

    public void onSuccess(FhUserInfo fhUserInfo)
    {
        // The callback is passed on as given; only onFail checks it for null.
        TaobaoUtil.getInstance().login(this.callback);
    }
}
