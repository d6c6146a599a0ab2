/*
 * Carries one loaded page of adapter rows from the controller to its subscriber, with a flag
 * telling whether the rows extend the shown list or replace it.
 */
package com.oblatia.message.ui.msg.community;

import com.oblatia.message.model.MessageYouzijieItem;

import java.util.List;

public class CommuntiyNewEvent {
    /**
     * Null when no stored messages were found.
     */
    private List<MessageYouzijieItem> mDatas;
    private boolean isAppend;

    public CommuntiyNewEvent(List<MessageYouzijieItem> mDatas, boolean isAppend) {
        this.mDatas = mDatas;
        this.isAppend = isAppend;
    }

    public List<MessageYouzijieItem> getDatas() {
        return mDatas;
    }

    public boolean isAppend() {
        return isAppend;
    }

    public void setAppend(boolean append) {
        isAppend = append;
    }

    public void setDatas(List<MessageYouzijieItem> mDatas) {
        this.mDatas = mDatas;
    }
}
