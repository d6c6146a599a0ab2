/*
 * Keeps one in-memory registry of alarm reminder records, plus the Android AlarmManager calls that
 * go with it. Callers get the shared instance from getInstance, add records with addReminder and
 * query them with hasReminder. cancelRemindersById later first drops every record for an id from
 * the registry, then cancels each dropped record's PendingIntent. buildReminderIntent packs id,
 * class, context name and trigger time into the extras keyed by the EXTRA_ constants.
 * registerAlarm hands scheduling to the application controller, and isServiceRunning scans the
 * running services.
 */
package com.velnenex.menstrualcycle.ui.reminder;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.menstrualcycle.application.McApplicationController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * 提醒服务controller
 */
public class ReminderServiceController {
    /**
     * Created lazily by getInstance on first use; the reminders list below lives as long as this
     * instance.
     */
    private static ReminderServiceController instance;
    private String TAG = "ReminderServiceController";

    public static ReminderServiceController getInstance() {
        if (instance == null) {
            instance = new ReminderServiceController();
        }
        return instance;
    }

    /**
     * 注册的所有提醒记录
     */
    private List<ReminderRecord> reminders = new ArrayList<ReminderRecord>();
    /**
     * 存放提醒类型，以extra的key存储
     */
    public static final String EXTRA_TYPE = "type";
    /**
     * 存放提醒id，以extra的key存储
     */
    public static final String EXTRA_ID = "id";
    /**
     * 存放context名字，以extra的key存储
     */
    public static final String EXTRA_CONTEXT = "mContext";
    /**
     * 存放提醒时间，以extra的key存储
     */
    public static final String EXTRA_TIME = "time";

    /**
     * 已注册的提醒记录数
     */
    public int getReminderCount() {
        return reminders.size();
    }

    /**
     * 是否有指定提醒,这里只适合用来判断非每周自定提醒
     *
     * @param id     提醒ID
     * @param date   日历
     * @param mType  提醒类型
     * @param mClass 执行的具体类
     * @return
     */
    public boolean hasReminder(long id, Calendar date, int mType, String mClass) {
        try {
            // A record matches only when id, calendar day (per CalendarHelper.isSameDay), type and
            // reminderClass all agree; the first match ends the scan.
            for (ReminderRecord reminderRecord : reminders) {
                if (reminderRecord.id == id
                        && CalendarHelper.isSameDay(reminderRecord.calendar, date)
                        && reminderRecord.type == mType
                        && reminderRecord.reminderClass.equals(mClass)) {
                    return true;
                }
            }

        } catch (Exception e) {
            // Any exception thrown while comparing, for example from a null reminderClass, is
            // reported as no match.
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 添加提醒记录
     *
     * @param record
     */
    public void addReminder(ReminderRecord record) {
        // Records already present by ReminderRecord.equals are not added twice.
        if (!reminders.contains(record)) {
            reminders.add(record);
        }
    }

    /**
     * 根据id移除提醒记录，并返回被移除的记录
     *
     * @param id
     * @return
     */
    private List<ReminderRecord> removeRemindersById(long id) {
        List<ReminderRecord>  list = new ArrayList<>();
        list.clear();
        for(ReminderRecord reminderRecord:reminders){
            if(reminderRecord.id==id){
                list.add(reminderRecord);
            }
        }
        // Removal goes through the iterator because removing inside the for-each loop above would
        // throw ConcurrentModificationException; the records collected first are what the caller
        // cancels.
        Iterator<ReminderRecord> it = reminders.iterator();
        while (it.hasNext()) {
            if (it.next().id == id) {
                it.remove();
            }
        }
        return list;
    }

    /**
     * 取消指定id的所有提醒
     *
     * @param context
     * @param id
     */
    public void cancelRemindersById(Context context, long id) {
        List<ReminderRecord> list = removeRemindersById(id);
        if(list!=null&&list.size()!=0) {
            for (ReminderRecord record : list) {
                // 取消提醒
                LogUtils.logInfoFormatted(TAG, "-----------》取消 提醒 type:" + record.type + "id为：" + id + "  日期：" + record.calendar.getTime().toLocaleString());
                // Each record is already out of the registry at this point; the log line above
                // needs record.calendar to be non-null.
                cancelAlarm(context, record.pendingIntent);
            }
        }
    }

    /**
     * 根据 of 取消一个闹铃,如果是重复闹钟，取消则意味着今后不再提醒
     *
     * @param context
     * @param pi
     */
    public void cancelAlarm(Context context, PendingIntent pi) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // AlarmManager cancels every alarm whose PendingIntent matches this one by
        // Intent.filterEquals, so a repeating alarm stops for good.
        am.cancel(pi);
    }

    /**
     * 构建intent
     *
     * @param mClass
     * @param id
     * @param mContext
     * @param cal
     * @return
     */
    public Intent buildReminderIntent(String mClass, long id, String mContext, Calendar cal) {
        // mClass serves both as the intent action and, below, as the EXTRA_TYPE value, so the type
        // extra is a string here rather than a ReminderType code.
        Intent intent = new Intent(mClass);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TYPE, mClass);
        // A null context name is stored as an empty string, so readers of EXTRA_CONTEXT get a
        // non-null value.
        if (mContext == null) {
            mContext = "";
        }
        intent.putExtra(ReminderServiceController.EXTRA_CONTEXT, mContext);
        // Trigger time is stored as epoch milliseconds.
        intent.putExtra(ReminderServiceController.EXTRA_TIME, cal.getTimeInMillis());
        return intent;
    }

    /**
     * 检验服务是否已经启动 activity manager用来管理app 的activity 和service
     */
    public boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for all running services; the loop keeps scanning after a hit and returns true if
        // any class name ends with the suffix.
        List<ActivityManager.RunningServiceInfo> runningService = manager.getRunningServices(Integer.MAX_VALUE);
        boolean isRunning = false;
        for (ActivityManager.RunningServiceInfo serviceInfo : runningService) {
            // Matches a fully qualified class name whose simple name is "McService".
            if (serviceInfo.service.getClassName().endsWith(".McService")) {
                isRunning = true;
            }
        }
        return isRunning;
    }

    /**
     * 注册一个闹铃
     *
     * @param context
     * @param mAction,     action
     * @param cal,         提醒时间
     * @param id,          提醒id
     * @param mContext,    上下文
     * @param isRepeat,    是否重复
     * @param intervalTime 循环的间隔   (单位:ms)
     */
    public boolean registerAlarm(Context context, String mAction, Calendar cal, long id, String mContext, boolean isRepeat, long intervalTime) {
        // Scheduling is delegated entirely; the boolean is whatever the application controller
        // returns.
        return McApplicationController.getInstance().registerAlarmInService(context, mAction, cal, id, mContext, isRepeat, intervalTime);
    }

    /**
     * The cast makes the product long: 86,400,000 ms per day, and 604,800,000 ms per week below.
     */
    public static long ONE_DAY_MILLIS = (long) 1000 * 60 * 60 * 24;
    public static long ONE_WEEK_MILLIS = ONE_DAY_MILLIS * 7;

}
