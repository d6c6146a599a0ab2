package com.syrora.common;

/**
 * Told whether the user signed in on the login screen.
 */
public interface IFhLoginListener {

    void onLoginResult(boolean success);
}
