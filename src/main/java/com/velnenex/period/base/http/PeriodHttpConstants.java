package com.velnenex.period.base.http;

/**
 * Shared HTTP constants of the app's API calls.
 */
public class PeriodHttpConstants {

    /**
     * The path of the signed user-data calls: their URLs also carry the user's ids (myuid,
     * tbUserId).
     */
    public static final String SIGN_PATH = "/v2/sign";
}
