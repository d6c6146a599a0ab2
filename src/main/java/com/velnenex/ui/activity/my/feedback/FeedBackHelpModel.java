package com.velnenex.ui.activity.my.feedback;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A suggested question of the feedback chat with its answer; calendar is when it was published
 * (the list is sorted by it).
 */
public class FeedBackHelpModel implements Serializable {
    public String question;
    public String content;
    private Calendar calendar = Calendar.getInstance();

    public Calendar getCalendar() {
        return calendar;
    }
}
