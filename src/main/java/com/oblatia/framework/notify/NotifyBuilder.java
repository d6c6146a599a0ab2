package com.oblatia.framework.notify;

import android.app.PendingIntent;
import android.content.Intent;

/**
 * What one notification shows: title, text, id, and what a tap opens (the activity intent when
 * set, else the pending intent).
 */
public class NotifyBuilder {
    private String title;
    private String content;
    private int notifyId;
    private PendingIntent pendingIntent;
    private Intent intent;

    public static NotifyBuilder newBuilder() {
        return new NotifyBuilder();
    }

    public NotifyBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public NotifyBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public NotifyBuilder setNotifyId(int notifyId) {
        this.notifyId = notifyId;
        return this;
    }

    public NotifyBuilder setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
        return this;
    }

    public NotifyBuilder setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public NotifyBuilder build() {
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public Intent getIntent() {
        return intent;
    }
}
