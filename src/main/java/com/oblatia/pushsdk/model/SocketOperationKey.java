package com.oblatia.pushsdk.model;

/**
 * 长连接消息的操作类型
 */
public enum SocketOperationKey {
    RECEIVE_CHAT_MSG,
    RECEIVE_CHAT_RESPONE_MSG,
    MSG_CHAT_PUBLIC_RESP,
    RECEIVE_CHAT_OFFLINE_MSG,
    RECEIVE_STATUS_MSG,
    RECEIVE_PUSH_MSG
}
