package com.oblatia.message.event;

/**
 * 要求关闭消息页面（无数据）。
 */
public class FinishMessageActvityEvent {
    public FinishMessageActvityEvent() {
    }
}
