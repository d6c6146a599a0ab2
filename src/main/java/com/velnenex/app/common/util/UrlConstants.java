package com.velnenex.app.common.util;

/**
 * Marks in the app's URLs.
 */
public class UrlConstants {
    /** A URL with this path part gets the user's ids added. */
    public static final String SIGN_URL_TAG = "/sign/";
}
