package com.velnenex.ui.activity.user.controller;

import android.content.Context;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.common.http.HttpResult;
import com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub;
import com.velnenex.menstrualcycle.ui.reminder.ReminderDataManager;
import com.velnenex.ui.activity.user.controller.sync.SyncUserConfigTask;

/**
 * Sends the user's profile and settings to the server (SyncUserConfigTask, the reminders with
 * ReminderUploadTask) and starts the calendar's record sync. Nothing is sent without an account or a guest id.
 */
public class UserSyncManager {
    /**
     * Sync mode of SyncUserConfigTask: 1 sends only the nickname, 0 the whole profile.
     */
    public static final int MODE_PROFILE = 0;
    public static final int MODE_NICKNAME = 1;

    private static UserSyncManager instance;

    /**
     * What SyncUserConfigTask reports: onSyncError gets the server's JSON reply when the upload
     * went through, onSyncResult gets the result of an upload that failed.
     */
    public interface ISyncListener {
        void onSyncError(String response);

        void onSyncResult(HttpResult result);
    }

    public static synchronized UserSyncManager getInstance() {
        if (instance == null) {
            instance = new UserSyncManager();
        }
        return instance;
    }

    private boolean hasAccount() {
        Context context = AppContextProvider.getContext();
        UserController controller = UserController.getInstance();
        return controller.hasUserId(context) || controller.isGuest(context);
    }

    /**
     * Uploads the new nickname; the listener hears how it went.
     */
    public void sync(ISyncListener listener, String nickName) {
        new SyncUserConfigTask(listener, MODE_NICKNAME).executeParallel(nickName);
    }

    public void syncUserConfig() {
        if (!hasAccount()) {
            return;
        }
        new SyncUserConfigTask(null, MODE_PROFILE).executeParallel("");
        ReminderDataManager.getInstance().uploadReminders(AppContextProvider.getContext());
    }

    public void syncUserInfo() {
        syncUserConfig();
    }

    /**
     * After the mode or cycle data changed: the profile and the calendar records.
     */
    public void syncUserData() {
        syncAll();
    }

    public void syncAll() {
        if (!hasAccount()) {
            return;
        }
        syncUserConfig();
        ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).startAutoSync();
    }

    /**
     * Runs when the first-start setup is done.
     */
    public void startSync() {
        syncAll();
    }
}
