package com.velnenex.ui.activity.user.login.manager;

import android.content.Context;
import android.os.Bundle;

import com.oblatia.framework.share.AuthException;
import com.oblatia.framework.share.AuthListener;
import com.oblatia.framework.share.ShareType;
import com.velnenex.ui.activity.user.login.event.LoginResultEvent;
import com.velnenex.ui.activity.user.login.model.Token;

import org.greenrobot.eventbus.EventBus;

/**
 * The platform SDK's answer to a third-party sign-in: an authorization goes on to the server's
 * sign-in; an error or a cancel ends the login as a failure the page shows.
 */
class ThirdPartyAuthListener implements AuthListener {
    private final Context context;

    ThirdPartyAuthListener(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(ShareType using) {
    }

    @Override
    public void onSuccess(Bundle values, ShareType using) {
        Token token = new Token();
        token.type = using == ShareType.SINA ? Token.TYPE_SINA : using == ShareType.QQ_ZONE ? Token.TYPE_QQ : Token.TYPE_WECHAT;
        token.uid = values.getString("uid", values.getString("openid"));
        token.token = values.getString("access_token");
        token.unionid = values.getString("unionid");
        token.name = values.getString("screen_name");
        LoginManager.getInstance().loginWithToken(context, token);
    }

    @Override
    public void onError(AuthException exception, ShareType using) {
        EventBus.getDefault().post(new LoginResultEvent(false, "登录失败：" + exception.getMessage()));
    }

    @Override
    public void onCancel(ShareType using) {
        EventBus.getDefault().post(new LoginResultEvent(false, "登录失败：已取消授权"));
    }
}
