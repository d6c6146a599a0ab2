package com.velnenex.menstrualcycle.ui.reminder;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

/**
 * One stored reminder. The screens know its fields under two names each (reminderType/type,
 * enabled/isOpen, repeatRule/config, timeOfDay/timeText/time, alarmTime/calendar/startTime,
 * content/title); {@link #unify()} makes the names agree, taking the one that was changed, and
 * ReminderDataManager calls it on every save and load.
 * <ul>
 * <li>repeatRule: for a custom reminder seven colon-separated weekday flags ("1:0:1:0:0:0:0"), for
 * the period reminder the number of days before the start, minus one;</li>
 * <li>timeOfDay: "HH:mm";</li>
 * <li>alarmTime: the next time the reminder fires (null when unknown).</li>
 * </ul>
 */
public class ReminderModel implements Serializable {
    public long id = -1;
    public int reminderType;
    public int type;
    public boolean enabled;
    public boolean isOpen;
    public String repeatRule;
    public String config;
    public String timeOfDay;
    public String timeText;
    public String time;
    public Calendar alarmTime;
    public Calendar calendar;
    public Calendar startTime;
    public String content;
    public String title;

    private transient int lastType;
    private transient String lastRepeatRule;
    private transient String lastTime;
    private transient Calendar lastAlarmTime;
    private transient String lastContent;

    public void setType(int type) {
        this.type = type;
        this.reminderType = type;
    }

    /**
     * Sets the type and its default text and time.
     */
    public void initByType(int type) {
        setType(type);
        if (type == ReminderType.TYPE_PERIOD_ADVANCE) {
            timeOfDay = MenstrualReminderController.defaultStartTime;
        } else if (type == ReminderType.TYPE_OVULATION) {
            timeOfDay = MenstrualReminderController.defaultEndTime;
        } else if (timeOfDay == null) {
            timeOfDay = "08:00";
        }
        if (repeatRule == null) {
            repeatRule = type == ReminderType.TYPE_WEEKLY ? "0:0:0:0:0:0:0" : MenstrualReminderController.defaultRepeat;
        }
    }

    /**
     * The time picked in a reminder dialog; daysBefore goes to repeatRule as it is.
     */
    public void setReminderTime(int daysBefore, int hour, int minute) {
        repeatRule = String.valueOf(daysBefore);
        timeOfDay = String.format(Locale.US, "%02d:%02d", hour, minute);
        unify();
    }

    public int getHour() {
        return Integer.parseInt(currentTime().split(":")[0]);
    }

    public int getMinute() {
        return Integer.parseInt(currentTime().split(":")[1]);
    }

    private String currentTime() {
        unify();
        return timeOfDay == null ? "08:00" : timeOfDay;
    }

    private static boolean changed(Object value, Object last) {
        return value != null && !value.equals(last);
    }

    /**
     * Makes every pair of names hold the same value; the name whose value differs from the last
     * unified one wins. enabled is the switch; isOpen follows it.
     */
    public void unify() {
        int newType = type != lastType ? type : reminderType;
        type = newType;
        reminderType = newType;
        isOpen = enabled;
        String rule = changed(config, lastRepeatRule) ? config : changed(repeatRule, lastRepeatRule) ? repeatRule : (repeatRule != null ? repeatRule : config);
        repeatRule = rule;
        config = rule;
        String t = changed(timeText, lastTime) && isTime(timeText) ? timeText
                : changed(time, lastTime) && isTime(time) ? time
                : changed(timeOfDay, lastTime) ? timeOfDay : (timeOfDay != null ? timeOfDay : isTime(time) ? time : null);
        timeOfDay = t;
        time = t;
        if (timeText == null || isTime(timeText)) {
            timeText = t;
        }
        Calendar c = changed(calendar, lastAlarmTime) ? calendar : changed(startTime, lastAlarmTime) ? startTime
                : changed(alarmTime, lastAlarmTime) ? alarmTime : (alarmTime != null ? alarmTime : calendar != null ? calendar : startTime);
        alarmTime = c;
        calendar = c;
        startTime = c;
        String text = changed(title, lastContent) ? title : changed(content, lastContent) ? content : (content != null ? content : title);
        content = text;
        title = text;
        lastType = newType;
        lastRepeatRule = rule;
        lastTime = t;
        lastAlarmTime = c;
        lastContent = text;
    }

    private static boolean isTime(String value) {
        return value != null && value.matches("\\d{1,2}:\\d{2}");
    }

    @Override
    public String toString() {
        return "ReminderModel{id=" + id + ", type=" + reminderType + ", enabled=" + enabled + ", repeatRule=" + repeatRule
                + ", time=" + timeOfDay + ", alarmTime=" + (alarmTime == null ? null : alarmTime.getTime()) + ", content=" + content + "}";
    }
}
