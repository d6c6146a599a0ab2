/*
 * Holds shared endpoint definitions for the friend-follow requests. Each one pairs the same users
 * host and the "/userfriends" path with a different method code that is passed to BaseApi.
 */
package com.oblatia.message.ui.msg.dynamicfollow;

import com.oblatia.framework.http.host.BaseApi;

public class API extends BaseApi {
    public static API GET_METHOD_FRINED_THING = new API("https://users.host.example", "/userfriends", 0);
    public static API PUT_METHOD_ADD_FRIEND = new API("https://users.host.example", "/userfriends", 2);
    public static API POST_METHOD_ADD_FRIEND = new API("https://users.host.example", "/userfriends", 1);

    public API(String host, String uri, int method) {
        super(host, uri, method);
    }
}
