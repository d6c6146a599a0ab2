/*
 * Declares the chat screens' remote endpoints as shared static API instances. Each one pairs a
 * host and a path with an integer method code, and the constructor hands all three to BaseApi
 * unchanged.
 */
package com.oblatia.message.ui.chat;

import com.oblatia.framework.http.host.BaseApi;

public class API extends BaseApi {

    /**
     * 举报聊天界面
     */
    public static API POST_METHOD_REPORT_CHAT = new API("https://data.api.example", "/chatreport", 1);

    /**
     * 加为好友(发送好友邀请)
     */
    public static API PUT_METHOD_ADD_FRIEND = new API("https://users.api.example", "/userfriends", 2);

    /**
     * 获取个人基本信息
     */
    public static API GET_SERVER_DATA_PERSONAL = new API("https://users.api.example", "/userhomepage", 0);

    /**
     * 举报页面
     */
    public static API REPORT_H5 = new API("https://view.api.example", "/01/report?uid=", 0);

    public API(String host, String path, int method) {
        super(host, path, method);
    }
}
