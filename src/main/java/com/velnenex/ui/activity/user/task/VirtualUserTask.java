package com.velnenex.ui.activity.user.task;

import android.content.Context;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.api.AccountApi;
import com.velnenex.account.storage.AccountDataSaver;
import com.velnenex.ui.activity.user.controller.UserController;

import org.json.JSONObject;

/**
 * Fetches a guest (virtual) user id from the account server and keeps it with its token.
 * Does nothing when the device already has an account or a guest id.
 */
public class VirtualUserTask extends AsyncTaskParallel<Void, Void, HttpResult> {
    private final Context context = AppContextProvider.getContext();

    @Override
    protected HttpResult doInBackground(Void... voids) {
        UserController userController = UserController.getInstance();
        if (userController.hasUserId(context) || userController.isGuest(context)) {
            return null;
        }
        String requestBody = userController.buildSocketQuery(context, System.currentTimeMillis() / 1000);
        return AccountApi.getInstance().postJson(context, requestBody);
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        super.onPostExecute(result);
        if (result == null || !result.isSuccess() || result.getResult() == null
                || StringUtils.isEmpty(result.getResult().toString())) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result.getResult().toString());
            int userId = json.optInt("user_id");
            if (userId > 0) {
                AccountDataSaver.getInstance(context).setVirtualUserId(userId, json.optString("authentication_token"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
