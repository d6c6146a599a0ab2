/*
 * Registers an account by phone using values set through setRegisterParams before execution;
 * doInBackground ignores its arguments. A success saves and dispatches the login with login type
 * "phone" and finishes the activity. On error 11001105, the task parses a "time" value from the
 * payload and turns it into device info. It then starts a new PhoneRegisterTask with that device
 * info in the phone slot and the other parameters unchanged. Other failures toast the server
 * message, or a fixed failure text when the message is empty.
 */
package com.velnenex.ui.activity.user.task;

import android.app.Activity;

import com.oblatia.framework.ui.widgets.dialog.DialogUtils;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.api.AccountApi;
import com.velnenex.account.api2.AccountHttpManager;
import com.velnenex.account.storage.AccountConfig;
import com.velnenex.account.storage.AccountDataSaver;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.login.helper.LoadingCancelListener;
import com.velnenex.ui.activity.user.login.controller.LoginApi;

import org.json.JSONObject;

public class PhoneRegisterTask extends BaseHttpTask {
    private int registerType;
    private String areaCode;
    private String password;
    /**
     * Defaults to an empty string. A task run without setRegisterParams sends an empty phone, null
     * area code, password and code, and register type 0.
     */
    private String phone = "";

    private String verifyCode;
    public PhoneRegisterTask(Activity activity) {
        super(activity);
    }

    /**
     * Must be called before execution, since doInBackground reads only these fields.
     */
    public void setRegisterParams(String phone, String areaCode, String password,String verifyCode, int registerType) {
        this.phone = phone;
        this.areaCode = areaCode;
        this.password = password;
        this.verifyCode = verifyCode;
        this.registerType = registerType;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        DialogUtils.showLoadingDialog(activity,"正在注册", new LoadingCancelListener());
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        AccountApi loseApi = AccountApi.initJoinPoints();
        return loseApi.registerByPhone(context, phone,areaCode, password, verifyCode, registerType);
    }


    @Override
    protected void onPostExecute(HttpResult result) {
        super.onPostExecute(result);
        try {
            if (AccountHttpManager.isSuccess(result)) {
                ToastHelper.showToast(context, "注册成功");
                String data = AccountHttpManager.getData(result);
                AccountConfig.getInstance(context);
                AccountDataSaver.getInstance(context).setLoginType("phone");
                LoginApi loginApi = LoginApi.getInstance();
                loginApi.saveLoginResult(loginSource, true, context, data);
                // Login is saved before it is dispatched, and the activity finishes only after
                // both.
                loginApi.dispatchLoginResult(context, loginListener, this.loginExtra);
                activity.finish();
            } else if (AccountHttpManager.isErrorCode(result, 11001105)){
                String data = com.velnenex.account.api2.AccountHttpManager.getData(result);
                if (!StringUtils.isEmpty(data)) {
                    JSONObject json_data = new JSONObject(data);
                    String stime = json_data.optString("time");
                    // The server's time string is converted with StringUtils.parseLong and passed
                    // to getDeviceInfo.
                    long ltime = StringUtils.parseLong(stime);
                    String deviceInfo = UserController.getInstance().getDeviceInfo(context, ltime);
                    PhoneRegisterTask task = new PhoneRegisterTask(activity);
                    task.setRegisterParams(deviceInfo, areaCode, password, verifyCode, registerType);
                    // The retry is a separate instance with its own loading dialog and result
                    // handling, and it uses the same activity.
                    task.executeParallel(new String[]{});
                }
                
            
            }else {
                String strMsg = AccountHttpManager.getErrorMessage(result);
                if (StringUtils.isEmpty(strMsg)) {
                    strMsg = "注册失败";
                }
                ToastHelper.showToast(context, strMsg);
            }
        } catch (Exception e) {
            // Parse errors on the retry path are printed only; no toast is shown.
            e.printStackTrace();
        }
    }


}
