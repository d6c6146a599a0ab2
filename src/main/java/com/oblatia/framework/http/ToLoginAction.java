package com.oblatia.framework.http;

/**
 * The action "the server wants the user to sign in": FrameworkHttpInterceptor opens the intent
 * registered for it.
 */
public class ToLoginAction {

    /** HTTP status and server code that mean the sign-in is missing or expired. */
    public static final int HTTP_UNAUTHORIZED = 401;
    public static final int CODE_TOKEN_INVALID = 11;
}
