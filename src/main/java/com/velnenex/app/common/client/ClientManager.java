package com.velnenex.app.common.client;

/**
 * Gives the app's {@link ClientInfo}.
 */
public class ClientManager {
    private static final ClientInfo CLIENT_INFO = new ClientInfo();

    public static ClientInfo getClientInfo() {
        return CLIENT_INFO;
    }
}
