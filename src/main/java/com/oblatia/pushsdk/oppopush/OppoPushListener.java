/*
 * Callbacks for OPPO push registration results, incoming messages and alias confirmation.
 */
package com.oblatia.pushsdk.oppopush;

import com.oblatia.pushsdk.model.PushMsgModel;

public interface OppoPushListener {

    void onRegistered(String regId);

    void onRegisterFailed(int code, String errMsg);

    void onMessage(PushMsgModel msgModel);

    void onAliasSet(String alias);
}
