/*
 * Keeps feeding records and the feeding timer for the calendar app. Reads and writes go through
 * the injected LactationManager, mostly keyed by findLatestBeginTime, and several methods turn
 * records into averages, labels and formatted text. loadTutorials and loadHealthAnalysis combine
 * asset JSON with stored data. startTimer and stopTimer own one Timer at a time, and onTimerTick
 * feeds the listener and updates or cancels the single ongoing notification. The submit methods
 * and requestLactation return early when offline and otherwise hand a task to
 * SyController.submitNetworkTask under a fixed name.
 */
package com.velnenex.calendar.controller;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.oblatia.sdk.core.NetworkUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.LactationActivity;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.db.DbQuery;
import com.velnenex.calendar.listener.OnLactationCoverDataListener;
import com.velnenex.calendar.listener.OnRefreshLactationTimerListener;
import com.velnenex.calendar.mananger.LactationManager;
import com.velnenex.calendar.model.LactationHealthAnalyzerModel;
import com.velnenex.calendar.model.LactationModel;
import com.velnenex.calendar.model.LactationTutorialModel;
import com.velnenex.calendar.util.AssetJsonReader;
import com.velnenex.calendar.view.help.LactationTimerStateHelper;
import com.velnenex.calendar.view.help.LactationTimerStateHelper.Status;
import com.velnenex.period.base.controller.SyController;
import com.velnenex.period.base.view.DymAlertDialog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Singleton controller for feeding records. It wraps LactationManager, runs one feeding timer
 * with its ongoing notification, and submits the sync network tasks.
 */
@SuppressWarnings("all")
@Singleton
public class LactationController extends SyController {

    private static final String TAG = LactationController.class.getSimpleName();
    // 一秒，单位：毫秒
    private static final long SECOND = 1000;

    private LactationModel mLactationModel = null;

    private NotificationManager mNotifyMgr;

    // 通知id 1371 0974
    private int NOTIFICATION_ID = 13710974;

    private Timer mTimer;
    private long mStartTime = 0;
    private OnRefreshLactationTimerListener timerListener;
    private boolean showNotification;

    private Context mContext;

    @Inject
    public LactationController(Context context) {
        // Only the notification manager is taken from the context. lactationManager is injected
        // into its field after construction, so it must not be used here.
        mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }


    @Inject
    LactationManager lactationManager;


    /**
     * 将数字转成00这样的格式
     *
     * @param value
     * @return
     */
    public static String formatTwoDigits(int value) {
        // %02d pads to at least two digits but never truncates: 7 gives "07" and 123 stays "123".
        return String.format("%02d", value);//不足两位数的前面补0
    }

    /**
     * 秒数转成分钟
     *
     * @param totalSeconds
     * @return
     */
    public static int secondsToMinutes(long totalSeconds) {
        // Integer division drops the leftover seconds: 125 gives 2.
        return (int) (totalSeconds / 60);
    }

    /**
     * 从秒数中截取秒，秒的取值不超过60
     *
     * @param totalSeconds
     * @return
     */
    public static int secondsOfMinute(long totalSeconds) {
        int minutes = secondsToMinutes(totalSeconds);
        // 125 seconds give 2 minutes, so this returns 5; for non-negative input the result is 0 to
        // 59.
        return (int) (totalSeconds - minutes * 60);
    }

    public boolean isSameDay(long time) {
        // Two times count as the same day when LactationManager maps both to the same latest begin
        // time; the current clock is read on each call.
        return findLatestBeginTime(System.currentTimeMillis()) == findLatestBeginTime(time);
    }

    public long findLatestBeginTime(long beginTime) {

        return lactationManager.latestBeginTime(beginTime);
    }

    public LactationModel findModelByTime(long beginTime) {


        // The time is first mapped by findLatestBeginTime, so the lookup uses that key rather than
        // the raw time.
        return lactationManager.findByTime(findLatestBeginTime(beginTime));
    }

