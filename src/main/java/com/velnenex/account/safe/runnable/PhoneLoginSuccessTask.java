/*
 * Finishes a phone login: shows a login-success toast, stores "phone" as the login type, then has
 * LoginApi handle the success and the follow-up jump. The login type is saved before either
 * LoginApi handler runs.
 */
package com.velnenex.account.safe.runnable;

import android.content.Context;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.velnenex.account.storage.AccountDataSaver;
import com.velnenex.ui.activity.user.login.controller.LoginApi;

/**
 * 手机号登录成功后要处理的异步任务
 * <p/>
 */
public class PhoneLoginSuccessTask extends DnaLoginSuccessTask {

    /**
     * Passed to handleLoginSuccess; the second flag passed there is fixed to false, as on the
     * email path.
     */
    private boolean isNewUser;
    /**
     * sourceType and sourceId are only forwarded to handleLoginJump.
     */
    private int sourceType;
    private int sourceId;

    public PhoneLoginSuccessTask(boolean isNewUser, int sourceType, int sourceId) {
        this.isNewUser = isNewUser;
        this.sourceType = sourceType;
        this.sourceId = sourceId;
    }

    @Override
    public void onLoginSuccess(String userAccount) {
        Context context = AppContextProvider.getContext();
        ToastUtils.show(AppContextProvider.getContext(), "登录成功");
        AccountDataSaver saver = AccountDataSaver.getInstance(context);
        LoginApi loginApi = LoginApi.getInstance();
        saver.setLoginType("phone");
        loginApi.handleLoginSuccess(isNewUser, false, context, userAccount);
        loginApi.handleLoginJump(context, sourceType, sourceId);
    }

}//end PhoneLoginSuccessTask
