package com.velnenex.ui.activity.user.login.manager;

import android.app.Activity;
import android.content.Context;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.share.ShareManager;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.velnenex.account.protocol.AccountRouterStub;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.talvotix.utils.Session;
import com.velnenex.account.api.AccountApi;
import com.velnenex.account.api2.AccountHttpManager;
import com.velnenex.account.protocol.ILoginCallback;
import com.velnenex.account.storage.AccountDataSaver;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.activity.user.login.event.LoginFinishEvent;
import com.velnenex.ui.activity.user.login.event.LoginResultEvent;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.login.event.PhoneCodeEvent;
import com.velnenex.ui.activity.user.login.model.Token;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.regex.Pattern;

/**
 * The requests of the phone-and-code login page. Results come back as events on the default
 * EventBus (PhoneCodeEvent, LoginResultEvent, LoginFinishEvent).
 */
public class LoginManager {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final int CHINA_CODE = 86;
    private static final int DEFAULT_COUNT_DOWN = 60;
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * An 11-digit mainland number starting with 1; otherwise a toast says so.
     */
    public boolean isPhoneValid(String phone) {
        if (phone != null && PHONE.matcher(phone.trim()).matches()) {
            return true;
        }
        ToastHelper.showToast("请输入正确的手机号码");
        return false;
    }

    public void sendCode(final String phone) {
        final Context context = AppContextProvider.getContext();
        ThreadUtil.addTask(context, new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                return AccountApi.getInstance().sendSmsCode(context, phone.trim(), CHINA_CODE, null);
            }

            @Override
            public void onFinish(Object result) {
                HttpResult httpResult = (HttpResult) result;
                if (AccountHttpManager.isSuccess(httpResult)) {
                    int seconds = DEFAULT_COUNT_DOWN;
                    try {
                        String data = AccountHttpManager.getData(httpResult);
                        if (data != null && data.length() > 0) {
                            seconds = new JSONObject(data).optInt("time", DEFAULT_COUNT_DOWN);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EventBus.getDefault().post(new PhoneCodeEvent(true, seconds, ""));
                } else {
                    EventBus.getDefault().post(new PhoneCodeEvent(false, 0, errorMessage(httpResult)));
                }
            }
        });
    }

    /**
     * Signs in with the phone and its SMS code; on success the application's login handling
     * (AccountLoginStub) runs and the account is saved.
     */
    public void login(final String phone, final String code) {
        final Context context = AppContextProvider.getContext();
        ThreadUtil.addTask(context, new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                return AccountApi.getInstance().loginByPhoneCode(context, phone.trim(), CHINA_CODE, code.trim());
            }

            @Override
            public void onFinish(Object result) {
                HttpResult httpResult = (HttpResult) result;
                if (!AccountHttpManager.isSuccess(httpResult)) {
                    EventBus.getDefault().post(new LoginResultEvent(false, errorMessage(httpResult)));
                    return;
                }
                int userId = saveLogin(context, AccountHttpManager.getData(httpResult), phone.trim());
                if (userId <= 0) {
                    EventBus.getDefault().post(new LoginResultEvent(false, "登录失败，请稍后重试"));
                    return;
                }
                LoginResultEvent event = new LoginResultEvent(true, "");
                event.userId = userId;
                EventBus.getDefault().post(event);
                EventBus.getDefault().post(new LoginFinishEvent());
            }
        });
    }

    /**
     * Third-party sign-in (WeChat, QQ, Weibo): the platform's SDK authorizes the user, then the
     * server signs in the platform's account. The page hears how it ended as a LoginResultEvent;
     * an SDK that cannot authorize (not installed) or a user who cancels ends it as a failure.
     */
    public void thirdPartyLogin(Activity activity, ShareType shareType, boolean isLogin) {
        ShareManager.getInstance().init(activity).authorize(activity, shareType, new ThirdPartyAuthListener(activity.getApplicationContext()));
    }

    /**
     * Signs in the platform account that the SDK authorized; on success the account is saved
     * with the platform as its login type, and the platform's token is kept for the account
     * safety page.
     */
    void loginWithToken(final Context context, final Token token) {
        ThreadUtil.addTask(context, new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                String deviceInfo = UserController.getInstance().getDeviceInfo(context, System.currentTimeMillis());
                return AccountApi.getInstance().loginByThirdParty(context, deviceInfo, token, "");
            }

            @Override
            public void onFinish(Object result) {
                HttpResult httpResult = (HttpResult) result;
                if (!AccountHttpManager.isSuccess(httpResult)) {
                    String message = errorMessage(httpResult);
                    EventBus.getDefault().post(new LoginResultEvent(false, message == null || message.length() == 0
                            ? "登录失败，请稍后重试" : "登录失败：" + message));
                    return;
                }
                int userId = saveLogin(context, AccountHttpManager.getData(httpResult), "");
                if (userId <= 0) {
                    EventBus.getDefault().post(new LoginResultEvent(false, "登录失败，请稍后重试"));
                    return;
                }
                AccountDataSaver.getInstance(context).setLoginType(Token.getUserType(token.type));
                token.save(context);
                LoginResultEvent event = new LoginResultEvent(true, "");
                event.userId = userId;
                EventBus.getDefault().post(event);
                EventBus.getDefault().post(new LoginFinishEvent());
            }
        });
    }

    /**
     * Saves the account from the login reply's data ({"user_id", "authentication_token",
     * "screen_name"}); returns the user id, 0 when the reply has none. The application's login
     * handling runs first: it compares the kept id with the new one to switch the account's data.
     */
    int saveLogin(Context context, String data, String phone) {
        try {
            JSONObject json = new JSONObject(data);
            int userId = json.optInt("user_id");
            if (userId <= 0) {
                return 0;
            }
            ProtocolInterpreter.getDefault().create(ILoginCallback.class).onLoginSuccess(context, userId, 0);
            AccountDataSaver saver = AccountDataSaver.getInstance(context);
            saver.setUserId(userId, json.optString("authentication_token"));
            Session.getInstance().setUserId(String.valueOf(userId));
            Session.getInstance().setToken(json.optString("authentication_token"));
            // As after a guest id: push and messages sign in under the kept id.
            ProtocolInterpreter.getDefault().create(AccountRouterStub.class).loginPush(userId, true);
            saver.setLoginType("phone");
            saver.setPhoneNumber(phone);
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

    private String errorMessage(HttpResult httpResult) {
        String message = AccountHttpManager.getErrorMessage(httpResult);
        if ((message == null || message.length() == 0) && httpResult != null) {
            message = httpResult.getErrorMessage();
        }
        return message;
    }
}
