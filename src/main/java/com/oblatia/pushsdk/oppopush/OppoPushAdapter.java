/*
 * Connects the OPPO channel to the PushAdapter interface by handing registration, alias setting
 * and the support check to the OppoPushManager singleton. init does nothing, and the push type is
 * PushChannel.OPPO.
 */
package com.oblatia.pushsdk.oppopush;

import android.content.Context;

import com.oblatia.pushsdk.PushAdapter;
import com.oblatia.pushsdk.PushChannel;

public class OppoPushAdapter implements PushAdapter {
    public void register(Context context, String accessId, String accessKey) {
        OppoPushManager.getInstance().register(context,accessId,accessKey);
    }

    @Override
    public void addAlias(long uid, boolean test) {
        OppoPushManager.getInstance().addAliasWithTest(uid, test);
    }

    @Override
    public void init() {

    }

    @Override
    public int getPushType() {
        return PushChannel.OPPO;
    }

    public boolean isSupported(Context context) {
        return OppoPushManager.getInstance().isSupported(context);
    }
}
