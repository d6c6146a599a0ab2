package com.velnenex.menstrualcycle.ui.reminder;

import java.util.Calendar;

/**
 * A reminder that has fired: which stored reminder (reminderId), under which code (the intent
 * action, e.g. 1010), with which notification id and text, and when.
 */
public class Reminder {
    public long reminderId;
    public int notifyId;
    public int code;
    public int type;
    public String content;
    public Calendar calendar;

    public void setType(int type) {
        this.type = type;
    }
}
