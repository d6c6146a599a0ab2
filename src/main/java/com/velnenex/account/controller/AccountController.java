/*
 * Obtains a virtual account from the server for users who are neither logged in nor guests, and
 * installs it as the current login. Two paths send the request. ensureVirtualId posts it in the
 * background through AccountLoginTask, guarded by the fetching flag. fetchVirtualId posts it on
 * the caller's thread and reports the outcome to a callback. When the server returns a particular
 * code, both paths request again with a value parsed from the server's message. On success,
 * loginWithVirtualId saves the id and token, posts sync and token events, syncs user data and runs
 * the follow-up login steps.
 */
package com.velnenex.account.controller;

import android.content.Context;

import com.oblatia.app.common.dbold.BaseDatabase;
import com.oblatia.app.common.event.SyncCountEvent;
import com.oblatia.app.common.util.DebugConfig;
import com.oblatia.framework.common.Callback;
import com.oblatia.framework.http.ErrorCodeFilter;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.api.AccountApi;
import com.velnenex.account.api2.AccountHttpManager;
import com.velnenex.account.protocol.AccountRouterStub;
import com.velnenex.account.storage.AccountDataSaver;
import com.velnenex.period.base.event.TokenInvalidEvent;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.period.base.toast.YouthModeSettings;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.controller.UserSyncManager;
import com.velnenex.ui.activity.user.task.VirtualUserTask;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 账号控制类
 * 处理用户登录，获取虚拟账号等
 */

public class AccountController {
    private static final String TAG = "AccountController";
    /**
     * Created lazily on the first getInstance call, without locking.
     */
    private static AccountController instance;
    /**
     * Set while an asynchronous fetch is running and cleared in AccountLoginTask.onFinish; a
     * fetchVirtualIdAsync call made meanwhile returns without sending a request.
     */
    boolean fetching = false;

    public static AccountController getInstance() {
        if (instance == null) {
            instance = new AccountController();
        }
        return instance;
    }

    /**
     * 未登录且不是游客时，从服务器异步获取虚拟ID
     *
     * @param context
     */
    public void ensureVirtualId(Context context) {
        try {
            UserController userController = UserController.getInstance();
            // Only a user with no user id who is also not a guest gets a virtual id.
            if (!userController.hasUserId(context) && !userController.isGuest(context)) {
                LogUtils.logInfoFormatted(TAG, "未登录，进行获取虚拟id");
                // The first request uses the current time in seconds as its wait_until value.
                fetchVirtualIdAsync(context, System.currentTimeMillis() / 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载虚拟ID，覆盖当前用户登录缓存数据
     *
     * @param context
     */
    public void fetchVirtualId(Context context, Callback callback) {
        try {
            // Registers code 11000112 with ErrorCodeFilter before the request; requestVirtualId
            // treats that same code as a signal to retry.
            ErrorCodeFilter.filter(11000112);
            // Runs on the calling thread, and so does every retry.
            requestVirtualId(context, System.currentTimeMillis() / 1000, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求虚拟id
     */
    private void requestVirtualId(Context context, long wait_until, final Callback callback) {
        try {
            UserController userController = UserController.getInstance();
            String requestBody = userController.buildSocketQuery(context, wait_until);
            // 提交到服务器
            final HttpResult httpResult = AccountApi.initJoinPoints().postSign(context, requestBody);
            if (httpResult != null) {
                // The callback hears success before the login steps run, so a later failure inside
                // loginWithVirtualId does not change the reported result.
                if (AccountHttpManager.isResultSuccess(httpResult)) {
                    if (callback != null) {
                        callback.call(true);
                    }
                    // 解析结果，进行登录
                    loginWithVirtualId(context, AccountHttpManager.getResultData(httpResult));
                } else if (AccountHttpManager.hasCode(httpResult, 11000112)) {
                    // 按服务器返回的时间再次请求
                    long required_second = StringUtils.toLong(AccountHttpManager.extractMessage(httpResult));
                    // Each such response leads to one more recursive request with the parsed value
                    // as wait_until, repeating for as long as the server keeps returning this
                    // code.
                    requestVirtualId(context, required_second, callback);
                } else {
                    if (callback != null) {
                        callback.call(false);
                    }
                }
            } else if (callback != null) {
                callback.call(false);
            }
        } catch (Exception e) {
            // Any exception reports false, including one thrown by the callback itself after it
            // was called with true.
            e.printStackTrace();
            if (callback != null) {
                callback.call(false);
            }
        }
    }

    // 使用虚拟id登录   userinfo 数据
    void loginWithVirtualId(Context context, String userinfo) {
        try {
            UserController userController = UserController.getInstance();
            JSONObject jsonObject = new JSONObject(userinfo);
            // Missing keys yield an empty token and user id 0, through optString and optInt.
            String token = jsonObject.optString("authentication_token");
            int userId = jsonObject.optInt("user_id");
            // The sync-order count is read before the new virtual id is saved.
            long countSyncOrder = BizHelper.getInstance().getSyncOrderCount();
            AccountDataSaver.getInstance(context).setVirtualUserId(userId, token);
            LogUtils.logInfoFormatted(TAG, "获取虚拟id成功，进行登录：" + userId);
            HashMap<String, Long> countMap = new HashMap<String, Long>();
            // The count goes into the event map under an empty-string key.
            countMap.put("", countSyncOrder);
            SyncCountEvent p = new SyncCountEvent(countMap);
            EventBus.getDefault().post(p);
            EventBus.getDefault().post(new TokenInvalidEvent(false));
            // The identity is read back from UserController after saving, and it drives the user
            // key and the push login below.
            int identity = userController.getUserIdentity(context);
            if (DebugConfig.debug) {
                ToastHelper.show(context, "调试信息：获取虚拟ID成功：" + identity);
            }
            /** 虚拟账号后，生成用户key */
            BaseDatabase.setFirstLoginUserKey(context, identity);
            LogUtils.logDebugFormatted(TAG, "拿到虚拟授权头之后有未同步的数据");
            UserSyncManager.getInstance().syncAll();//同步所有用户修改用数据
            // Push login is requested only when the identity is positive.
            if (identity > 0) {
                ProtocolInterpreter.getDefault().create(AccountRouterStub.class).loginPush(identity, true);
            }

            YouthModeSettings.setMode(context, -1);
            new VirtualUserTask().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void fetchVirtualIdAsync(final Context context, long wait_until) {
        // Returns at once while a previous asynchronous fetch is still in progress.
        if (fetching) return; // 正在处理中
        fetching = true;
        final UserController userController = UserController.getInstance();
        // The request body is built on the calling thread; only the HTTP post runs in the
        // background.
        String requestBody = userController.buildSocketQuery(context, wait_until);
        ThreadUtil.runBackgroundTask(context.getApplicationContext(), new AccountLoginTask(this, context, requestBody));
    }
}
