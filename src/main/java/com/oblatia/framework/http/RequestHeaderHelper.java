package com.oblatia.framework.http;

import android.content.Context;

import com.oblatia.framework.app.AppManager;

/**
 * Puts the current user's token and mode on a request: the signed-in user's token when there is
 * one, else the guest's virtual token.
 */
public class RequestHeaderHelper {

    public static BizHttpProtocol applyAuthHeaders(Context context, BizHttpProtocol protocol) {
        if (protocol == null) {
            return null;
        }
        AppManager manager = AppManager.getInstance();
        String realToken = manager.getRealToken();
        boolean signedIn = realToken != null && realToken.length() > 0;
        if (signedIn) {
            protocol.setTokenType(0);
            protocol.setToken(realToken);
        } else {
            protocol.setTokenType(1);
            protocol.setToken(manager.getVirtualToken());
        }
        protocol.setMode(manager.getMode());
        return protocol;
    }
}
