/*
 * Carries a list of tool messages to EventBus subscribers, where a null list means no messages
 * were found. isAppend marks a load-more page rather than a fresh list. isUnread is set only
 * through the three-argument constructor and stays false otherwise.
 */
package com.oblatia.message.ui.msg.tool;

import com.oblatia.message.model.MessageAdapterModel;

import java.util.List;

public class MsgToolResultEvent {
    private boolean isAppend;
    private boolean isUnread;
    private List<MessageAdapterModel> mAdapterModels;

    public List<MessageAdapterModel> getAdapterModels() {
        return this.mAdapterModels;
    }

    public boolean isAppend() {
        return this.isAppend;
    }

    public boolean isUnread() {
        return this.isUnread;
    }

    public void setAdapterModels(List<MessageAdapterModel> adapterModels) {
        this.mAdapterModels = adapterModels;
    }

    public void setAppend(boolean isAppend) {
        this.isAppend = isAppend;
    }

    public MsgToolResultEvent(List<MessageAdapterModel> adapterModels, boolean isAppend) {
        this.mAdapterModels = adapterModels;
        this.isAppend = isAppend;
    }

    public MsgToolResultEvent(List<MessageAdapterModel> adapterModels, boolean isAppend, boolean isUnread) {
        this.mAdapterModels = adapterModels;
        this.isAppend = isAppend;
        this.isUnread = isUnread;
    }
}