    public void storeModel(LactationModel item) {
        try {
            // A SQLException is only printed, so callers get no sign that the insert failed.
            lactationManager.insert(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载当天记录
     *
     * @param time
     * @return
     */
    public List<LactationModel> loadModelsOfDay(long time) {
        DbQuery dbQuery = new DbQuery();
        dbQuery.put("beginTime", String.valueOf(false));
        // Records are looked up by the day key from findLatestBeginTime, with the query built
        // above passed along.
        return lactationManager.queryByDay(dbQuery, findLatestBeginTime(time));
    }

    public int countModelsOfDay(long time) {
        return lactationManager.countByDay(findLatestBeginTime(time));
    }

    public List<LactationModel> loadAllModels() {
        DbQuery dbQuery = new DbQuery();
        dbQuery.put("beginTime", String.valueOf(false));

        return lactationManager.queryAll(dbQuery);
    }

    public LactationModel findModelById(int id) {


        return lactationManager.findById(id);
    }

    public void storeAndSync(@NonNull LactationModel item) {
        try {
            lactationManager.insert(item);
            // The sync task is submitted only after the local insert succeeds; a SQLException
            // skips it, and submitDeleteLactation itself returns early when offline.
            submitDeleteLactation(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updateModel(@NonNull LactationModel item) {
        lactationManager.update(item);
    }

    public void updateAndSync(@NonNull LactationModel item) {
        updateModel(item);
        // Unlike storeAndSync there is no checked exception here, so the network submit follows
        // the local update directly.
        submitPostLactation(item);
    }

    /**
     * 按天进行分组，返会二维列表
     *
     * @param time
     * @return
     */
    public List<List<LactationModel>> groupModelsByDay(long time) {

        return lactationManager.groupByDay(null);
    }

    public List<LactationTutorialModel> loadTutorials(Context context) {
        String jsonstr = AssetJsonReader.read(context, "lactation_tutorial.json");
        List<LactationTutorialModel> list = JSON.parseArray(jsonstr, LactationTutorialModel.class);
        if (list != null) {
            for (LactationTutorialModel model : list) {
                // Each tutorial's image name is turned into a resource id in place; a null parse
                // result is returned unchanged.
                model.setImgRsId(lactationManager.resolveResId(context, model.getImgRsIdStr()));
            }
        }
        return list;
    }


    /**
     * 转换成秒的整数后，已经没有毫秒的部分了，不需要再截取
     *
     * @return
     */
    public static String formatMinuteSecond(long totalSecond) {
        int minute = secondsToMinutes(totalSecond);
        int second = secondsOfMinute(totalSecond);
        // Minutes are not capped at 59: 125 gives "02:05" and 6000 gives "100:00".
        return new StringBuffer().append(formatTwoDigits(minute)).append(":").append(formatTwoDigits(second)).toString();

    }

    /**
     * 取平均亲喂时长，单位是分钟
     *
     * @return
     */
    public int getAverageDurationMinutes() {
        int av = 0;
        DbQuery dbQuery = new DbQuery();
        dbQuery.put("weiyangType", String.valueOf(1));

        // Only type 1 records are queried, bounded by null and the current day key from
        // findLatestBeginTime.
        List<LactationModel> list = lactationManager.queryRange(dbQuery, null, findLatestBeginTime(System.currentTimeMillis()));
        if (null != list && list.size() > 0) {
            int total = 0;
            for (LactationModel item : list) {
                total += item.getQinweiLeftSecond() + item.getQinweiRightSecond();
            }
            // Both sides' seconds are summed per record and averaged with integer division. An
            // average under a minute is raised to 1: records totalling 20 s and 30 s average 25 s,
            // which is 0 minutes and becomes 1. No records give 0.
            av = total / list.size();
            av = secondsToMinutes(av);
            av = av == 0 ? 1 : av;
        }
        return av;
    }


    /**
     * 取平均瓶喂奶量
     *
     * @return
     */
    public int getAveragePingweiDose(int type) {
        int av = 0;
        DbQuery dbQuery = new DbQuery();
        dbQuery.put("weiyangType", String.valueOf(2));
        dbQuery.put("pingweiType", String.valueOf(type));
        // Type 2 records of the given bottle type are averaged with integer division: doses of 90
        // and 125 give 107. No records give 0.
        List<LactationModel> list = lactationManager.queryRange(dbQuery, null, findLatestBeginTime(System.currentTimeMillis()));
        if (null != list && list.size() > 0) {
            int total = 0;
            for (LactationModel item : list) {
                total += item.getPingweiDose();
            }
            av = total / list.size();

        }
        return av;
    }

    /**
     * 取出健康评测列表
     *
     * @return
     */
    public List<LactationHealthAnalyzerModel> loadHealthAnalysis(Context context) {
        List<LactationModel> allList = null;

        String jsonstr = AssetJsonReader.read(context, "lactation_health_analyzer.json");
        List<LactationHealthAnalyzerModel> sourceList = JSON.parseArray(jsonstr, LactationHealthAnalyzerModel.class);
        List<LactationHealthAnalyzerModel> list = new ArrayList<LactationHealthAnalyzerModel>();

        try {
            // A SQLException leaves allList null, so the method returns an empty list.
            allList = lactationManager.loadAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (null != allList) {
            // With exactly one record, only the first source entry matching its feeding type is
            // returned, and for type 2 its bottle type must match too; that entry gets no count
            // and there is no sorting. An empty record list takes the other branch and yields an
            // empty list.
            if (allList.size() == 1) {
                LactationModel item = allList.get(0);
                for (LactationHealthAnalyzerModel am : sourceList) {
                    if (am.getWeiyangType() == item.getWeiyangType()) {
                        if (am.getWeiyangType() == 2) {
                            if (am.getPingweiType() == item.getPingweiType()) {
                                list.add(am);
                                break;
                            }
                        } else {
                            list.add(am);

                            break;
                        }
                    }
                }
            } else {
                // This loop runs once per record, not once per type. setCount writes into the
                // parsed source objects, and each matching entry is added to the list only once.
                for (LactationModel item : allList) {
                    DbQuery dbQuery = new DbQuery();
                    dbQuery.put("weiyangType", String.valueOf(item.getWeiyangType()));
                    if (item.getWeiyangType() == 2) {
                        dbQuery.put("pingweiType", String.valueOf(item.getPingweiType()));
                    }

                    // The count comes from countRecent with 7 and the record's type filter, so
                    // records sharing a type repeat the same query.
                    int latestCount = lactationManager.countRecent(7, dbQuery);

                    for (LactationHealthAnalyzerModel am : sourceList) {
                        if (am.getWeiyangType() == item.getWeiyangType()) {
                            if (am.getWeiyangType() == 2) {
                                if (am.getPingweiType() == item.getPingweiType()) {
                                    am.setCount(latestCount);
                                    if (!list.contains(am)) {
                                        list.add(am);
                                    }

                                }
                            } else {
                                am.setCount(latestCount);
                                if (!list.contains(am)) {
                                    list.add(am);
                                }
                            }
                        }
                    }
                }
                Collections.sort(list, new LactationCountComparator(this));
            }

        }

        return list;
    }


    public String formatDate(long time) {
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        StringBuilder stringBuilder = new StringBuilder();
        // The year is written only when it differs from the current year. MONTH is zero-based,
        // hence the +1.
        if (calendar.get(Calendar.YEAR) != calendarNow.get(Calendar.YEAR)) {
            stringBuilder.append(calendar.get(Calendar.YEAR));
            stringBuilder.append("年");
        }
        stringBuilder.append(calendar.get(Calendar.MONTH) + 1);
        stringBuilder.append("月");
        stringBuilder.append(calendar.get(Calendar.DAY_OF_MONTH));
        stringBuilder.append("日");

        return stringBuilder.toString();
    }

    public String formatAge(long time) {

        // The reference date comes from CalendarController's listener calendar, not the system
        // clock, and both dates keep only year, month and day.
        Calendar nowCal = CalendarController.getInstance().getListener().getCalendar();
        LocalDate localNow = new LocalDate(nowCal.get(Calendar.YEAR), nowCal.get(Calendar.MONTH) + 1, nowCal.get(Calendar.DAY_OF_MONTH));
        Calendar birCal = Calendar.getInstance();
        birCal.setTimeInMillis(time);
        LocalDate localBirday = new LocalDate(birCal.get(Calendar.YEAR), birCal.get(Calendar.MONTH) + 1, birCal.get(Calendar.DAY_OF_MONTH));

        // Parts are written in order: non-zero years, then non-zero months, then days. Days become
        // weeks plus leftover days only when years and months are both zero: 0 years, 0 months and
        // 17 days give "2周3天". When all three parts are zero, only the birth-day text is written.
        Period pe = new Period(localNow, localBirday, PeriodType.yearMonthDay());

        StringBuilder stringBuilder = new StringBuilder();
        int years = pe.getYears();
        int months = pe.getMonths();
        int days = pe.getDays();
        if (years != 0) {
            stringBuilder.append(years);
            stringBuilder.append("岁");
        }

        if (months != 0) {
            stringBuilder.append(months);
            stringBuilder.append("个月");
        }

        if (years == 0 && months == 0 && days >= 7) {
            stringBuilder.append(days / 7);
            stringBuilder.append("周");
            int restDays = days % 7;
            if (restDays != 0) {
                stringBuilder.append(restDays);
                stringBuilder.append("天");
            }
        } else if (days != 0) {
            stringBuilder.append(days);
            stringBuilder.append("天");
        }

        if (years == 0 && months == 0 && days == 0) {
            stringBuilder.append("出生日");
        }
        return stringBuilder.toString();
    }


    public int countAll() {
        return lactationManager.count(null);
    }


    public String formatAmount(LactationModel item) {
        String amount = "";
        if (null == item) {
            return amount;
        }
        int weiyangType = item.getWeiyangType();
        switch (weiyangType) {
            case 1:
                // The value holds minutes, not seconds: 30 + 20 seconds give 0, which is raised to
                // 1. Type 3 and unknown types give an empty string.
                long seconds = (item.getQinweiLeftSecond() + item.getQinweiRightSecond()) / 60;
                seconds = seconds < 1 ? 1 : seconds;
                amount = seconds + "分钟";
                break;
            case 2:
                amount = item.getPingweiDose() + "mL";
                break;
            case 3:
                amount = "";
                break;
        }
        return amount;
    }

    public String getCountText(Context context, int count) {
        return String.format(context.getString(R.string.lactation_main_count_2), count);
    }

    public String getTypeLabel(LactationModel item) {
        String label = "";
        if (null == item) {
            return label;
        }
        int weiyangType = item.getWeiyangType();
        switch (weiyangType) {
            case 1:
                label = "亲喂母乳";
                break;
            case 2:
                // For bottle feeding the label depends on the bottle type, 1 or 2; any other
                // value, like an unknown feeding type, leaves the label empty.
                int pingweiType = item.getPingweiType();
                if (pingweiType == 1) {
                    label = "瓶喂奶粉";
                } else if (pingweiType == 2) {
                    label = "瓶喂母乳";
                }
                break;
            case 3:
                label = "混合喂养";
                break;
        }
        return label;
    }


    public void startTimer(Context context) {

        // A running timer is cancelled first, so at most one timer exists and a restart resets
        // mStartTime.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // The timer thread is a daemon, so it does not keep the process alive.
        mTimer = new Timer("lactation-timer", true);
        mStartTime = System.currentTimeMillis();
        // Both sides' states are read once, here, and handed to the task.
        Status statusLeft = LactationTimerStateHelper.getStatus(context, context.getString(R.string.left));
        Status statusRight = LactationTimerStateHelper.getStatus(context, context.getString(R.string.right));
        // The first run comes one second after the start, then one follows every second.
        mTimer.schedule(new LactationTimerTask(this, context, statusLeft, statusRight), SECOND, SECOND);

    }

    final void onTimerTick(Context context, Status statusLeft, Status statusRight) {
        // The listener gets the current Timer with the text. The notification is posted or
        // cancelled on every call according to showNotification, so setNotificationEnabled takes
        // effect at the next call.
        String runingText = LactationTimerStateHelper.getRuningText(context, statusLeft, statusRight);
        if (null != timerListener) {
            timerListener.onTimer(mTimer, runingText);
        }
        if (showNotification) {
            showNotification(context, runingText);
        } else {
            cancelNotification();
        }
    }

    private void showNotification(Context context, String runingText) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on each call, so a tap opens LactationActivity for the time of the latest update.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, LactationActivity.getIntent(context, Calendar.getInstance().getTimeInMillis()), PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setTicker("哺乳中").setContentTitle("哺乳中").setContentText(runingText).setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.trans);
            builder.setColor(context.getResources().getColor(R.color.red_b));
        }
        Notification mNotification = builder.build();
        // Assigning rather than OR-ing replaces any flags set by the builder with the ongoing flag
        // alone. when is fixed to mStartTime, so the notification shows when feeding started.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;
        mNotification.tickerText = "通知来了";
        mNotification.when = mStartTime;

        if (mNotifyMgr != null) {
            // Reusing NOTIFICATION_ID replaces the previous tick's notification instead of adding
            // a new one.
            mNotifyMgr.notify(NOTIFICATION_ID, mNotification);
        }
    }

    public void setNotificationEnabled(boolean b) {
        showNotification = b;
    }

    public void cancelNotification() {
        mNotifyMgr.cancel(NOTIFICATION_ID);
    }

    public void stopTimer() {
        // The notification is cancelled before the timer; clearing mTimer lets a later startTimer
        // skip its cancel.
        cancelNotification();
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
    }

    public void confirmAndSave(Activity activity, LactationModel item, long time, final OnLactationCoverDataListener listener) {

        if (null != item) {
            // The merged time is checked for a conflict and written to the item before the dialog,
            // so both branches see the merged begin time. A null item does nothing, and the
            // listener is never called.
            long beginTime = mergeDateWithTime(item.getBeginTime(), time);
            boolean x = lactationManager.hasRecordAt(beginTime);
            item.setBeginTime(beginTime);
            if (x) {
                Calendar xcalendar = Calendar.getInstance();
                xcalendar.setTimeInMillis(item.getBeginTime());

                String message = xcalendar.get(Calendar.HOUR_OF_DAY) + "时" + xcalendar.get(Calendar.MINUTE) + "分有哺乳记录,要覆盖记录吗?";
                DymAlertDialog dialog = new DymAlertDialog(activity, "提示", message);
                dialog.setOkText("覆盖");
                dialog.setButtonCancelText("取消");
                // The user's choice is handled by LactationDialogListener with the caller's
                // listener; nothing is saved in this method.
                dialog.setOnDialogClickListener(new LactationDialogListener(this, listener));
                dialog.show();

            } else {
                if (null != listener) {
                    listener.onNoConflict();
                }
            }
        }
    }

    /**
     * 把Model的时分同步到选中的日期
     *
     * @param date
     * @param time
     * @return
     */
    private long mergeDateWithTime(long date, long time) {
        Calendar xcalendar = Calendar.getInstance();
        xcalendar.setTimeInMillis(time);

        Calendar syncCalendar = Calendar.getInstance();
        syncCalendar.setTimeInMillis(date);
        // Despite the parameter names, date supplies the hour and minute while time supplies year,
        // month and day. Seconds are zeroed, and dividing and multiplying by 1000 drops
        // milliseconds. A begin time of 8:30:45.123 merged onto another day gives that day at
        // 8:30:00.000.
        syncCalendar.set(xcalendar.get(Calendar.YEAR), xcalendar.get(Calendar.MONTH), xcalendar.get(Calendar.DAY_OF_MONTH));
        syncCalendar.set(Calendar.SECOND, 0);
        long syncTimeMill = syncCalendar.getTimeInMillis() / 1000;
        syncTimeMill = syncTimeMill * 1000;
        return syncTimeMill;

    }

    public void setTimerListener(OnRefreshLactationTimerListener timerListener) {
        this.timerListener = timerListener;
    }

    public void submitDeleteLactation(LactationModel item) {
        //网络不通处理
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getAppContext())) {
            return;
        }
        LactationRecordSaveTask task = new LactationRecordSaveTask(this, item);
        submitNetworkTask("requestDeleteLactation", task);
    }


    // 提交某个上线
    public void submitPostLactation(LactationModel item) {
        //网络不通处理
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getAppContext())) {
            return;
        }
        LactationListSaveTask task = new LactationListSaveTask(this, item);
        submitNetworkTask("requestPostLactation", task);
    }

