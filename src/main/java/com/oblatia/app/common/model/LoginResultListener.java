package com.oblatia.app.common.model;

import java.util.HashMap;

/**
 * Told how a login ended.
 */
public interface LoginResultListener {
    void onLoginSuccess(int loginSucceedCode, HashMap extra);

    void onLoginFailed();
}
