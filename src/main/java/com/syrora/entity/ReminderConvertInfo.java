package com.syrora.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One reminder to report to the message server. uniqueIdentify ties the server's answer to it;
 * operationSuc is set once the server took it.
 */
@Keep
public class ReminderConvertInfo implements Serializable {

    private static final long serialVersionUID = -8567335127711440474L;

    @SerializedName("unique_identify")
    private String uniqueIdentify;
    @SerializedName("remind_type")
    private int remindType;
    @SerializedName("remind_time")
    private long remindTime;
    @SerializedName("content")
    private String content;
    @SerializedName("operation_suc")
    private boolean operationSuc;

    public String getUniqueIdentify() {
        return uniqueIdentify;
    }

    public void setUniqueIdentify(String uniqueIdentify) {
        this.uniqueIdentify = uniqueIdentify;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isOperationSuc() {
        return operationSuc;
    }

    public void setOperationSuc(boolean operationSuc) {
        this.operationSuc = operationSuc;
    }
}
