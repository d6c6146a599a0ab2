package com.velnenex.menstrualcycle.protocol;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblatia.app.common.prefs.AppUserPrefs;
import com.oblatia.app.common.event.SyncCompleteEvent;
import com.oblatia.framework.app.AppContext;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.AppInfoUtil;
import com.oblatia.message.MessageController;
import com.oblatia.sdk.core.DisplayUtil;
import com.oblatia.sdk.core.EncryptUtils;
import com.oblatia.sdk.core.Logger;
import com.velnenex.account.store.LocalUserStore;
import com.velnenex.account.protocol.AccountRouterStub;
import com.velnenex.menstrualcycle.controller.MainController;
import com.velnenex.period.base.event.UserChangedEvent;
import com.velnenex.period.base.util.YoungModeUtils;
import com.velnenex.ui.ActivityListener;
import com.velnenex.ui.activity.user.SynchroNewActivity;
import com.velnenex.ui.activity.user.task.UserSyncTask;
import com.velnenex.ui.activity.user.controller.AvatarManager;
import com.velnenex.ui.activity.user.controller.LoginManager;
import com.velnenex.ui.activity.user.controller.UserSyncManager;
import com.velnenex.ui.activity.user.login.LoginActivity;
import com.velnenex.ui.legacy.TokenEvent;

import de.greenrobot.event.EventBus;

@Protocol("AccountLoginStub")
public class AccountLoginStub {

    private static final String TAG = "LoginCallback";

    /**
     * The previous user id is read before handleLoginState runs. That way computeLoginStatus
     * compares the id from before any account switch with the new one, and the sync screen gets it
     * as its oldUserId (the user whose records it carries). An exception at any step is
     * only logged, and the remaining steps are skipped.
     */
    public void onLoginSuccess(Context appContext, int userId, int syncMode) {
        try {
            appContext = appContext.getApplicationContext();
            int lastUserId = LoginManager.getInstance().getUserId(appContext);
            AvatarManager.getInstance().checkUserImageUpdate(appContext);
            LocalUserStore accountManager = LocalUserStore.getInstance(appContext);
            boolean openHomeAfterSync = LoginActivity.getLoginConfig().openHomeAfterSync;
            handleLoginState(appContext, userId);
            // With pending sync data, the home jump is left to SyncSuccessCallback and then
            // depends on openHomeAfterSync. Without sync data, home opens immediately.
            boolean isSync = accountManager.getSyncDataCount() > 0;
            int cycleState = computeLoginStatus(lastUserId, userId, isSync);
            if (isSync){
                Logger.info(TAG, "进入同步页面");
                SynchroNewActivity.enter(appContext, true, lastUserId, new SyncSuccessCallback(appContext, openHomeAfterSync, cycleState));
            }
            else {
                ProtocolInterpreter.getDefault().create(AccountRouterStub.class).jumpToHomeActivity();
            }
            // This is posted on both paths right away. On the sync path the same event is posted
            // again once sync succeeds.
            EventBus.getDefault().post(new TokenEvent(2, cycleState));

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Push login and reg-id upload happen only for a positive current user id. A push failure is
     * logged and does not stop the account switch. The calendar module is told to switch accounts
     * when realUserId is not positive or differs from the current user id, except from a guest
     * whose records are still to be carried (the sync data count): the sync screen carries them to
     * the account and then switches (SynchroController's SyncTask, by the old user id).
     */
    private void handleLoginState(Context appContext, int realUserId) {
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.getRealToken(appContext);
        int lastUserId = loginManager.getRealUserId(appContext);
        int curUserId = loginManager.getUserId(appContext);
        EventBus.getDefault().post(new UserChangedEvent(false));
        AppUserPrefs.setFirstLoginUserKey(appContext, lastUserId);
        if (curUserId > 0) {
            try {
                MessageController.getInstance().login(curUserId, true);
                MainController.getInstance().uploadRegId(true);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        if(realUserId>0){//【注销】

            Logger.info(TAG, "--》执行切换账号【注销】");
            if((lastUserId>0||LocalUserStore.getInstance(appContext).getSyncDataCount()==0)&&curUserId!=realUserId){
                switchAccount2(appContext,realUserId);
            }
        }else {
            Logger.info(TAG, "--》新登录");
            switchAccount2(appContext,realUserId);
        }

    }

    /**
     * 通知外部更变账号: the previous user's changes are no records for the new account to carry,
     * and the calendar switches once the sign-in has kept the new id (it runs this handling
     * first), since it names the files it opens after the switch by the kept id.
     */
    private void switchAccount2(Context appContext, int realUId) {
        LocalUserStore.getInstance(appContext).setSyncDataCount(0);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).switchAccount();
            }
        });
    }

    /**
     * Examples: current 5 and last 5 give 0; current 5 and last 3 give 1; current 0 with sync data
     * gives 0; current 0 without sync data gives 2. Negative ids are treated like 0.
     */
    private int computeLoginStatus(int lastUserId, int curUserId, boolean hasSync) {
        int cycleState = 0;
        if (curUserId > 0) {
            if (lastUserId == curUserId) {
                cycleState = 0;
            } else {
                cycleState = 1;
            }
        } else {
            if (hasSync) {
                cycleState = 0;
            } else {
                cycleState = 2;
            }
        }
        return cycleState;
    }

    /**
     * Runs once sync finishes. It notifies the calendar module, syncs the user config, posts the
     * token and sync-complete events, and opens home only if the login config asked for it. It
     * keeps the application context rather than an activity.
     */
    private class SyncSuccessCallback implements ActivityListener {
        private boolean openHomeAfterSync;
        private Context appContext;
        private int cycleState;
        private final LocalUserStore accountManager;

        public SyncSuccessCallback(Context appContext, boolean openHomeAfterSync, int cycleState) {
            this.appContext = appContext.getApplicationContext();
            this.openHomeAfterSync = openHomeAfterSync;
            this.cycleState = cycleState;
            accountManager = LocalUserStore.getInstance(appContext);
        }

        @Override
        public void onActivity(Activity activity) {
            Logger.info(TAG, "同步成功");
            try {
                ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).onSyncSuccess();
                UserSyncManager.getInstance().syncUserConfig();
                YoungModeUtils.saveHasLoveSetting(appContext, -1);
                new UserSyncTask().execute();
                EventBus.getDefault().post(new TokenEvent(2, cycleState));
                EventBus.getDefault().post(new SyncCompleteEvent());
                Logger.info(TAG, "进入首页:" + openHomeAfterSync);
                if (openHomeAfterSync) {
                    ProtocolInterpreter.getDefault().create(AccountRouterStub.class).jumpToHomeActivity();
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * 获取socket连接用的token（virtual token）
     */
    public String getSocketVirtualToken(long userId){
        String deviceId = DisplayUtil.getDeviceId(AppContext.getContext());
        String appVersion = AppInfoUtil.getVersionName(AppContext.getContext());
        String ret = "";
        try {
            ret = EncryptUtils.encrypt(deviceId+EncryptUtils.encrypt("__VIRTUAL_CLIENT__")+appVersion+userId);
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
        return ret;
    }

    /**
     * Keeps the mall account's user info (JSON) with the local account data.
     */
    public void saveFhUserInfo(String userInfos) {
        LocalUserStore.getInstance(AppContext.getContext()).putString("fh_user_info", userInfos);
    }
}
