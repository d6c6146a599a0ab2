package com.talvotix.callback;

/**
 * Receives the converted Taobao rebate link (null when the conversion failed) and the server's
 * message.
 */
public interface TbConverLinkCallback {

    void converToLink(String data, String msg);
}
