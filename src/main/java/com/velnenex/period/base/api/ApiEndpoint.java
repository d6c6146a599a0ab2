package com.velnenex.period.base.api;

/**
 * Endpoints of the app's account and push servers used by the app shell.
 */
public class ApiEndpoint extends ApiEndpointBase {

    public static final ApiEndpoint ME_GET = new ApiEndpoint("https://users.backend.example", "/me", 0);
    public static final ApiEndpoint ME_PUT = new ApiEndpoint("https://users.backend.example", "/me", 2);
    public static final ApiEndpoint DOOR_GET = new ApiEndpoint("https://data.backend.example", "/door", 0);
    public static final ApiEndpoint SPREAD_POST = new ApiEndpoint("https://data.backend.example", "/spread", 1);
    public static final ApiEndpoint CID_COLLECT_POST = new ApiEndpoint("https://pushlog.backend.example", "/cid_collect", 1);

    public ApiEndpoint(String host, String path, int type) {
        super(host, path, type);
    }
}
