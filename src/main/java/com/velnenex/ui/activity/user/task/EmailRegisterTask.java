/*
 * Registers an account by email and password, then saves the login and reports back through the
 * inherited callback. doInBackground takes email and password as its first two strings. It asks
 * UserController whether a user id exists, to flag a third-party registration. On success,
 * onPostExecute marks the account registered, sets login type "email", saves and dispatches the
 * login result, and calls onSuccess(null). Failures toast the server message and call
 * onFailure(null).
 */
package com.velnenex.ui.activity.user.task;

import android.app.Activity;

import com.oblatia.framework.ui.widgets.dialog.DialogUtils;
import com.oblatia.sdk.common.http.HttpResult;
import com.velnenex.account.api2.AccountHttpManager;
import com.velnenex.account.storage.AccountConfig;
import com.velnenex.account.storage.AccountDataSaver;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.login.helper.LoadingCancelListener;
import com.velnenex.ui.activity.user.login.controller.LoginApi;

public class EmailRegisterTask extends BaseHttpTask {

    public EmailRegisterTask(Activity activity) {
        super(activity);
    }

    String email;
    String password;
    @Override
    protected HttpResult doInBackground(String... params) {
        email = params[0];
        password = params[1];

        boolean isThirdParty = UserController.getInstance().hasUserId(context);
        return com.velnenex.account.api.AccountApi.initJoinPoints().registerByEmail(context, email, isThirdParty, password);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        DialogUtils.showLoadingDialog(activity,"正在注册", new LoadingCancelListener());
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        super.onPostExecute(result);
        // A null result shows the failure toast and calls onFailure.
        if(result==null){
            ToastHelper.showToast(context, "注册失败");
            callback.onFailure(null);
            return;
        }
            // Success is checked with result.isSuccess() here, not AccountHttpManager.isSuccess as
            // in the other tasks.
            if (result.isSuccess()) {
                ToastHelper.showToast(context, "注册成功");
                String data = AccountHttpManager.getData(result);
                AccountDataSaver accountHelper = AccountDataSaver.getInstance(context);
                accountHelper.setRegistered(true);
                AccountConfig.getInstance(context);
                accountHelper.setLoginType("email");
                LoginApi loginApi = LoginApi.getInstance();
                // The login result is saved before it is dispatched, so the listener is notified
                // only after the data is stored.
                loginApi.saveLoginResult(loginSource, true, context, data);
                loginApi.dispatchLoginResult(context, loginListener, loginExtra);
                callback.onSuccess(null);
            } else {
                String strMsg = AccountHttpManager.getErrorMessage(result);
                ToastHelper.showToast(context, strMsg);
                callback.onFailure(null);
            }

    }
}
