/*
 * Handles a successful bind: shows a bind-success toast on the application context, posts an
 * AccountEvent built from type 9 and the stored token to the default EventBus, then calls
 * BindPhoneManager's handleBindSuccess with a null second argument. The userAccount parameter is
 * not used here.
 */
package com.velnenex.account.safe.runnable;

import android.content.Context;

import com.oblatia.framework.context.AppContextProvider;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.event.AccountEvent;
import com.velnenex.ui.activity.my.binding.BindPhoneManager;
import com.velnenex.ui.activity.user.login.model.Token;

import org.greenrobot.eventbus.EventBus;

public class BindSuccessTask extends DnaLoginSuccessTask {

    /**
     * Set once by the constructor and forwarded unchanged inside the posted event.
     */
    private Token token;

    public BindSuccessTask(Token token) {
        this.token = token;
    }

    @Override
    public void onLoginSuccess(String userAccount) {
        Context context = AppContextProvider.getContext();
        //提示
        ToastHelper.show(context, "绑定成功");
        //发送更新通知
        AccountEvent accountEvent = new AccountEvent(9, token);
        EventBus.getDefault().post(accountEvent);
        BindPhoneManager manager = BindPhoneManager.getInstance(context);
        manager.handleBindSuccess(context, null);
    }
}