    public void requestLactation(int type) {
        //网络不通处理
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getAppContext())) {
            return;
        }
        LactationTypeTask task = new LactationTypeTask(this, type);
        submitNetworkTask("requestGetLactation", task);
    }

    public void syncPendingRecords() {
        LactationSyncTask task = new LactationSyncTask(this);
        // Unlike the submit methods, this and syncRecords queue their task without a network
        // check.
        submitNetworkTask("syncRequestPostAndDelLactation", task);
    }

    public void syncRecords(boolean isForceSync) {
        LactationRefreshTask task = new LactationRefreshTask(this, isForceSync);
        submitNetworkTask("syncRecord", task);
    }

    private static final String PREF_LACTATION = "calendar_lactation";
    private static final String KEY_LACTATING = "is_lactating";

    /** Remembers whether the mother is currently breast/bottle feeding (turns the lactation panel on). */
    public void setLactating(boolean lactating) {
        // The flag lives in a private SharedPreferences file, and apply writes it to disk in the
        // background. isLactating reads false until the flag is first set.
        com.velnenex.calendar.app.AppContextHolder.getAppContext()
                .getSharedPreferences(PREF_LACTATION, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_LACTATING, lactating).apply();
    }

    public boolean isLactating() {
        return com.velnenex.calendar.app.AppContextHolder.getAppContext()
                .getSharedPreferences(PREF_LACTATION, Context.MODE_PRIVATE)
                .getBoolean(KEY_LACTATING, false);
    }

    public List<LactationTutorialModel> getTutorialModels(Context context) {
        return loadTutorials(context);
    }
}
