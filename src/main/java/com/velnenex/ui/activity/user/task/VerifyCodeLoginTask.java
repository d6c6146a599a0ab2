package com.velnenex.ui.activity.user.task;

import android.app.Activity;

import com.oblatia.framework.ui.widgets.dialog.DialogUtils;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.api.AccountApi;
import com.velnenex.account.api2.AccountHttpManager;
import com.velnenex.account.storage.AccountDataSaver;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.activity.user.login.controller.LoginApi;
import com.velnenex.ui.activity.user.login.helper.LoadingCancelListener;

/**
 * Signs in with a phone and the SMS code sent to it: params are the phone, the code and the
 * country code. Success keeps the login and closes the code page.
 */
public class VerifyCodeLoginTask extends BaseHttpTask {

    public VerifyCodeLoginTask(Activity activity) {
        super(activity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        DialogUtils.showLoadingDialog(activity, "正在登录", new LoadingCancelListener());
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        if (!NetworkUtils.isConnected(context)) {
            return null;
        }
        String phone = params.length > 0 ? params[0] : "";
        String code = params.length > 1 ? params[1] : "";
        int countryCode = 86;
        try {
            countryCode = Integer.parseInt(params[2].replace("+", "").trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AccountApi.initJoinPoints().loginByPhoneCode(context, phone, countryCode, code);
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        super.onPostExecute(result);
        if (result == null) {
            ToastHelper.showToast(context, "网络连接失败，请检查网络设置");
            return;
        }
        if (AccountHttpManager.isSuccess(result)) {
            LoginApi loginApi = LoginApi.getInstance();
            AccountDataSaver.getInstance(context).setLoginType("phone");
            loginApi.saveLoginResult(loginSource, false, context, AccountHttpManager.getData(result));
            loginApi.dispatchLoginResult(context, loginListener, loginExtra);
            loginApi.handleLoginJump(context, 0, 0);
            callback.onSuccess(null);
            activity.finish();
        } else {
            String message = AccountHttpManager.getErrorMessage(result);
            ToastHelper.showToast(context, StringUtils.isEmpty(message) ? "登录失败，请稍后重试" : message);
            callback.onFailure(message);
        }
    }
}
