/*
 * Sends the user's nickname or profile settings to the account service on a background thread and
 * reports the outcome to a sync listener on the UI thread. doInBackground submits only when the
 * user has an id or is a guest, and syncMode picks the JSON body. Mode 1 wraps the first execute()
 * argument as screen_name. Any other mode builds the profile from AccountDataSaver and adds cycle
 * fields through putCycleExtras. onPostExecute routes the HttpResult to the listener by status
 * code, and status 13 also dispatches an app event and resets the sync count.
 */
package com.velnenex.ui.activity.user.controller.sync;

import android.content.Context;

import com.oblatia.app.common.support.UserManager;
import com.oblatia.app.common.util.AppEventDispatcher;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.api.AccountApi;
import com.velnenex.account.protocol.AccountToCalendarStub;
import com.velnenex.account.protocol.ISyncUiCallback;
import com.velnenex.account.storage.AccountDataSaver;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.controller.UserSyncManager;
import com.velnenex.ui.activity.user.task.AsyncTaskParallel;

import org.json.JSONObject;

public class SyncUserConfigTask extends AsyncTaskParallel< String, Void, HttpResult> {
    private static final String LOG_TAG = "SyncUserConfig2ServerTask";
    /**
     * Taken from AppContextProvider in the constructor rather than passed in by the caller.
     */
    private Context appContext;
    private UserSyncManager.ISyncListener listener;
    /**
     * 1 selects the nickname body; every other value selects the profile body.
     */
    private int syncMode;


    public SyncUserConfigTask(UserSyncManager.ISyncListener l,
            int syncMode) {
        this.appContext = AppContextProvider.getContext();
        this.syncMode = syncMode;
        this.listener = l;
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        // Stays null when the user has neither an id nor guest status, so nothing is sent and
        // onPostExecute receives null.
        HttpResult ret = null;

        UserController controller = UserController.getInstance();
        if (controller.hasUserId(this.appContext) || controller.isGuest(appContext)) {
            JSONObject json;
            // Mode 1 reads params[0], so execute() must be given the nickname. Other modes ignore
            // the arguments.
            if (this.syncMode == 1) {
                json = buildScreenNameJson(params[0]);
            } else {
                json = buildProfileJson(appContext);
            }
            ret = AccountApi.initJoinPoints().submitJson(appContext, json);
        }
        return ret;
    }

    @Override
    protected void onPostExecute(HttpResult httpRet) {
        super.onPostExecute(httpRet);
        // Remains -1 unless HttpResult.isSuccess holds, so the status-13 branch below can only run
        // for a result that passed isSuccess but fell outside 200–399.
        int statusCode = -1;
        if (HttpResult.isSuccess(httpRet)) {
            statusCode = httpRet.getStatusCode();
            // The early return sits inside the listener null check, so with no listener a 2xx or
            // 3xx result still falls through to the failure log below (its status is never 13
            // there).
            if (statusCode >= 200 && statusCode < 400) {
                LogUtils.logInfoFormatted(LOG_TAG, "-->同步用户资料成功");
                //操作成功会回传JSON串
                String result = httpRet.getResult().toString();
                if (this.listener != null) {
                    this.listener.onSyncError(result);
                    return;
                }
            }
        }
        LogUtils.logInfoFormatted(LOG_TAG, "-->同步用户资料失败");
        if (this.listener != null) {
            this.listener.onSyncResult(httpRet);
        }

        // On status 13 the event -888 is dispatched with an empty payload, and the stored sync
        // count is reset through the AccountToCalendarStub protocol.
        if (statusCode == 13) {
            AppEventDispatcher.getInstance().dispatch(-888, "");
            ProtocolInterpreter.getDefault()
                    .create(AccountToCalendarStub.class).resetSyncCount(appContext);
        }
    }

    /**
     * 获取配置信息json
     */
    private JSONObject buildProfileJson(Context appCxt) {
        // Any exception stops the remaining puts, but the object is still returned, so the server
        // may receive a profile holding only the keys added before the failure.
        JSONObject params = new JSONObject();
        AccountDataSaver pf = AccountDataSaver.getInstance(appCxt);
        try {
            params.put("hospital_city_id", pf.getHospitalCityId());
            params.put("hospital_id", pf.getHospitalId());
            params.put("menstrual_cycle", pf.getMenstrualCircle());
            params.put("baby_sex", pf.getBabySex());
            // baby_nick and baby_weight are always sent as an empty string and 0, whatever is
            // stored.
            params.put("baby_nick", "");
            params.put("baby_weight", 0);
            // birthday is left out entirely when blank, while qq and contact_email below are sent
            // as empty strings when blank.
            if (!StringUtils.isBlank(pf.getBirthday()))
                params.put("birthday", pf.getBirthday());
            params.put("height", pf.getHeight());
            params.put("is_married", pf.isMarried());
            params.put("location", pf.getCity());
            params.put("qq", StringUtils.isBlank(pf.getQq()) ? "" : pf.getQq());
            if (StringUtils.isBlank(pf.getEmail())) {
                params.put("contact_email", "");
            } else {
                params.put("contact_email", pf.getEmail());
            }
            // Has its own try/catch, so a failure there keeps the profile keys already added.
            putCycleExtras(appCxt, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /** 将用户其他状态信息添加到用户资料提交参数中 */
    private void putCycleExtras(Context context, JSONObject params) {
        try {
            ISyncUiCallback callback = ProtocolInterpreter.getDefault()
                    .create(ISyncUiCallback.class);
            String pregnancy_expectantDate = callback.getYuchanqi();
            int menstrual_duration = callback.getMenstrualDuration(context);
            String baby_out_date = callback.getBabyoutDate(context);
            int user_type = UserManager.getInstance().getUserIdentify(context);

            // mode carries the identity code. duedate is added only for identity 1 and
            // baby_birthday only for identity 3, each only when its value is non-null.
            params.put("mode", user_type);
            params.put("duration_of_menstruation", menstrual_duration);
            if (1 == user_type && pregnancy_expectantDate != null) {
                params.put("duedate", pregnancy_expectantDate);
            }
            if (3 == user_type && baby_out_date != null) {
                params.put("baby_birthday", baby_out_date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取昵称json
     */
    private JSONObject buildScreenNameJson(String nickName) {
        // A null nickname leaves the object empty, since JSONObject.put with a null value removes
        // the key.
        JSONObject json = new JSONObject();
        try {
            json.put("screen_name", nickName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

}
