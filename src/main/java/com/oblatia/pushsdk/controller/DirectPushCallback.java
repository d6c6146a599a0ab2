/*
 * Forwards each push SDK event straight to the matching PushRegistrationController method, with no
 * follow-up action. Only onRegistered catches exceptions; the other methods let the controller's
 * exceptions reach the caller. StatefulPushCallback wraps the same calls and also drives
 * PushRegIdManager.
 */
package com.oblatia.pushsdk.controller;

import com.oblatia.pushsdk.callback.PushSdkCallback;
import com.oblatia.pushsdk.model.PushMsgModel;

class DirectPushCallback implements PushSdkCallback {

    final PushRegistrationController owner;

    DirectPushCallback(PushRegistrationController owner) {
        this.owner = owner;
    }

    @Override
    public void onAliasSet(String regId, int pushClientType) {
        this.owner.onAliasSet(regId, pushClientType);
    }

    @Override
    public void onAliasFailed(String regId, int pushClientType) {
        this.owner.onAliasFailed(regId, pushClientType);
    }

    @Override
    public void onRegFailed(String regId, int pushClientType) {
        this.owner.onRegFailed(regId, pushClientType);
    }

    @Override
    public void onRegistered(String regId, int pushClientType) {
        try {
            this.owner.onRegistered(regId, pushClientType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageArrived(PushMsgModel pushMessage, int pushClientType) {
        this.owner.onMessageArrived(pushMessage, pushClientType);
    }
}
