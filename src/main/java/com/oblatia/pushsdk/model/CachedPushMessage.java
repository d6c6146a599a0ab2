package com.oblatia.pushsdk.model;

import android.content.Intent;

/**
 * 回调注册之前收到的推送广播，等回调注册后再分发。
 */
public class CachedPushMessage {
    private int pushClientType;
    private Intent intent;

    public int getPushClientType() {
        return pushClientType;
    }

    public void setPushClientType(int pushClientType) {
        this.pushClientType = pushClientType;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
