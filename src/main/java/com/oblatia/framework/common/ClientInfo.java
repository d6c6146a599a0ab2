package com.oblatia.framework.common;

import com.oblatia.app.common.support.UserManager;

/**
 * The client id the framework's requests carry in their header (the one UserManager keeps).
 */
public class ClientInfo {

    public static String getClient() {
        return UserManager.getInstance().getClient();
    }
}
