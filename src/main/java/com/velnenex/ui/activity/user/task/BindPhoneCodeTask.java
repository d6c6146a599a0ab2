/*
 * Checks an SMS code for phone binding in the background and, on success, opens BindPhoneActivity
 * with the ticket the server returns. onPreExecute shows a loading dialog first. doInBackground
 * reads phone, password and code from its arguments, and onPostExecute parses the JSON body once
 * the call returns.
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
import com.velnenex.ui.activity.my.binding.BindPhoneActivity;
import com.velnenex.ui.activity.my.binding.BindUiConfig;
import com.velnenex.ui.activity.user.login.helper.LoadingCancelListener;

import org.json.JSONObject;

public class BindPhoneCodeTask extends BaseHttpTask {
    private String phone;
    private String verifyCode;
    private String password;

    public BindPhoneCodeTask(Activity activity) {
        super(activity);
    }

    @Override
    protected HttpResult doInBackground(String... objects) {
        // Without a connection no request is made, and the null result makes onPostExecute return
        // at once.
        if (!NetworkUtils.isConnected(context)) {
            ToastHelper.showToast(context, "咦？网络不见了，请检查网络连接");
            return null;
        }
        // Callers must pass at least three strings: index 0 is the phone, 1 the password and 2 the
        // code. Fewer throws ArrayIndexOutOfBoundsException.
        phone = objects[0];
        password = objects[1];
        verifyCode = objects[2];
        AccountApi loseApi = AccountApi.initJoinPoints();
        return loseApi.verifySmsCode(context, phone, verifyCode, password);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        DialogUtils.showLoadingDialog(activity,"正在请求验证码", new LoadingCancelListener());
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        super.onPostExecute(result);
        // A null result comes from the offline branch, which has already shown its toast, so
        // nothing more is shown.
        if(result==null){
            return;
        }
        try {
            if (AccountHttpManager.isSuccess(result)) {
                String data = result.getResult().toString();
                if (!StringUtils.isEmpty(data)) {
                    JSONObject object = new JSONObject(data);
                    // getJSONObject throws when the body has no "data" object, and the catch below
                    // only prints it. A missing ticket key gives an empty string through
                    // optString.
                    String ticket = object.getJSONObject("data").optString("ticket");
                    BindUiConfig bindUiConfig = new BindUiConfig();
                    // The next screen gets a first-bind config: from is 4, isChangePhone is false,
                    // and it carries the ticket from the response.
                    bindUiConfig.from = 4;
                    bindUiConfig.isChangePhone = false;
                    bindUiConfig.ticket = ticket;
                    BindPhoneActivity.enterActivity(context, bindUiConfig);
                }
            } else {
                // Any other outcome shows the server's error message as a toast and stays on this
                // screen.
                String strMsg = AccountHttpManager.getErrorMessage(result);
                ToastHelper.showToast(context, strMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
