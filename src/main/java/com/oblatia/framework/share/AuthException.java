package com.oblatia.framework.share;

/**
 * A failed platform sign-in: the SDK's action code and its message.
 */
public class AuthException extends Exception {
    private final int errorCode;

    public AuthException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
