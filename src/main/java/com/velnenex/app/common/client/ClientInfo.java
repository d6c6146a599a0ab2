package com.velnenex.app.common.client;

import android.content.Context;

import com.oblatia.app.common.support.UserManager;

/**
 * The app's client facts the servers get: the platform app id, the client and the user's mode.
 */
public class ClientInfo {

    public String getPlatFormAppId() {
        return UserManager.getInstance().getPlatFormAppId();
    }

    public String getClient() {
        return UserManager.getInstance().getClient();
    }

    public int getUserIdentify(Context context) {
        return UserManager.getInstance().getUserIdentify(context);
    }
}
