package com.oblatia.message.ui.msg.youma;

import com.oblatia.framework.http.host.BaseApi;

/**
 * 柚妈消息的页面地址。
 */
public class API extends BaseApi {
    public static API URL_HELP = new API("https://view.api.example", "/help/message", 0);

    public API(String host, String uri, int method) {
        super(host, uri, method);
    }
}
