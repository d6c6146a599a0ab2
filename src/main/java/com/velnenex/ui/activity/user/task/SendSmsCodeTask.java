/*
 * Sends an SMS code to a phone set through setSendParams, with a captcha answer as the only string
 * argument. sendType 2 calls sendRegisterCode, and any other value calls sendSmsCode. On success
 * the server's time value goes to the inherited callback. Error 11000110 opens a captcha dialog
 * whose CaptchaVerifyCallback starts a new SendSmsCodeTask with the same parameters. Other errors
 * go to onFailure.
 */
package com.velnenex.ui.activity.user.task;

import android.app.Activity;

import com.oblatia.framework.ui.widgets.dialog.DialogUtils;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtils;
import com.velnenex.account.api.AccountApi;
import com.velnenex.account.api2.AccountHttpManager;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.activity.user.controller.CaptchaController;
import com.velnenex.ui.activity.user.login.helper.LoadingCancelListener;

import org.json.JSONObject;

public class SendSmsCodeTask extends BaseHttpTask {

    public SendSmsCodeTask(Activity activity) {
        super(activity);
    }

    /**
     * Package-private so that CaptchaVerifyCallback and RegisterCodeCallback can copy these values
     * into the retry task and the next screen.
     */
    int sendType;
    String phone;
    int countryCode;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        DialogUtils.showLoadingDialog(activity,"正在请求验证码", new LoadingCancelListener());
    }

    public void setSendParams(int sendType, String phone, int countryCode) {
        this.sendType = sendType;
        this.phone = phone;
        this.countryCode = countryCode;
    }

    @Override
    protected HttpResult doInBackground(String... objects) {
        // Offline, no request is made, and the null result makes onPostExecute return without
        // calling the callback.
        if (!NetworkUtils.isConnected(context)) {
            ToastHelper.showToast(context, "咦？网络不见了，请检查网络连接");
            return null;
        }
        // The arguments must hold at least one element, or this throws
        // ArrayIndexOutOfBoundsException.
        String captchaCode = objects[0];
        AccountApi api = AccountApi.initJoinPoints();
        if (sendType==2){
            return api.sendRegisterCode(context,phone,countryCode,captchaCode);
        }else{
            return api.sendSmsCode(context,phone,countryCode,captchaCode);
        }
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        super.onPostExecute(result);
        if(result==null){
            return;
        }
        try {
            if (AccountHttpManager.isSuccess(result)) {
                String data = AccountHttpManager.getData(result);
                // An empty or non-JSON data string throws here. The catch reports it to the
                // callback as a failure.
                JSONObject json_data = new JSONObject(data);
                // optInt gives 0 when time is missing, unlike the 60 default used by
                // SendCodeForPhoneTask and VerifyCodeSendTask.
                int length = json_data.optInt("time");
                callback.onSuccess(length);
            } else if (AccountHttpManager.isErrorCode(result, 11000110)){
                // an image captcha is required before the code is sent again
                CaptchaVerifyCallback cb = new CaptchaVerifyCallback(this);
                // The retry task gets a RegisterCodeCallback rather than this task's callback, so
                // its success opens RegisterPhoneCodeActivity.
                CaptchaController.getInstance().showCaptchaDialog(activity,null,phone,cb);
            }else {
                String msg = AccountHttpManager.getErrorMessage(result);
                callback.onFailure(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure("验证码请求失败，请稍后重试");
        }
    }
}
