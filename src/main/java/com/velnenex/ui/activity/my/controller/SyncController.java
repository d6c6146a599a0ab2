package com.velnenex.ui.activity.my.controller;

import android.content.Context;

import com.oblatia.framework.ui.common.Callback;
import com.velnenex.account.storage.AccountDataSaver;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.controller.UserSyncManager;

/**
 * Carries a guest's records over to the account the guest has just logged in with.
 */
public class SyncController {

    /**
     * A login needs a sync when the user was a guest (a guest id and no account): the guest's
     * records go up under the new account.
     */
    public static boolean needSync(Context context, String loginResult) {
        return UserController.getInstance().isGuest(context);
    }

    /**
     * The callback keeps the new account first, then the profile and the calendar records are
     * uploaded under it. type tells where the login came from (1: the traveler login).
     */
    public static void syncData(Context context, AccountDataSaver saver, String loginResult, int type, Callback callback) {
        if (callback != null) {
            callback.call();
        }
        if (saver.getUserId() != 0) {
            UserSyncManager.getInstance().syncAll();
        }
    }
}
