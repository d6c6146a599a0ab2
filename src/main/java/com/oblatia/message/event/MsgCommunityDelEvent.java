package com.oblatia.message.event;

/**
 * 社区消息被删除（无数据）。
 */
public class MsgCommunityDelEvent {
    public MsgCommunityDelEvent() {
    }
}
