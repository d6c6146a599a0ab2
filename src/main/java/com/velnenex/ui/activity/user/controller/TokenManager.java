package com.velnenex.ui.activity.user.controller;

import android.content.Context;

import com.oblatia.framework.storage.MmkvJsonStore;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.account.api.AccountApi;
import com.velnenex.account.api2.AccountHttpManager;
import com.velnenex.account.storage.AccountConfig;
import com.velnenex.account.storage.AccountDataSaver;

import org.json.JSONObject;

/**
 * The account's token: renewed from the server, and saved together with the user info of a
 * login or bind reply.
 */
public class TokenManager {
    private static TokenManager instance;

    public static synchronized TokenManager getInstance() {
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    /**
     * Asks the server for a new token of the logged-in account in the background and keeps it.
     */
    public void refreshToken(final Context context) {
        if (!UserController.getInstance().hasUserId(context)) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        ThreadUtil.addTask(appContext, new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                return AccountApi.getInstance().refreshAccessToken(appContext);
            }

            @Override
            public void onFinish(Object result) {
                if (AccountHttpManager.isSuccess((HttpResult) result)) {
                    try {
                        JSONObject data = new JSONObject(AccountHttpManager.getData((HttpResult) result));
                        String token = data.optString("authentication_token");
                        if (token.length() > 0) {
                            AccountConfig.getInstance(appContext).setIdToken(token);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Keeps a reply's user info (JSON with "user_id", "authentication_token", "screen_name" and
     * the "user" object that AccountConfig reads).
     */
    public void saveUserInfo(JSONObject userInfo, Context context) {
        if (userInfo == null) {
            return;
        }
        int userId = userInfo.optInt("user_id");
        String token = userInfo.optString("authentication_token");
        AccountDataSaver saver = AccountDataSaver.getInstance(context);
        if (userId > 0 && token.length() > 0) {
            saver.setUserId(userId, token);
        }
        String name = userInfo.optString("screen_name");
        if (name.length() > 0) {
            saver.setName(name);
        }
        MmkvJsonStore.saveString(context, userInfo.toString(), "account_result");
    }
}
