/*
 * Either completes a phone bind or verifies the current phone before a change, chosen by a boolean
 * passed as the fifth string argument. doInBackground stores that flag in a field, and
 * onPostExecute reads it again after the call. On success, the change path opens BindPhoneActivity
 * with the returned ticket. The bind path syncs bind info, saves the new token and user info, and
 * posts AccountEvent(11). On failure the server message is toasted, and isAccountExistsError
 * decides whether an AccountExistsEvent is also posted.
 */
package com.velnenex.ui.activity.user.task;

import android.app.Activity;
import android.content.Context;

import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.api.AccountApi;
import com.velnenex.account.api2.AccountHttpManager;
import com.velnenex.account.storage.AccountConfig;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.activity.my.binding.BindPhoneActivity;
import com.velnenex.ui.activity.my.binding.BindPhoneManager;
import com.velnenex.ui.activity.my.binding.BindUiConfig;
import com.velnenex.ui.activity.user.controller.TokenManager;
import com.velnenex.ui.event.AccountEvent;
import com.velnenex.ui.event.AccountExistsEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneTask extends BaseHttpTask {
    private String phone;
    private String areaCode;
    private String password;
    private String verifyCode;
    private boolean isChangePhone;


    public BindPhoneTask(Activity activity) {
        super(activity);
    }

    @Override
    protected HttpResult doInBackground(String... objects) {
        super.doInBackground(objects);
        if (!NetworkUtils.isConnected(context)) {
            ToastHelper.showToast(context, "网络连接失败，请检查网络设置");
            return null;
        }
        // Expects five strings: phone, area code, password, code, and the flag. Boolean.valueOf
        // gives false for anything except a case-insensitive "true", including null.
        phone = objects[0];
        areaCode = objects[1];
        password = objects[2];
        verifyCode = objects[3];
        isChangePhone = Boolean.valueOf(objects[4]);
        AccountApi loseApi = AccountApi.initJoinPoints();
        // true calls verifySmsCode, which leads to the ticket screen; false calls
        // verifySmsWithTicket, which finishes the bind.
        if (isChangePhone) {
            return loseApi.verifySmsCode(context, phone, password,areaCode);
        } else {
            return loseApi.verifySmsWithTicket(phone,areaCode, password, verifyCode);
        }
    }

    /**
     * Returns true only when the body's top-level "code" is one of the four listed values. For
     * example, {"code":11000408} gives true and {"code":0} gives false. A null result, an empty
     * body, a missing code (optInt gives 0) or a parse error all give false.
     */
    public boolean isAccountExistsError(HttpResult result) {
        if(result==null){
            return false;
        }
        try {
            String data = result.getResult().toString();
            if (!StringUtils.isEmpty(data)) {
                JSONObject json = new JSONObject(data);
                int code = json.optInt("code");
                switch (code) {
                    case 11000006:
                    case 11000408:
                    case 11000409:
                    case 11000007:
                        return true;
                    default:
                        return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        super.onPostExecute(result);
        // Exceptions from parsing, saving or navigation anywhere in this block end in the empty
        // catch at the bottom.
        try {
            if (AccountHttpManager.isSuccess(result)) {
                if (isChangePhone) {
                    String data = result.getResult().toString();
                    if (!StringUtils.isEmpty(data)) {
                        JSONObject object = new JSONObject(data);
                        String ticket = object.getJSONObject("data").optString("ticket");
                        BindUiConfig bindUiConfig = new BindUiConfig();
                        bindUiConfig.from = 4;
                        bindUiConfig.isChangePhone = false;
                        bindUiConfig.ticket = ticket;
                        BindPhoneActivity.enterActivity(context, bindUiConfig);
                    }
                } else {
                    // The sync is given an EventPostCallback, which posts AccountChangedEvent when
                    // it is called.
                    BindPhoneManager.getInstance(activity.getApplicationContext()).syncBindInfo(activity.getApplicationContext(), new EventPostCallback(this));
                    try {
                        Context appContext = context.getApplicationContext();
                        // Unlike the change path, this branch reads the payload through
                        // AccountHttpManager.getData rather than the raw result string.
                        String data = AccountHttpManager.getData(result);
                        if (!StringUtils.isEmpty(data)) {
                            JSONObject json_data = new JSONObject(data);
                            // A missing authentication_token key stores an empty string as the id
                            // token, because optString returns "" when the key is absent.
                            String token = json_data.optString("authentication_token");
                            AccountConfig.getInstance(appContext).setIdToken(token);
                            TokenManager.getInstance().saveUserInfo(json_data, appContext);
                            // AccountEvent(11) is posted only after the token and user info are
                            // saved, so listeners see the stored account.
                            AccountEvent accountEvent=new AccountEvent(11);
                            EventBus.getDefault().post(accountEvent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                String strMsg = AccountHttpManager.getErrorMessage(result);
                ToastHelper.showToast(context, strMsg);
                // The toast is shown for every failure. The account-exists event is posted in
                // addition only when the body code matches.
                if (isAccountExistsError(result)){
                    AccountExistsEvent accountEvent=new AccountExistsEvent();
                    EventBus.getDefault().post(accountEvent);
                }
            }
        } catch (Exception e) {

        }

    }

}
