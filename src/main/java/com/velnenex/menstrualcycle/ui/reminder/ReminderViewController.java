/*
 * Builds the reminder items shown on the reminder screen from stored reminder models.
 * loadReminders clears the shared list and queries stored models. Only in period mode, it appends
 * one period-advance item and then one ovulation item, creating and scheduling a default model
 * through insertDefaultReminder when none is stored. It then puts every weekly model at the front
 * of the list. Each item gets a time text and a remaining-time text, and formatRemainingTime and
 * formatDelayFromMillis turn a time span into a whole day, hour or minute count.
 */
package com.velnenex.menstrualcycle.ui.reminder;

import android.content.Context;

import com.oblatia.app.common.util.DebugConfig;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.util.CalendarDateUtil;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.menstrualcycle.R;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.activity.user.controller.UserController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 提醒viewcontroller类
 */
public class ReminderViewController {
    /**
     * One shared instance, created lazily; its reminders list is what getReminders hands out.
     */
    private static ReminderViewController instance;
    private String TAG = "ReminderViewController";

    public static ReminderViewController getInstance() {
        if (instance == null) {
            instance = new ReminderViewController();
        }
        return instance;
    }

    /**
     * 展示的所有提醒
     */
    private List<ReminderItem> reminders = new ArrayList<ReminderItem>();

    private String getWeekName(Context mContext, int weekday) {
        String[] names = mContext.getResources().getStringArray(R.array.week_name_asc);
        // weekday is 1-based, so weekday 1 reads index 0 of week_name_asc; a value past the array
        // length throws.
        return names[weekday - 1];
    }

    public List<ReminderItem> getReminders() {
        // Returns the live list, which the next loadReminders call clears and refills in place.
        return reminders;
    }

    /**
     * 插入提醒至数据库
     */
    private ReminderModel insertDefaultReminder(Context mContext, int type) {
        int userIdentity = UserController.getInstance().getUserIdentity(mContext);
        ReminderModel reminderModel = MenstrualReminderController.getInstance().createReminder(type);
        // Without a start time nothing is written or scheduled, and the caller gets null.
        if (reminderModel.startTime == null) {
            return null;
        }
        long result = ReminderDataManager.getInstance().insertReminder(mContext.getApplicationContext(), reminderModel, true, userIdentity);// 添加提醒记录
        // A non-negative insert result counts as success; only then is the reminder task for this
        // type scheduled.
        if (result >= 0) {
            MenstrualReminderController.getInstance().runTaskAsync(mContext, userIdentity, type);// 注册提醒
            return reminderModel;
        } else {
            if (DebugConfig.isDebug) {
                ToastHelper.show(mContext, "插入经期数据失败");
            }
        }
        // On a failed insert the caller also gets null, which buildReminderItem turns into a bare
        // item.
        return null;
    }

    /**
     * 加载所有的提醒
     * reminderType 1010经期开始提醒，1023经期结束提醒
     */
    public void loadReminders(Context mContext, int reminderType) {
        // Cleared first so repeated loads do not stack duplicate items.
        reminders.clear();
        // Later steps filter this one query result by type rather than querying again.
        ArrayList<ReminderModel> list = ReminderDataManager.getInstance().queryReminders(mContext, reminderType);//查询全部
        // 经期提醒
        if (CalendarController.getInstance().getPeriodManager().isPeriodMode()) {
            addReminderOfType(mContext, list, ReminderType.TYPE_PERIOD_ADVANCE);// 普通经期提醒
            addReminderOfType(mContext, list, ReminderType.TYPE_OVULATION);// 经期结束提醒
        }
        // 加载每周自定义提醒
        addWeeklyReminders(mContext, list);
    }

