package com.velnenex.ui.activity.user.login.controller;

import android.content.Context;

import org.json.JSONObject;

/**
 * Keeps the account of a login reply that another flow (the traveler login) received, and tells
 * the app, as the app's own login tasks do through LoginApi.
 */
public class LoginController {
    private static LoginController instance;

    public static synchronized LoginController getInstance() {
        if (instance == null) {
            instance = new LoginController();
        }
        return instance;
    }

    /**
     * result is the reply body, whose "data" object holds the account (the body itself when it
     * has none); registerSource is the identity the user had before this login, source the
     * primary uid (0 for a guest).
     */
    public void handleLoginResult(Context context, String result, int registerSource, int source) {
        String data = result;
        try {
            JSONObject json = new JSONObject(result);
            JSONObject inner = json.optJSONObject("data");
            if (inner != null) {
                data = inner.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoginApi loginApi = LoginApi.getInstance();
        if (loginApi.saveLoginResult(registerSource, false, context, data) > 0) {
            loginApi.dispatchLoginResult(context, null, null);
        }
    }
}
