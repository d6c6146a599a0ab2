/*
 * Carries one load result from QaAssistantController to the activity.
 */
package com.oblatia.message.ui.msg.qa;

import com.oblatia.message.model.MessageAdapterModel;

import java.util.List;

/**
 * 问答-加载数据结果事件
 *
 */
public class QaResultEvent {

    /**
     * Null when no messages were found.
     */
    public final List<MessageAdapterModel> data;
    /**
     * True for an older page to prepend, false for the first load.
     */
    public final boolean isAppend;
    public final boolean hasMore;

    public QaResultEvent(List<MessageAdapterModel> data, boolean isAppend, boolean hasMore) {
        this.data = data;
        this.isAppend = isAppend;
        this.hasMore = hasMore;
    }
}
