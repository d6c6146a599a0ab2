package com.oblatia.message.ui.msg.tool;

import com.oblatia.framework.http.host.BaseApi;

/**
 * 小工具消息的接口。
 */
public class MsgToolAPI extends BaseApi {
    /** 小工具消息点击上报 */
    public static MsgToolAPI POST_MSG_TOOL_CLICK = new MsgToolAPI("https://applet.service.example", "/message/click", 1);

    public MsgToolAPI(String host, String uri, int method) {
        super(host, uri, method);
    }
}
