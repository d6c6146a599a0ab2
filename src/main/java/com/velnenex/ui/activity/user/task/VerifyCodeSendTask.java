/*
 * Requests a verification code for the public phone and countryCode fields, using the first string
 * argument as the captcha answer. It reports the countdown length or an error message to the
 * inherited callback. Callers set the fields before executing. On success the time from the body's
 * data object is used. On failure the message comes from getErrorMessage or, when that is empty,
 * from the body's "message" field.
 */
package com.velnenex.ui.activity.user.task;

import android.app.Activity;

import com.oblatia.framework.ui.widgets.dialog.DialogUtils;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.api.AccountApi;
import com.velnenex.account.api2.AccountHttpManager;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.activity.user.login.helper.LoadingCancelListener;

import org.json.JSONObject;

public class VerifyCodeSendTask extends BaseHttpTask {
    public String phone;
    public int countryCode;
    public String ticket;
    public boolean isCaptcha;
    public boolean isChangePhone;

    public VerifyCodeSendTask(Activity activity) {
        super(activity);
    }

    @Override
    protected HttpResult doInBackground(String... objects) {
        String captchaCode = objects[0];
        AccountApi api = AccountApi.initJoinPoints();
        return api.requestVerifyCode(context, phone,countryCode, captchaCode);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        DialogUtils.showLoadingDialog(activity, "正在请求验证码", new LoadingCancelListener());
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        super.onPostExecute(result);
        try {
            if (AccountHttpManager.isSuccess(result)) {
                int length = 60;
                String info = result.getResult().toString();
                if (!StringUtils.isEmpty(info)) {
                    JSONObject object = new JSONObject(info);
                    // A body without "data" keeps 60.
                    JSONObject data = object.optJSONObject("data");
                    if (data != null) {
                        length = data.optInt("time", 60);
                    }
                }
                callback.onSuccess(length);
                ToastHelper.showToast(context, "验证码发送成功，请查收！");
            } else {
                String error = result.getErrorMessage();
                String data;
                String msg;
                // The body is parsed only when getErrorMessage is empty. For example, an empty
                // error with body {"message":"x"} gives "x". getString throws when "message" is
                // missing, which ends in the catch below.
                if (StringUtils.isEmpty(error) && !StringUtils.isEmpty(data = result.getResult().toString())) {
                    JSONObject object = new JSONObject(data);
                    msg = object.getString("message");
                    if (StringUtils.isEmpty(msg)) {
                        msg = error;
                    }
                } else {
                    msg = error;
                }
                callback.onFailure(msg);
            }
        } catch (Exception e) {
            // Any exception, including a malformed body, reports a fixed failure text to the
            // callback.
            callback.onFailure("请求验证码失败");
        }
    }


}
