/*
 * Logs in with a third-party token and hands the result to a safe-login check before its own
 * success and error handling. The constructor reads identity, primary uid and whether a user id
 * exists from UserController. These values feed the UserLoginSuccessTask built in onPostExecute.
 * doInBackground expects a Token and a Long time, builds device info and login params, and stores
 * the token and params in fields that onPostExecute reads. Failures toast a message and post
 * AccountEvent(1).
 */
package com.velnenex.ui.activity.user.task;

import android.app.Activity;
import android.content.Context;

import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.api2.AccountHttpManager;
import com.velnenex.account.safe.runnable.DnaLoginSuccessTask;
import com.velnenex.account.safe.runnable.UserLoginSuccessTask;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.login.helper.LoginUtils;
import com.velnenex.ui.activity.user.login.model.Token;
import com.velnenex.ui.event.AccountEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ThirdPartyLoginTask extends com.velnenex.ui.activity.user.task.AsyncTaskParallel<Object, Void, HttpResult> {
    private Activity activity;
    Context context;
    private int loginMode;
    private boolean isThirdParty;
    Token token;
    private int themeId;
    com.velnenex.ui.activity.user.login.model.LoginParams loginInfo;
    com.velnenex.account.storage.AccountDataSaver accountHelper;

    public ThirdPartyLoginTask(Activity activity) {
        super();
        this.activity = activity;
        this.context = activity.getApplicationContext();
        com.velnenex.ui.activity.user.controller.UserController userController = com.velnenex.ui.activity.user.controller.UserController.getInstance();
        themeId = userController.getUserIdentity(context);
        loginMode = userController.getPrimaryUid(context);
        isThirdParty = userController.hasUserId(context);
        accountHelper = com.velnenex.account.storage.AccountDataSaver.getInstance(context);
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        super.onPostExecute(result);
        try {
            // A null result returns here, before token or loginInfo are read.
            if (result==null) {
                ToastHelper.showToast(context, "登录失败：");
                AccountEvent event=new AccountEvent(1);
                EventBus.getDefault().post(event);
                return;
            }
            // token and loginInfo were set by doInBackground. The same success task goes to the
            // safe-login bean and also to runLoginTask for a plain success.
            UserLoginSuccessTask task = new UserLoginSuccessTask(isThirdParty,themeId,loginMode,loginInfo.successParam,token.type);
            com.velnenex.account.safe.bean.SafeLoginBean loginBean = new com.velnenex.account.safe.bean.SafeLoginBean(token.uid,Token.getPlatform(token.type),task);
            loginBean.setToken(token.token);
            loginBean.setGuidType(String.valueOf(1));
            // Only token type 2 adds a union id to the safe-login bean.
            if(token.type==2){
                loginBean.setUnionId(token.unionid);
            }
            // When handleSafeLogin returns true, nothing else runs here. The branches below apply
            // only when it returns false.
            if (!com.velnenex.account.safe.control.SafeLoginControl.getInstance().handleSafeLogin(activity.getApplicationContext(), loginBean, result)) {
                if (AccountHttpManager.isSuccess(result)) {
                    String data = AccountHttpManager.getData(result);
                    runLoginTask(data, task);
                } else if (AccountHttpManager.isErrorCode(result, 11001105)) {
                    String data = com.velnenex.account.api2.AccountHttpManager.getData(result);
                    // An empty payload ends here without a toast, an event or a retry.
                    if (!StringUtils.isEmpty(data)) {
                        JSONObject json_data = new JSONObject(data);
                        String stime = json_data.optString("time");
                        long ltime = StringUtils.parseLong(stime);
                        // run again with the time returned by the server
                        executeParallel(token, Long.valueOf(ltime));
                    }
                } else {
                    String strMsg = AccountHttpManager.getErrorMessage(result);
                    ToastHelper.showToast(context, "登录失败：" + strMsg);
                    AccountEvent event=new AccountEvent(1);
                    EventBus.getDefault().post(event);
                }
            }
        } catch (Exception e) {
            // Any exception here, including a JSON parse failure, is printed and AccountEvent(1)
            // is posted.
            e.printStackTrace();
            EventBus.getDefault().post(new AccountEvent(1));
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected HttpResult doInBackground(Object... objects) {
        token = (Token) objects[0];
        // objects[1] must be a boxed Long; an Integer fails the cast with ClassCastException.
        long time = (long) objects[1];
        String deviceInfo = UserController.getInstance().getDeviceInfo(context,time);
       // loginInfo holds both the request parameters sent now and the success parameters used
       // later by UserLoginSuccessTask.
       loginInfo = LoginUtils.buildLoginParams(context, token);
        String string = loginInfo.requestParam;
        return com.velnenex.account.api.AccountApi.initJoinPoints().loginByThirdParty(context, deviceInfo, token, string);
    }

    /**
     * Calls onLoginSuccess on the given task directly with the response data, on the UI thread.
     */
    private void runLoginTask(String data, DnaLoginSuccessTask task) {
        task.onLoginSuccess(data);
    }
}
