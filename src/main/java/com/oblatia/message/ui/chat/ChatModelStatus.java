package com.oblatia.message.ui.chat;

/**
 * 发送短消息状态<br/>
 *
 */
public class ChatModelStatus {

    /** 发送中 **/
    public static final int SENDING = 0;

    /** 已发送 **/
    public static final int SENDED = 1;

    /** 发送失败 **/
    public static final int SEND_FAIL = 2;
}
