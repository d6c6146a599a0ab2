package com.velnenex.ui;

/**
 * A sync page listener given by the login flow (AccountLoginStub).
 */
public interface ActivityListener extends onSyncListener {
}
