package com.syrora.relation;

import com.syrora.entity.FhUserInfo;
import com.syrora.http.ResponseListener;
import com.talvotix.utils.Session;

/**
 * The signed-in user of the app for the rebate pages: the user id and token of the session, or a
 * failure (401) while nobody is signed in.
 */
public class LoginManager {

    public static final int CODE_NOT_LOGIN = 401;

    private static volatile LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    public void login(ResponseListener<FhUserInfo> listener) {
        if (listener == null) {
            return;
        }
        Session session = Session.getInstance();
        if (!session.isLogin()) {
            listener.onFail(CODE_NOT_LOGIN, "not signed in");
            return;
        }
        FhUserInfo userInfo = new FhUserInfo();
        userInfo.setUserId(session.getUserId());
        userInfo.setToken(session.getToken());
        listener.onSuccess(userInfo);
    }
}
