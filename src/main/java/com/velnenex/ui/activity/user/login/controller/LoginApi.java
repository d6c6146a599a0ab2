package com.velnenex.ui.activity.user.login.controller;

import android.app.Activity;
import android.content.Context;

import com.oblatia.app.common.model.LoginResultListener;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.velnenex.account.protocol.AccountRouterStub;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.talvotix.utils.Session;
import com.velnenex.account.api.AccountApi;
import com.velnenex.account.api2.AccountHttpManager;
import com.velnenex.account.protocol.ILoginCallback;
import com.velnenex.account.storage.AccountDataSaver;
import com.velnenex.ui.activity.user.login.event.LoginFinishEvent;
import com.velnenex.ui.activity.user.login.event.LoginResultEvent;
import com.velnenex.ui.activity.user.task.CodeCallback;
import com.velnenex.ui.activity.user.task.SendSmsCodeTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * What the login, register and bind flows do once the server answered: keep the account, tell
 * the app (AccountLoginStub) and the waiting page, and ask for SMS codes.
 */
public class LoginApi {
    /**
     * sendType of SendSmsCodeTask: 2 asks for a registration code, 1 for a login or bind code.
     */
    public static final int SEND_TYPE_LOGIN = 1;
    public static final int SEND_TYPE_REGISTER = 2;
    private static LoginApi instance;

    public static synchronized LoginApi getInstance() {
        if (instance == null) {
            instance = new LoginApi();
        }
        return instance;
    }

    /**
     * Keeps the account from a login reply's data ({"user_id", "authentication_token",
     * "screen_name"}); returns the user id, 0 when the data has none. The application's login
     * handling runs first: it compares the kept id with the new one to switch the account's data.
     */
    public int saveLoginResult(int loginSource, boolean isNewUser, Context context, String data) {
        try {
            JSONObject json = new JSONObject(data);
            int userId = json.optInt("user_id");
            if (userId <= 0) {
                return 0;
            }
            ProtocolInterpreter.getDefault().create(ILoginCallback.class).onLoginSuccess(context.getApplicationContext(), userId, 0);
            AccountDataSaver saver = AccountDataSaver.getInstance(context);
            saver.setUserId(userId, json.optString("authentication_token"));
            Session.getInstance().setUserId(String.valueOf(userId));
            Session.getInstance().setToken(json.optString("authentication_token"));
            // As after a guest id: push and messages sign in under the kept id.
            ProtocolInterpreter.getDefault().create(AccountRouterStub.class).loginPush(userId, true);
            saver.setNewId(isNewUser);
            String name = json.optString("screen_name");
            if (name.length() > 0) {
                saver.setName(name);
            }
            return userId;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Tells the pages that the account logged in and the caller's listener that the login
     * succeeded.
     */
    public void dispatchLoginResult(Context context, LoginResultListener listener, HashMap extra) {
        int userId = AccountDataSaver.getInstance(context).getUserId();
        LoginResultEvent event = new LoginResultEvent(true, "");
        event.userId = userId;
        EventBus.getDefault().post(event);
        if (listener != null) {
            listener.onLoginSuccess(userId, extra == null ? new HashMap() : extra);
        }
    }

    /**
     * A login task succeeded: userAccount is the reply's data.
     */
    public void handleLoginSuccess(boolean isNewUser, boolean isThirdParty, Context context, String userAccount) {
        saveLoginResult(0, isNewUser, context, userAccount);
        dispatchLoginResult(context, null, null);
    }

    /**
     * After a login the login pages close; where the app goes next is AccountLoginStub's choice.
     */
    public void handleLoginJump(Context context, int sourceType, int sourceId) {
        EventBus.getDefault().post(new LoginFinishEvent());
    }

    public void sendVerifyCode(Activity activity, String phone, int countryCode, CodeCallback callback) {
        sendCode(activity, SEND_TYPE_LOGIN, phone, countryCode, null, callback);
    }

    /**
     * captchaCode is the image code the user typed when the server asked for one.
     */
    public void sendVerifyCodeWithType(Activity activity, String phone, int countryCode, String captchaCode, CodeCallback callback) {
        sendCode(activity, SEND_TYPE_LOGIN, phone, countryCode, captchaCode, callback);
    }

    public void requestBindCode(Activity activity, String phone, String countryCode, CodeCallback callback) {
        sendCode(activity, SEND_TYPE_LOGIN, phone, parseCode(countryCode), null, callback);
    }

    /**
     * A bind code of the given type ("confirm" for the phone already bound, "change" for a new
     * one); callback.onSuccess gets the seconds to wait before asking again.
     */
    public void requestCodeWithType(Activity activity, final String phone, final String countryCode, final String type, final CodeCallback callback) {
        final Context appContext = activity.getApplicationContext();
        ThreadUtil.addTask(appContext, new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                return AccountApi.getInstance().sendBindCode(appContext, phone, parseCode(countryCode), type);
            }

            @Override
            public void onFinish(Object result) {
                HttpResult httpResult = (HttpResult) result;
                if (callback == null) {
                    return;
                }
                if (AccountHttpManager.isSuccess(httpResult)) {
                    int seconds = 60;
                    try {
                        seconds = new JSONObject(AccountHttpManager.getData(httpResult)).optInt("time", 60);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.onSuccess(seconds);
                } else {
                    callback.onFailure(AccountHttpManager.getErrorMessage(httpResult));
                }
            }
        });
    }

    private void sendCode(Activity activity, int sendType, String phone, int countryCode, String captchaCode, CodeCallback callback) {
        SendSmsCodeTask task = new SendSmsCodeTask(activity);
        task.setSendParams(sendType, phone, countryCode);
        task.setCallback(callback);
        task.executeParallel(captchaCode);
    }

    private static int parseCode(String countryCode) {
        try {
            return Integer.parseInt(countryCode.replace("+", "").trim());
        } catch (Exception e) {
            return 86;
        }
    }
}
