package com.oblatia.framework.app;

import android.content.Context;

import com.oblatia.framework.summer.IFramework;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * The signed-in user and the app's mode, as the app answers them through the framework protocol
 * (key "IFrameworkFunction"). The user id is the real one when signed in, else the virtual
 * (guest) one; likewise the token.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private volatile String oaid;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    private IFramework framework() {
        return ProtocolInterpreter.getDefault().create(IFramework.class);
    }

    private com.velnenex.framework.summer.IFramework accounts() {
        return ProtocolInterpreter.getDefault().create(com.velnenex.framework.summer.IFramework.class);
    }

    public static AccountSession getAccountSession() {
        return new AccountSession(INSTANCE.getUserId());
    }

    public int getMode() {
        return framework().getMode();
    }

    public String getMode2() {
        return framework().getMode2();
    }

    public long getRealUserId() {
        return framework().getRealUserId();
    }

    public long getVirtualUserId() {
        return framework().getVirtualUserId();
    }

    public long getUserId() {
        long real = getRealUserId();
        return real > 0 ? real : getVirtualUserId();
    }

    public long getUid() {
        return getUserId();
    }

    public String getRealToken() {
        return framework().getRealToken();
    }

    public String getVirtualToken() {
        return accounts().getVirtualToken();
    }

    public String getToken() {
        String token = getRealToken();
        return token != null && token.length() > 0 ? token : getVirtualToken();
    }

    public String getUserToken() {
        return getToken();
    }

    public String getBBID() {
        return framework().getBBID();
    }

    public String getBabyBirthday() {
        return framework().getBabyBirthday();
    }

    public String getBbDay() {
        return framework().getBbDay();
    }

    public String getOaid() {
        if (oaid != null && oaid.length() > 0) {
            return oaid;
        }
        String fromApp = framework().getOaid();
        return fromApp == null ? "" : fromApp;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public boolean isYoungMode() {
        return framework().isYoungMode();
    }

    public boolean isOpenAdRecommand() {
        return framework().isOpenAdRecommand();
    }

    public boolean isOpenEcoRecommend() {
        return framework().isOpenEcoRecommend();
    }

    public boolean isOpenPersonalRecommand() {
        return framework().isOpenPersonalRecommand();
    }

    public void showToastAction(Context context, String message) {
        framework().showToastAction(context, message);
    }

    /** The current account's id. */
    public static class AccountSession {
        private final long userId;

        public AccountSession(long userId) {
            this.userId = userId;
        }

        public long getUserId() {
            return userId;
        }

        public String getUserIdStr() {
            return String.valueOf(userId);
        }
    }
}
