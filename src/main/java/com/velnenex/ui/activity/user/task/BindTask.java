package com.velnenex.ui.activity.user.task;

import android.app.Activity;
import android.content.Context;

import com.oblatia.framework.ui.common.Callback;
import com.oblatia.framework.ui.widgets.dialog.DialogUtils;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.api.AccountApi;
import com.velnenex.account.api2.AccountHttpManager;
import com.velnenex.account.storage.AccountConfig;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.activity.my.binding.BindPhoneManager;
import com.velnenex.ui.activity.user.controller.TokenManager;
import com.velnenex.ui.activity.user.login.helper.LoadingCancelListener;
import com.velnenex.ui.event.AccountChangedEvent;
import com.velnenex.ui.event.AccountEvent;
import com.velnenex.ui.event.BindFailEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Binds a new phone to the account with the code sent to it. Set the fields before executing.
 * Success keeps the account's new token and user info and posts AccountEvent(10); the bound
 * phone is read again and AccountChangedEvent tells the pages that show it. A failure
 * shows the server's message and posts BindFailEvent, which clears the typed code.
 */
public class BindTask extends BaseHttpTask {
    public String phone;
    public int areaCode;
    public String verifyCode;
    public String ticket;
    public boolean doubleValidate;
    /**
     * What the bind page (BindingPhoneActivity) also hands on: whether it changes the bound phone,
     * and the password typed when the server asked for one (needPassword 1).
     */
    public boolean isChangePhone;
    public String password;
    public int needPassword;

    public BindTask(Activity activity) {
        super(activity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        DialogUtils.showLoadingDialog(activity, "正在绑定", new LoadingCancelListener());
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        if (!NetworkUtils.isConnected(context)) {
            return null;
        }
        return AccountApi.initJoinPoints().bindPhone(context, phone, areaCode, verifyCode, ticket, doubleValidate);
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        super.onPostExecute(result);
        if (result == null) {
            ToastHelper.showToast(context, "网络连接失败，请检查网络设置");
            EventBus.getDefault().post(new BindFailEvent());
            return;
        }
        if (AccountHttpManager.isSuccess(result)) {
            Context appContext = context.getApplicationContext();
            try {
                String data = AccountHttpManager.getData(result);
                if (!StringUtils.isEmpty(data)) {
                    JSONObject json = new JSONObject(data);
                    String token = json.optString("authentication_token");
                    if (!StringUtils.isEmpty(token)) {
                        AccountConfig.getInstance(appContext).setIdToken(token);
                    }
                    TokenManager.getInstance().saveUserInfo(json, appContext);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            BindPhoneManager.getInstance(appContext).refreshBindInfo(appContext, new Callback() {
                @Override
                public void call() {
                    EventBus.getDefault().post(new AccountChangedEvent());
                }
            });
            EventBus.getDefault().post(new AccountEvent(10));
            callback.onSuccess(null);
        } else {
            String message = AccountHttpManager.getErrorMessage(result);
            ToastHelper.showToast(context, StringUtils.isEmpty(message) ? "绑定失败，请稍后重试" : message);
            EventBus.getDefault().post(new BindFailEvent());
            callback.onFailure(message);
        }
    }
}
