/*
 * Coordinates login and account authorization around TaobaoUtil. loginAndOpenUrl opens a URL at
 * once when already logged in, and otherwise logs in first through LoginOpenCallback. login2 first
 * runs the app login through LoginManager when CommonParams reports no logged-in user. authorize
 * shows the auth dialog, and AuthCallbackWrapper passes the returned token to bindAccount.
 * bindAccount sends the token to the server and reports back through BindSpecialIdCallback.
 */
package com.syrora.utils;

import android.app.Activity;

import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.callback.TbAuthCallBack;
import com.talvotix.utils.TaobaoUtil;
import com.syrora.http.ApiClient;
import com.syrora.relation.CommonParams;
import com.syrora.relation.LoginManager;

import java.util.HashMap;

public class LoginHelper
{
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile LoginHelper instance;

    private LoginHelper()
    {
    }

    public static LoginHelper getInstance()
    {
        // Checked outside the lock to avoid locking once set, and again inside so that racing
        // threads create only one instance.
        if (instance == null)
        {
            synchronized (LoginHelper.class)
            {
                if (instance == null)
                    instance = new LoginHelper();
            }
        }
        return instance;
    }

    public void loginAndOpenUrl(Activity activity, String url)
    {
        if (TaobaoUtil.getInstance().isAlibcLogin())
        {
            openUrl(activity, url);
            return;
        }
        TaobaoUtil.getInstance().login(new LoginOpenCallback(this, activity, url));
    }

    public void openUrl(Activity activity, String url)
    {
        TaobaoUtil.getInstance().openByUrl(activity, url);
    }

    public void login2(FhAlibcLoginCallback callback)
    {
        // A logged-in app user goes straight to TaobaoUtil login; otherwise the app login must
        // succeed first.
        if (CommonParams.getInstance().isLogin())
            TaobaoUtil.getInstance().login(callback);
        else
            LoginManager.getInstance().login(new UserInfoLoginCallback(this, callback));
    }

    public void authorize(Activity activity, TbAuthCallBack callback)
    {
        TaobaoUtil.getInstance().showAuthDialog(activity, new AuthCallbackWrapper(this, activity, callback));
    }

    public void bindAccount(Activity activity, String accessToken, String expireTime, TbAuthCallBack callback)
    {
        HashMap<String, Object> params = new HashMap<>();
        // Only the access token is sent; the expiry travels in the callback.
        params.put("access_token", accessToken);
        ApiClient.getInstance().bindSpecialId(params, new BindSpecialIdCallback(this, callback, accessToken, expireTime));
    }
}
