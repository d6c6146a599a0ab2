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
 * Password login with a phone number. params: phone, password, area code.
 */
public class PhoneLoginTask extends BaseHttpTask {
    private boolean showLoading = true;

    public PhoneLoginTask(Activity activity) {
        super(activity);
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showLoading) {
            DialogUtils.showLoadingDialog(activity, "正在登录", new LoadingCancelListener());
        }
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        String phone = params.length > 0 ? params[0] : "";
        String password = params.length > 1 ? params[1] : "";
        String areaCode = params.length > 2 ? params[2] : "";
        return AccountApi.getInstance().loginByPassword(context, phone, password, areaCode);
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        super.onPostExecute(result);
        if (AccountHttpManager.isSuccess(result)) {
            LoginApi loginApi = LoginApi.getInstance();
            AccountDataSaver.getInstance(context).setLoginType("phone");
            loginApi.saveLoginResult(loginSource, false, context, AccountHttpManager.getData(result));
            loginApi.dispatchLoginResult(context, loginListener, loginExtra);
            loginApi.handleLoginJump(context, 0, 0);
            callback.onSuccess(null);
        } else {
            String message = AccountHttpManager.getErrorMessage(result);
            callback.onFailure(message == null || message.length() == 0 ? (result == null ? "" : result.getErrorMessage()) : message);
        }
    }
}
