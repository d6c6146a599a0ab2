package com.velnenex.ui.activity.my.myprofile;

import android.content.Context;

import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.account.api.AccountApi;
import com.velnenex.account.api2.AccountHttpManager;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.activity.user.login.model.Token;
import com.velnenex.ui.event.AccountChangedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Unbinds a third-party login from the account on the server; on success the stored token of the
 * type is emptied and the page refreshes its bind rows (AccountChangedEvent).
 */
class UnbindAccountTask implements ThreadUtil.ITasker {
    final UserSafeActivity activity;
    final int type;
    final Token token;

    UnbindAccountTask(UserSafeActivity activity, int type, Token token) {
        this.activity = activity;
        this.type = type;
        this.token = token;
    }

    @Override
    public Object onExcute() {
        return AccountApi.getInstance().unbindThirdParty(activity.getApplicationContext(), token);
    }

    @Override
    public void onFinish(Object result) {
        Context context = activity.getApplicationContext();
        HttpResult httpResult = result instanceof HttpResult ? (HttpResult) result : null;
        if (AccountHttpManager.isSuccess(httpResult)) {
            Token empty = new Token();
            empty.type = type;
            empty.save(context);
            ToastHelper.show(context, "解除绑定成功");
            EventBus.getDefault().post(new AccountChangedEvent());
        } else {
            String message = AccountHttpManager.getErrorMessage(httpResult);
            ToastHelper.show(context, message == null || message.length() == 0 ? "解除绑定失败" : message);
        }
    }
}
