package com.velnenex.period.base.http;

/**
 * Pages of the app's own site shown in the base screens.
 */
public class ApiUrl extends BaseApiUrl {

    public static final ApiUrl USER_AGREEMENT = new ApiUrl("https://h5.m.oblatia.com", "/help/user-agreement.html", 0);
    public static final ApiUrl PRIVACY_POLICY = new ApiUrl("https://h5.m.oblatia.com", "/help/privacy-policy.html", 0);

    public ApiUrl(String host, String path, int method) {
        super(host, path, method);
    }
}
