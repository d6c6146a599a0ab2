package com.oblatia.app.common.event;

/**
 * Posted on the event bus: a login succeeded.
 */
public class LoginSuccessEvent {
}
