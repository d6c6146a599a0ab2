/*
 * Forwards push SDK events to PushRegistrationController and then reacts to the outcome through
 * PushRegIdManager.updatePushClient. After a successful onRegistered it requests an update. After
 * a registration failure on a non-base type, it first switches the stored type back to the base
 * type. After an alias failure on a non-base type, it requests an update without changing the
 * type. Each method catches and prints any exception, so nothing propagates back to the push SDK.
 */
package com.oblatia.pushsdk.controller;

import com.oblatia.pushsdk.PushRegIdManager;
import com.oblatia.pushsdk.callback.PushSdkCallback;
import com.oblatia.pushsdk.model.PushMsgModel;

class StatefulPushCallback implements PushSdkCallback {

    final PushRegistrationController owner;

    StatefulPushCallback(PushRegistrationController owner) {
        this.owner = owner;
    }

    @Override
    public void onAliasSet(String regId, int pushClientType) {
        try {
            this.owner.onAliasSet(regId, pushClientType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAliasFailed(String regId, int pushClientType) {
        try {
            this.owner.onAliasFailed(regId, pushClientType);
            //非基础渠道时重新设置
            if (pushClientType != this.owner.clientTypeStore.getBaseType()) PushRegIdManager.getInstance().updatePushClient();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRegFailed(String regId, int pushClientType) {
        try {
            this.owner.onRegFailed(regId, pushClientType);
            //回退到基础渠道，重新设置
            if (pushClientType != this.owner.clientTypeStore.getBaseType()) {
                // Example: with base type 2 and a failure for type 7, the current type becomes 2
                // before updatePushClient runs. A failure for type 2 itself changes nothing and
                // triggers no update.
                this.owner.clientTypeStore.setType(this.owner.clientTypeStore.getBaseType());
                PushRegIdManager.getInstance().updatePushClient();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRegistered(String regId, int pushClientType) {
        try {
            this.owner.onRegistered(regId, pushClientType);
            // Reached only if saving the id and notifying callbacks did not throw.
            PushRegIdManager.getInstance().updatePushClient();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageArrived(PushMsgModel pushMessage, int pushClientType) {
        try {
            this.owner.onMessageArrived(pushMessage, pushClientType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
