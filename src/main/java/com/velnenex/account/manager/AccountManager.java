package com.velnenex.account.manager;

import android.content.Context;

import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.storage.AccountConfig;
import com.velnenex.account.storage.AccountDataSaver;

/**
 * Local account chores of the app shell: the temporary token of older versions and the user's
 * level.
 */
public class AccountManager {
    private static AccountManager instance;
    private final Context context;

    private AccountManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    /**
     * A temporary token kept by an older version becomes the guest token when there is none yet.
     */
    public void syncTempToken(String tempToken) {
        if (StringUtils.isEmpty(tempToken)) {
            return;
        }
        AccountConfig config = AccountConfig.getInstance(context);
        if (StringUtils.isEmpty(config.getIdVirtualToken())) {
            config.setIdVirtualToken(tempToken);
        }
    }

    public int getUserLevel() {
        return AccountDataSaver.getInstance(context).getUserRank();
    }
}
