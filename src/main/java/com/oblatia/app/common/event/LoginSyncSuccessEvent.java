package com.oblatia.app.common.event;

/**
 * Posted on the event bus: the data sync after a login succeeded.
 */
public class LoginSyncSuccessEvent {
}
