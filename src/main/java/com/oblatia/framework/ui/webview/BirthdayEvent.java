package com.oblatia.framework.ui.webview;

/**
 * A page set the user's birthday.
 */
public class BirthdayEvent {
    public final String birthday;

    public BirthdayEvent(String birthday) {
        this.birthday = birthday;
    }
}
