package com.oblatia.framework.statistics.apm.controller;

import java.util.UUID;

/**
 * The statistics session id: one id per app session, renewed by resetSessionId() (when the app
 * comes back from the background).
 */
public class SessionCreator {

    private static final SessionCreator INSTANCE = new SessionCreator();
    private volatile String sessionId = newId();

    public static SessionCreator getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String resetSessionId() {
        sessionId = newId();
        return sessionId;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
