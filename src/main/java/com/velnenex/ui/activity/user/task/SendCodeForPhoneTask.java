/*
 * Requests an SMS code for a phone, area code and password taken from its three string arguments,
 * and reports the countdown length to the inherited callback. A loading dialog is shown first.
 * When offline, a toast is shown and no request is made. onPostExecute reads data.time from the
 * raw body, falling back to 60, and passes it to onSuccess before toasting. Other outcomes call
 * onFailure.
 */
package com.velnenex.ui.activity.user.task;

import android.app.Activity;

import com.oblatia.framework.ui.widgets.dialog.DialogUtils;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.api.AccountApi;
import com.velnenex.account.api2.AccountHttpManager;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.activity.user.login.helper.LoadingCancelListener;

import org.json.JSONObject;

public class SendCodeForPhoneTask extends BaseHttpTask {
    private String phone;
    private String areaCode;
    private String password;

    public SendCodeForPhoneTask(Activity activity) {
        super(activity);
    }

    @Override
    protected HttpResult doInBackground(String... objects) {
        super.doInBackground(objects);
        if (!NetworkUtils.isConnected(context)) {
            ToastHelper.showToast(context, "网络连接失败，请检查网络设置");
            return null;
        }
        phone = objects[0];
        areaCode = objects[1];
        password = objects[2];
        AccountApi loseApi = AccountApi.initJoinPoints();
        return loseApi.sendPhoneCode(phone, areaCode, password);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        DialogUtils.showLoadingDialog(activity,"正在请求验证码", new LoadingCancelListener());
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        super.onPostExecute(result);
        try {
            if (AccountHttpManager.isSuccess(result)) {
                // 60 is kept when the body is empty, has no "data" object, or data has no time.
                // For example, {"data":{"time":90}} gives 90 and {"data":{}} gives 60.
                int length = 60;
                String info = result.getResult().toString();
                if (!StringUtils.isEmpty(info)) {
                    JSONObject object = new JSONObject(info);
                    JSONObject data = object.optJSONObject("data");
                    if (data != null) {
                        length = data.optInt("time", 60);
                    }
                }
                callback.onSuccess(length);
                ToastHelper.showToast(context, "验证码发送成功，请查收！");
            } else {
                callback.onFailure(result.getErrorMessage());
            }
        } catch (Exception e) {
            // Any exception, including a malformed body or one thrown by the callback, reports a
            // fixed failure message.
            callback.onFailure("请求验证码失败");
        }

    }


}