    /**
     * 加载每周自定义提醒
     *
     * @param mContext
     * @param list
     */
    private void addWeeklyReminders(Context mContext, List<ReminderModel> list) {

        try {
            List<ReminderModel> remiders = ReminderDataManager.getInstance().filterByType(list, ReminderType.TYPE_WEEKLY);
            for (ReminderModel reminderModel : remiders) {
                ReminderItem reminder = new ReminderItem();
                reminder.init(mContext, ReminderType.TYPE_WEEKLY);
                reminder.isOpen = reminderModel.isOpen;
                reminder.id = reminderModel.id;
                reminder.timeText = reminderModel.time;
                StringBuilder stringbuilder = new StringBuilder();
                stringbuilder.append(mContext.getString(R.string.everyweek));
                String timeString = reminderModel.time;

                String repreatTypeString = reminderModel.config;
                // config holds seven colon-separated 0/1 flags, where index j stands for weekday
                // j+1.
                String[] retreatId = repreatTypeString.split(":");
                // 0：0：0：0：0：0：0 默认无重复 即只提醒当天
                boolean everyWeek = true;
                boolean oneTime = false;
                // All seven flags zero marks a one-time reminder.
                if (repreatTypeString.equals("0:0:0:0:0:0:0")) {
                    everyWeek = false;
                    oneTime = true;
                }
                // everyWeek stays true only if no flag is 0. Each flag of 1 appends that weekday's
                // name and a comma, so 1:0:1:0:0:0:0 appends the names for weekdays 1 and 3.
                for (int j = 0; j < retreatId.length; j++) {
                    if (Integer.valueOf(retreatId[j]).intValue() == 0) {
                        everyWeek = false;
                    }
                    if (Integer.valueOf(retreatId[j]).intValue() == 1) {
                        int dayofweek = j + 1;
                        stringbuilder.append(getWeekName(mContext, dayofweek));
                        stringbuilder.append(",");
                    }
                }
                // 去掉末尾的 ，号
                if (stringbuilder.indexOf(",") != -1) {
                    String[] temp = stringbuilder.toString().split(",");
                    if (temp.length > 0)
                        stringbuilder = new StringBuilder(stringbuilder.substring(0, stringbuilder.length() - 1));
                }
                // time must be in H:mm form; a missing part or a non-number throws and ends the
                // whole weekly loop via the catch below.
                int hour = Integer.valueOf(reminderModel.time.split(":")[0]);
                int minute = Integer.valueOf(reminderModel.time.split(":")[1]);
                //calculate later by the setting time.
                Calendar alarmTime = (Calendar) reminderModel.startTime.clone();
                // Compares minutes since midnight. A start time of 09:30 (570) against a setting
                // of 08:00 (480) gives 570 >= 480, so the date moves one day ahead and keeps
                // 09:30. Otherwise the clock is set to the setting time on the start date.
                int timdIndex = alarmTime.get(Calendar.HOUR_OF_DAY) * 60 + alarmTime.get(Calendar.MINUTE);
                int setTimeIndex = hour * 60 + minute;
                boolean nextday; // 提醒时间已早于当前时间时为true
                if (timdIndex >= setTimeIndex) {//通过提醒比较明天生成今天的提醒Date
                    alarmTime.add(Calendar.DATE, 1);
                } else {
                    alarmTime.set(Calendar.HOUR_OF_DAY, hour);
                    alarmTime.set(Calendar.MINUTE, minute);
                }
                Calendar cal2 = Calendar.getInstance();
                //通过比较时间生成具体的显示提醒时间
                nextday = alarmTime.getTimeInMillis() < cal2.getTimeInMillis();
                if (everyWeek) {
                    reminder.timeText = "每天  " + timeString;// 每天提醒文案
                } else if (oneTime) {
                    if (nextday) {
                        alarmTime.add(Calendar.DATE, 1);
                    }
                    // Calendar.MONTH is 0-based, hence the +1; the month is zero-padded but the
                    // day is not, so March 5 shows as 03-5.
                    int month = alarmTime.get(Calendar.MONTH) + 1;
                    int day = alarmTime.get(Calendar.DAY_OF_MONTH);
                    String monthStr = month + "";
                    if (month < 10) {
                        monthStr = "0" + month;
                    }
                    reminder.timeText = monthStr + "-" + day + "  " + timeString; // 单次提醒日期
                } else {
                    reminder.timeText = stringbuilder.toString() + "  " + timeString; // 每周提醒文案
                }
                // The remaining-time text comes from the alarm controller's interval, not from
                // alarmTime above.
                long nextTriggerInterval = AlarmController.getInstance().getNextTriggerInterval(mContext, reminderModel.config, reminderModel.time);
                reminder.remainText = formatDelayFromMillis(nextTriggerInterval);
                reminder.content = reminderModel.content;

                // Inserting at index 0 puts weekly items ahead of the period items and reverses
                // their stored order.
                reminders.add(0, reminder);// 新增的插在前方
            }
        } catch (Exception e) {
            // An exception keeps the items already added and skips the rest.
            e.printStackTrace();
        }
    }

    /**
     * 将指定类型的提醒插入UI
     *
     * @param reminderType 提醒类型1010，1023
     */
    private void addReminderOfType(Context mContext, List<ReminderModel> list, int reminderType) {
        ReminderModel reminderModel = null;
        try {
            // 如果有该类型的设置，选择第一条设置
            if (list != null) {
                // Only the first stored model of this type is shown.
                List<ReminderModel> remiders = ReminderDataManager.getInstance().filterByType(list, reminderType);
                if (remiders != null && remiders.size() >= 1) {
                    reminderModel = remiders.get(0);
                }
            }
            // 没有设置数据库中也没有该类型的数据，则默认生成该类型默认提醒
            if (reminderModel == null) {
                // Without a stored model a default one is created and scheduled; this can still
                // yield null.
                reminderModel = insertDefaultReminder(mContext, reminderType);
            }
            ReminderItem reminder = buildReminderItem(mContext, reminderModel, reminderType);
            reminders.add(reminder);
        } catch (Exception e) {
            // Any failure, including a non-numeric config in buildReminderItem, leaves this type
            // out of the list.
            e.printStackTrace();
        }

    }

