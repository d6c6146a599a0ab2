package com.oblatia.message.notifycation;

import android.app.PendingIntent;
import android.content.Intent;

/**
 * 已显示的通知：id、点击 Intent、清除时的 PendingIntent 和消息类型，用于之后更新同类通知。
 */
public class NotifyCacheModel {
    private int notifyId;
    private Intent intent;
    private PendingIntent pendingIntent;
    private int type;

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
