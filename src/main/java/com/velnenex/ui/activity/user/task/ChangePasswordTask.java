package com.velnenex.ui.activity.user.task;

import android.app.Activity;

import com.oblatia.framework.ui.widgets.dialog.DialogUtils;
import com.oblatia.sdk.common.http.HttpResult;
import com.velnenex.account.api.AccountApi;
import com.velnenex.account.api2.AccountHttpManager;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.activity.user.login.helper.LoadingCancelListener;

/**
 * Sets a new password for a phone account with the SMS code sent to it. Call setParams and
 * setCallback before starting; success calls the callback's onSuccess.
 */
public class ChangePasswordTask extends BaseHttpTask {
    private String phone;
    private String code;
    private String password;
    private int nationCode;

    public ChangePasswordTask(Activity activity) {
        super(activity);
    }

    public void setParams(String phone, String code, String password, int nationCode) {
        this.phone = phone;
        this.code = code;
        this.password = password;
        this.nationCode = nationCode;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        DialogUtils.showLoadingDialog(activity, "正在修改密码", new LoadingCancelListener());
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        return AccountApi.initJoinPoints().resetPasswordByPhone(context, phone, code, password, nationCode);
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        super.onPostExecute(result);
        if (result == null) {
            ToastHelper.showToast(context, "密码修改失败");
            callback.onFailure("密码修改失败");
            return;
        }
        if (AccountHttpManager.isSuccess(result)) {
            ToastHelper.showToast(context, "密码修改成功");
            callback.onSuccess(null);
        } else {
            String msg = AccountHttpManager.getErrorMessage(result);
            ToastHelper.showToast(context, msg);
            callback.onFailure(msg);
        }
    }
}
