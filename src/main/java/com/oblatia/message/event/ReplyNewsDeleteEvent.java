package com.oblatia.message.event;

/**
 * 资讯回复被删除（无数据）。
 */
public class ReplyNewsDeleteEvent {
    public ReplyNewsDeleteEvent() {
    }
}
