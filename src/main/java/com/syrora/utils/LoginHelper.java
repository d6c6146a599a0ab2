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
    public static volatile LoginHelper instance;

    private LoginHelper()
    {
    }

    public static LoginHelper getInstance()
    {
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

    public void loginAndOpenUrl(Activity paramActivity, String paramString)
    {
        if (TaobaoUtil.getInstance().isAlibcLogin())
        {
            openUrl(paramActivity, paramString);
            return;
        }
        TaobaoUtil.getInstance().login(new LoginOpenCallback(this, paramActivity, paramString));
    }

    public void openUrl(Activity paramActivity, String paramString)
    {
        TaobaoUtil.getInstance().openByUrl(paramActivity, paramString);
    }

    public void login2(FhAlibcLoginCallback paramFhAlibcLoginCallback)
    {
        if (CommonParams.getInstance().isLogin())
            TaobaoUtil.getInstance().login(paramFhAlibcLoginCallback);
        else
            LoginManager.getInstance().login(new UserInfoLoginCallback(this, paramFhAlibcLoginCallback));
    }

    public void authorize(Activity paramActivity, TbAuthCallBack paramTbAuthCallBack)
    {
        TaobaoUtil.getInstance().showAuthDialog(paramActivity, new AuthCallbackWrapper(this, paramActivity, paramTbAuthCallBack));
    }

    public void bindAccount(Activity paramActivity, String paramString1, String paramString2, TbAuthCallBack paramTbAuthCallBack)
    {
        HashMap<String, Object> localHashMap = new HashMap<>();
        localHashMap.put("access_token", paramString1);
        ApiClient.getInstance().bindSpecialId(localHashMap, new BindSpecialIdCallback(this, paramTbAuthCallBack, paramString1, paramString2));
    }
}
