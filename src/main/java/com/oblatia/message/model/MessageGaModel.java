package com.oblatia.message.model;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计用：把消息的 uri 拆成路径和参数。
 */
public class MessageGaModel {
    private String uriPath = "";
    private final Map<String, String> uriUrlParams = new HashMap<>();

    public MessageGaModel(String uri) {
        if (uri == null || uri.length() == 0) {
            return;
        }
        try {
            Uri parsed = Uri.parse(uri);
            uriPath = parsed.getPath() == null ? "" : parsed.getPath();
            for (String name : parsed.getQueryParameterNames()) {
                uriUrlParams.put(name, parsed.getQueryParameter(name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getUriPath() {
        return uriPath;
    }

    public Map<String, String> getUriUrlParams() {
        return uriUrlParams;
    }
}
