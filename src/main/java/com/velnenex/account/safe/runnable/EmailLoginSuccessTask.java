/*
 * Finishes an email login: stores "email" as the login type, shows a login-success toast, then has
 * LoginApi handle the success and the follow-up jump, in that order. The login type is saved
 * before either LoginApi handler runs.
 */
package com.velnenex.account.safe.runnable;

import android.content.Context;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.velnenex.account.storage.AccountDataSaver;
import com.velnenex.ui.activity.user.login.controller.LoginApi;

/**
 * 邮箱登录成功后要处理的异步任务
 * <p/>
 */
public class EmailLoginSuccessTask extends DnaLoginSuccessTask {

    /**
     * Passed to handleLoginSuccess; the second flag passed there is fixed to false on this path.
     */
    private boolean isNewUser;
    /**
     * sourceType and sourceId are only forwarded to handleLoginJump.
     */
    private int sourceType;
    private int sourceId;

    public EmailLoginSuccessTask(boolean isNewUser, int sourceType, int sourceId) {
        this.isNewUser = isNewUser;
        this.sourceType = sourceType;
        this.sourceId = sourceId;
    }

    @Override
    public void onLoginSuccess(String userAccount) {
        Context context = AppContextProvider.getContext();
        AccountDataSaver saver = AccountDataSaver.getInstance(context);
        saver.setLoginType("email");
        ToastUtils.show(context, "登录成功");
        LoginApi loginApi = LoginApi.getInstance();
        loginApi.handleLoginSuccess(isNewUser, false, context, userAccount);
        loginApi.handleLoginJump(context, sourceType, sourceId);
    }

}//end EmailLoginSuccessTask
