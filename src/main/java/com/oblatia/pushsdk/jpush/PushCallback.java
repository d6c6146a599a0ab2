/*
 * Receives JPush events: decoded messages, registration ids, and alias or tag confirmations.
 */
package com.oblatia.pushsdk.jpush;

import com.oblatia.pushsdk.model.PushMsgModel;

public interface PushCallback {

    void onMessageReceived(PushMsgModel pushMsgModel);

    void onRegistered(String clientId);

    void onAliasSet(String aliasName);

    void onTagSet(String tagName);
}
