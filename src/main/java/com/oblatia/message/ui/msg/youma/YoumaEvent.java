package com.oblatia.message.ui.msg.youma;

import com.oblatia.message.model.MessageAdapterModel;

import java.util.List;

/**
 * 妈呀消息加载结果；isLoadMore 为 true 时是加载更早的消息，list 为空表示没有数据
 */
public class YoumaEvent {
    public List<MessageAdapterModel> list;
    public boolean isLoadMore;

    public YoumaEvent(List<MessageAdapterModel> list, boolean isLoadMore) {
        this.list = list;
        this.isLoadMore = isLoadMore;
    }
}
