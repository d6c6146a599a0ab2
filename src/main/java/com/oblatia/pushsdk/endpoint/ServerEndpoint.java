/*
 * Declares the two push server endpoints as shared static HostApi instances. Each is built from a
 * base address, a path and a method code, all passed to HostApi.
 */
package com.oblatia.pushsdk.endpoint;

import com.oblatia.framework.http.host.HostApi;

/**
 * 推送相关的服务端接口
 */
public class ServerEndpoint extends HostApi {

    public static ServerEndpoint userEndpoint = new ServerEndpoint(
            "https://users.api.example", "/v2/push", 1);

    public static ServerEndpoint circleEndpoint = new ServerEndpoint(
            "https://circle.api.example", "/user_cid_channel", 1);

    public ServerEndpoint(String url, String path, int method) {
        super(url, path, method);
    }
}
