package com.velnenex.ui.activity.user.login.event;

/**
 * Posted once a login has been saved; the login page closes.
 */
public class LoginFinishEvent {
}