    /**
     * @param mContext
     * @param reminderModel 提醒设置数据库模型
     * @param reminderType  提醒类型
     * @return 提醒展示项
     */
    private ReminderItem buildReminderItem(Context mContext, ReminderModel reminderModel, int reminderType) {
        ReminderItem reminder = new ReminderItem();
        reminder.init(mContext, reminderType);

        // With no model, the item carries only what init set.
        if (reminderModel == null) {
            return reminder;
        }
        reminder.id = reminderModel.id;
        reminder.isOpen = reminderModel.isOpen;
        // 该提醒在数据库中的提前天数
        int selectDay = Integer.valueOf(reminderModel.config) + 1;
        String timeString = "";
        // 下次提醒的日历
        Calendar nextCal = null;
        switch (reminderType) {
            case ReminderType.TYPE_OVULATION:
            case ReminderType.TYPE_PERIOD_ADVANCE:// 经期提醒
                if (reminderType == ReminderType.TYPE_PERIOD_ADVANCE)
                    nextCal = MenstrualReminderController.getInstance().computeNextCycleAlarm(reminderModel.config, reminderModel.time);// 经期推测
                else if (reminderType == ReminderType.TYPE_OVULATION)
                    nextCal = MenstrualReminderController.getInstance().getPeriodEndReminderTime(reminderModel.time);// 经期结束提醒
                // A missing start time overrides any computed date with an unknown marker.
                if (reminderModel.startTime == null) {
                    if (reminderType == ReminderType.TYPE_PERIOD_ADVANCE) {
                        timeString = "未知 ";
                    } else if (reminderType == ReminderType.TYPE_OVULATION) {
                        timeString = "未知 ";
                    }
                } else if (nextCal != null) {
                    timeString = CalendarDateUtil.format(nextCal, "M月d日") + " " + reminderModel.time;
                }
                // Only the period-advance item gets the advance-days suffix, and it is appended
                // even when the date part is empty.
                if (reminderType == ReminderType.TYPE_PERIOD_ADVANCE) {
                    timeString += " (提前" + selectDay + "天)";
                }
                break;
            default:
                break;
        }

        reminder.timeText = timeString;
        // When no next date could be computed, the remaining text says there is no period record
        // to predict from.
        if (nextCal == null) {
            reminder.remainText = "没有月经记录，无法预测!";
        } else {
            reminder.remainText = formatRemainingTime(Calendar.getInstance(), nextCal);
        }
        LogUtils.logInfoFormatted(TAG, "获取提醒内容为：" + reminder.toString());
        return reminder;
    }

    /**
     * 格式化间隔时间
     *
     * @param time1
     * @param time2
     * @return
     */
    private String formatRemainingTime(Calendar time1, Calendar time2) {
        String sb = null;
        if (time1 == null || time2 == null) {
            return "异常";
        }
        try {
            long cutTime1 = time1.getTimeInMillis();
            long cutTime2 = time2.getTimeInMillis();
            // Integer division keeps only whole units, so 90 minutes gives 0 days and then 1 hour.
            // A past span, or one under a minute, falls through to the under-one-minute text.
            long remainingtime = cutTime2 - cutTime1;
            long remainingDays = remainingtime / (1000 * 60 * 60 * 24);
            if (remainingDays > 0) {
                sb = remainingDays + "天后提醒";
            } else {
                long remainingHours = remainingtime / (1000 * 60 * 60);
                if (remainingHours > 0) {
                    sb = remainingHours + "小时后提醒";
                } else {
                    long remainingMinute = remainingtime / (1000 * 60);
                    if (remainingMinute > 0) {
                        sb = remainingMinute + "分钟后提醒";
                    } else {
                        sb = "不到1分钟提醒";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "异常";
        }
        return sb;
    }


    private String formatDelayFromMillis(long millis) {
        try {
            Calendar cal = (Calendar) Calendar.getInstance().clone();
            Calendar alarmCal = (Calendar) Calendar.getInstance().clone();

            long newAlarmTime = alarmCal.getTimeInMillis() + millis;
            alarmCal.setTimeInMillis(newAlarmTime);
            // The day count between now and now plus millis comes from CalendarHelper.daysBetween
            // and is used when positive.
            int interval = CalendarHelper.daysBetween(cal, alarmCal);
            if (interval > 0) {
                return interval + "天后提醒";
            }
            // Otherwise the span is reduced as in formatRemainingTime, so 12,000,000 ms gives 0
            // days and then 3 hours.
            long remainingDays = millis / (1000 * 60 * 60 * 24);
            if (remainingDays > 0) {
                return remainingDays + "天后提醒";
            } else {
                long remainingHours = millis / (1000 * 60 * 60);
                if (remainingHours > 0) {
                    return remainingHours + "小时后提醒";
                } else {
                    long remainingMinute = millis / (1000 * 60);
                    if (remainingMinute > 0) {
                        return remainingMinute + "分钟后提醒";
                    } else {
                        return "不到1分钟提醒";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "异常";
        }
    }
}
