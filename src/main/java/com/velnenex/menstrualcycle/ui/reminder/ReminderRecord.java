/*
 * Plain mutable holder with public fields and no behaviour. It groups a reminder's id, type, text
 * and schedule fields with a PendingIntent and a trigger time.
 */
package com.velnenex.menstrualcycle.ui.reminder;

import android.app.PendingIntent;

import java.util.Calendar;

public class ReminderRecord{
    //提醒id
    public long id;

    //提醒日期
    public Calendar calendar;

    //提醒类型码
    public int type;

    //提醒action
    public String reminderClass;

    //日期和时间判断
    public Calendar alarmTime;

    public PendingIntent pendingIntent;
    public long triggerTime;

    //是否开启
    public int enabled;

    //重复规则
    public int repeatRule;

    //提醒内容
    public String content;

    //时间
    public int timeOfDay;

    //提醒类型
    public int reminderType;
}
