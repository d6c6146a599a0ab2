package com.velnenex.menstrualcycle.application;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.oblatia.framework.app.AppContext;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.account.app.AccountInjector;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.app.CalendarModule;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub;
import com.velnenex.menstrualcycle.receiver.ReminderReceiver;
import com.velnenex.menstrualcycle.ui.reminder.MenstrualReminderController;
import com.velnenex.menstrualcycle.ui.reminder.ReminderRecord;
import com.velnenex.menstrualcycle.ui.reminder.ReminderServiceController;
import com.velnenex.menstrualcycle.ui.reminder.ReminderType;
import com.velnenex.ui.activity.user.controller.UserController;

import java.util.Calendar;

import dagger.ObjectGraph;

/**
 * Application-level controller: builds the Dagger graph of the calendar module (used by the
 * calendar and account injectors),
 * registers the reminder receiver and registers the reminder alarms.
 */
public class McApplicationController {
    private static final String TAG = "McApplicationController";
    /**
     * The reminder codes that ReminderServiceController registers alarms under; each one is an
     * intent action that ReminderReceiver handles.
     */
    private static final int[] REMINDER_ACTIONS = {
            ReminderType.TYPE_PERIOD_ADVANCE, ReminderType.TYPE_1016, ReminderType.TYPE_WEEKLY,
            ReminderType.TYPE_CUSTOM, 1018, ReminderType.TYPE_OVULATION
    };

    private static McApplicationController instance;

    private ObjectGraph objectGraph;
    private ReminderReceiver reminderReceiver;
    private boolean initDone;
    private boolean welcomeInitDone;
    private boolean delayInitDone;

    public static synchronized McApplicationController getInstance() {
        if (instance == null) {
            instance = new McApplicationController();
        }
        return instance;
    }

    /**
     * Runs once from McApplicationInit: builds the object graph and hands it to the calendar and
     * account injectors, hands the calendar its listener (mode changes, day changes), then
     * registers the reminder receiver.
     */
    public void init() {
        if (initDone) {
            return;
        }
        initDone = true;
        Context context = AppContext.getContext();
        try {
            objectGraph = ObjectGraph.create(new CalendarModule(context));
            new AppContextHolder().init(context, objectGraph);
            ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).initCalendarListener();
            new AccountInjector().init(context, objectGraph);
        } catch (Exception e) {
            e.printStackTrace();
        }
        registerReminderReceiver(context);
    }

    /**
     * Runs from WelcomeActivity on each launch; makes sure init has run.
     */
    public void welcomeInit() {
        init();
        welcomeInitDone = true;
    }

    /**
     * Runs for every created activity except the welcome screen; the first call once a period is
     * kept (on a first start, after the identity is saved) does the work: the period reminders
     * are brought in step with the current cycle.
     */
    public void delayInit() {
        if (delayInitDone) {
            return;
        }
        Context context = AppContext.getContext();
        try {
            if (CalendarController.getInstance().getMenstrualManager().getMenstrualList().size() == 0) {
                return;
            }
            delayInitDone = true;
            int userId = UserController.getInstance().getUserIdentity(context);
            MenstrualReminderController.getInstance().runTaskAsync(context, userId, ReminderType.TYPE_PERIOD_ADVANCE);
            MenstrualReminderController.getInstance().runTaskAsync(context, userId, ReminderType.TYPE_OVULATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isWelcomeInitDone() {
        return welcomeInitDone;
    }

    public void inject(Object object) {
        if (objectGraph == null) {
            init();
        }
        try {
            if (objectGraph != null) {
                objectGraph.inject(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers an alarm that broadcasts the reminder intent at cal. A repeating alarm fires again
     * every intervalTime ms. The record is kept by ReminderServiceController so it can be
     * cancelled by id.
     */
    public boolean registerAlarmInService(Context context, String mAction, Calendar cal, long id, String mContext, boolean isRepeat, long intervalTime) {
        try {
            ReminderServiceController controller = ReminderServiceController.getInstance();
            int type = Integer.parseInt(mAction);
            Intent intent = controller.buildReminderIntent(mAction, id, mContext, cal);
            intent.putExtra(ReminderReceiver.EMPTY_TAG, id);
            intent.setPackage(context.getPackageName());
            // A weekly alarm is one of several days under the same id: each day keeps its own code.
            int requestCode = (int) (id * 31 + type) * 8 + (intervalTime == ReminderServiceController.ONE_WEEK_MILLIS ? cal.get(Calendar.DAY_OF_WEEK) : 0);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (isRepeat && intervalTime > 0) {
                am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), intervalTime, pendingIntent);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
            }
            ReminderRecord record = new ReminderRecord();
            record.id = id;
            record.calendar = (Calendar) cal.clone();
            record.alarmTime = record.calendar;
            record.triggerTime = cal.getTimeInMillis();
            record.type = type;
            record.reminderType = type;
            record.reminderClass = mAction;
            record.content = mContext;
            record.pendingIntent = pendingIntent;
            controller.addReminder(record);
            LogUtils.logInfoFormatted(TAG, "register alarm type:" + mAction + " id:" + id + " at " + cal.getTime());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void registerReminderReceiver(Context context) {
        if (reminderReceiver != null || context == null) {
            return;
        }
        reminderReceiver = new ReminderReceiver(context);
        IntentFilter filter = new IntentFilter();
        for (int action : REMINDER_ACTIONS) {
            filter.addAction(String.valueOf(action));
        }
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        try {
            context.getApplicationContext().registerReceiver(reminderReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
