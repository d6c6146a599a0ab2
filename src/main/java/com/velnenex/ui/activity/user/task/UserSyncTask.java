package com.velnenex.ui.activity.user.task;

import android.content.Context;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.sdk.common.http.HttpResult;
import com.velnenex.account.api.AccountApi;
import com.velnenex.account.api2.AccountHttpManager;
import com.velnenex.account.storage.AccountDataSaver;
import com.velnenex.ui.activity.user.controller.UserController;

import org.json.JSONObject;

/**
 * Reads the account's profile (/me) from the server and keeps the nickname and head picture.
 * Does nothing without an account.
 */
public class UserSyncTask extends AsyncTaskParallel<Void, Void, HttpResult> {
    private final Context context = AppContextProvider.getContext();

    @Override
    protected HttpResult doInBackground(Void... voids) {
        if (!UserController.getInstance().hasUserId(context)) {
            return null;
        }
        return AccountApi.getInstance().fetchProfile(context);
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        super.onPostExecute(result);
        if (!AccountHttpManager.isSuccess(result)) {
            return;
        }
        try {
            String data = AccountHttpManager.getData(result);
            JSONObject json = new JSONObject(data == null || data.length() == 0 ? result.getResult().toString() : data);
            AccountDataSaver saver = AccountDataSaver.getInstance(context);
            String name = json.optString("screen_name");
            if (name.length() > 0) {
                saver.setName(name);
            }
            String avatar = json.optString("avatar");
            if (avatar.length() > 0) {
                saver.setHeadPic(avatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
