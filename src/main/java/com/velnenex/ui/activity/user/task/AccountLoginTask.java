package com.velnenex.ui.activity.user.task;

import android.app.Activity;

import com.oblatia.framework.ui.widgets.dialog.DialogUtils;
import com.oblatia.sdk.common.http.HttpResult;
import com.velnenex.account.api.AccountApi;
import com.velnenex.account.api2.AccountHttpManager;
import com.velnenex.account.storage.AccountDataSaver;
import com.velnenex.ui.activity.user.login.controller.LoginApi;
import com.velnenex.ui.activity.user.login.helper.LoadingCancelListener;

/**
 * Password login with an account name (e-mail). params: account, password.
 */
public class AccountLoginTask extends BaseHttpTask {

    public AccountLoginTask(Activity activity) {
        super(activity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        DialogUtils.showLoadingDialog(activity, "正在登录", new LoadingCancelListener());
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        String account = params.length > 0 ? params[0] : "";
        String password = params.length > 1 ? params[1] : "";
        return AccountApi.getInstance().loginByPassword(context, account, password, "");
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        super.onPostExecute(result);
        if (AccountHttpManager.isSuccess(result)) {
            LoginApi loginApi = LoginApi.getInstance();
            AccountDataSaver.getInstance(context).setLoginType("email");
            loginApi.saveLoginResult(loginSource, false, context, AccountHttpManager.getData(result));
            loginApi.dispatchLoginResult(context, loginListener, loginExtra);
            loginApi.handleLoginJump(context, 0, 0);
            callback.onSuccess(null);
        } else {
            String message = AccountHttpManager.getErrorMessage(result);
            if (message == null || message.length() == 0) {
                message = result == null ? "" : result.getErrorMessage();
            }
            callback.onFailure(message);
        }
    }
}
