package com.oblatia.framework.notifycation;

import android.app.PendingIntent;
import android.content.Intent;

/**
 * 通知的内容：标题、正文、id、点击打开的 Intent、删除时发出的 PendingIntent，
 * update 为 true 时是更新已显示的通知（不再响铃）。
 */
public class BaseNotifycationModel {

    private String title;
    private String content;
    private int notifyId;
    private Intent intent;
    private PendingIntent deleteIntent;
    private boolean update;

    private BaseNotifycationModel(Builder builder) {
        this.title = builder.title;
        this.content = builder.content;
        this.notifyId = builder.notifyId;
        this.intent = builder.intent;
        this.deleteIntent = builder.deleteIntent;
        this.update = builder.update;
    }

    public static Builder newBuilder() {
        return new Builder();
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

    public Intent getIntent() {
        return intent;
    }

    public PendingIntent getDeleteIntent() {
        return deleteIntent;
    }

    public boolean isUpdate() {
        return update;
    }

    public static class Builder {
        private String title;
        private String content;
        private int notifyId;
        private Intent intent;
        private PendingIntent deleteIntent;
        private boolean update;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setNotifyId(int notifyId) {
            this.notifyId = notifyId;
            return this;
        }

        public Builder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public Builder setDeleteIntent(PendingIntent deleteIntent) {
            this.deleteIntent = deleteIntent;
            return this;
        }

        public Builder setUpdate(boolean update) {
            this.update = update;
            return this;
        }

        public BaseNotifycationModel build() {
            return new BaseNotifycationModel(this);
        }
    }
}
