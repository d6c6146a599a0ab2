package com.velnenex.account.protocol.impl;

import android.content.Context;
import android.content.Intent;

import com.oblatia.framework.summer.Protocol;
import com.velnenex.account.storage.AccountDataSaver;
import com.velnenex.account.store.LocalUserStore;
import com.velnenex.ui.activity.my.feedback.FeedBackActivity;

/**
 * What the app module asks of the account module (summer key "appCallAccount").
 */
@Protocol("appCallAccount")
public class AppModuleCallImpl {

    public Intent getFeedBackActivityIntent(Context context) {
        return FeedBackActivity.getNotifyIntent(context);
    }

    public boolean getHasWalkBingPhone(Context context) {
        return AccountDataSaver.getInstance(context).hasWalkBingPhone();
    }

    public void setHasWalkBingPhone(Context context, boolean hasWalkBindPhone) {
        AccountDataSaver.getInstance(context).setHasWalkBingPhone(hasWalkBindPhone);
    }

    /**
     * The temporary token kept from before the account existed; "" when there is none.
     */
    public String getTemToken(Context context) {
        return LocalUserStore.getInstance(context).getString("token_temp", "");
    }
}
