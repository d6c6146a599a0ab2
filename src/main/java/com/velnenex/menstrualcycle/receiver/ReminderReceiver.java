/*
 * Turns reminder broadcasts, whose action string is a numeric reminder code, into a notification
 * or an in-app dialog. System tick, screen and Wi-Fi actions only log whether ReminderService is
 * running. For an enabled reminder, it saves a Reminder record first. If no UI is visible it posts
 * a system notification, otherwise it shows one dialog at a time. It then reschedules follow-up
 * work by code and dispatches event -1000. A list of recent notify ids, cleared 2 seconds after an
 * entry is added, keeps a repeated broadcast from showing twice.
 */
package com.velnenex.menstrualcycle.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.oblatia.app.common.util.EventRegistry;
import com.oblatia.framework.app.AppContext;
import com.oblatia.framework.notify.NotifyBuilder;
import com.oblatia.framework.notify.NotifyController;
import com.oblatia.framework.watcher.BehaviorActivityWatcher;
import com.oblatia.sdk.core.Logger;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.support.PendingIntentHolder;
import com.velnenex.menstrualcycle.ui.HomeActivity;
import com.velnenex.menstrualcycle.ui.reminder.ReminderActivity;
import com.velnenex.menstrualcycle.ui.reminder.Reminder;
import com.velnenex.menstrualcycle.ui.reminder.ReminderStore;
import com.velnenex.menstrualcycle.ui.reminder.ReminderServiceChecker;
import com.velnenex.menstrualcycle.ui.reminder.ReminderNotifier;
import com.velnenex.menstrualcycle.ui.reminder.ReminderAlarmManager;
import com.velnenex.menstrualcycle.ui.reminder.ReminderSettings;
import com.velnenex.period.base.activity.DymAlertDialogActivity;
import com.velnenex.period.base.view.AlertPinkDialog;
import com.velnenex.ui.activity.user.controller.LoginManager;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 提醒内容广播接收者
 */
public class ReminderReceiver extends BroadcastReceiver {
    private static final String TAG = "ReminderReceiver";
    /**
     * Context passed at construction. It is used for service checks, settings and resources, while
     * the dialog uses the context that arrives with the broadcast.
     */
    private Context context;
    /**
     * Notify ids handled since the last clear. The delayed Runnable empties the whole list 2000 ms
     * after an id is added.
     */
    private ArrayList<Integer> handledIds = new ArrayList<Integer>();
    /**
     * True from showing the in-app dialog until its confirm or cancel callback runs, so later
     * reminders in that span get no second dialog.
     */
    private boolean isDialogShowing;

    /**
     * Used as the extra key under which the reminder id travels.
     */
    public final static String EMPTY_TAG = "";

    public ReminderReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handleAction(context, intent);
    }

    /**
     * Synchronized so that concurrent calls on this instance cannot interleave the check-then-add
     * on handledIds.
     */
    private synchronized void handleAction(Context context, Intent intent) {
        try {
            String strAction = intent.getAction();
            Logger.debug(TAG, "" + intent.getAction() + ""
                    + Calendar.getInstance().getTime().toLocaleString() + "--->strAction:" + strAction);
            // These system actions are not numeric. Returning here keeps them away from the
            // Integer.valueOf parse below.
            if (strAction.equals(Intent.ACTION_TIME_TICK) || strAction.equals(Intent.ACTION_SCREEN_ON) || strAction.equals(Intent.ACTION_SCREEN_OFF) ||
                            strAction.equals(Intent.ACTION_USER_PRESENT) || WifiManager.WIFI_STATE_CHANGED_ACTION.equals(strAction)) {
                if (!ReminderServiceChecker.getInstance().isServiceRunning(this.context)) {
                    Logger.warn(TAG, "-----> 判断ReminderService不在运行，重新启动服务");
                } else {
                    Logger.warn(TAG, "-----> 判断ReminderService已经在运行");
                }
                return;
            }

            // Action "1018" first cancels the notification named by the notifyId extra; an id of 0
            // or less skips the cancel. It then continues through normal handling with code 1018.
            if (strAction.equals(String.valueOf(1018))) {
                int notifyId = intent.getIntExtra("notifyId", 0);
                if (notifyId > 0) {
                    NotifyController.getInstance().cancel(notifyId);
                }
            }

            // A non-numeric action throws NumberFormatException here, which the outer catch only
            // prints.
            int code = Integer.valueOf(intent.getAction());

            int userId = LoginManager.getInstance().getUserId(this.context);
            String content = intent.getStringExtra("mContext");
            // A missing reminder id extra reads as -1.
            long reminderId = intent.getLongExtra(EMPTY_TAG, -1);
            content = content == null ? "" : content;

            if (!ReminderSettings.getInstance().isEnabled(this.context, reminderId, userId)) {
                Logger.warn(TAG, "" + reminderId + "未开启，不显示通知");
            } else {
                Logger.warn(TAG, "" + reminderId + "已开启，显示通知");

                int notifyId;
                // The notify id is the hash of the code's decimal string, e.g. code 1017 hashes
                // "1017". The same code therefore always yields the same id, and that id is the
                // key checked against handledIds.
                if (code == 1017){
                    notifyId = String.valueOf(code).hashCode();
                }else {
                    notifyId = String.valueOf(code).hashCode();
                }

                String title = this.context.getResources().getString(R.string.app_name) + "";
                // First sighting of this id within the window: it is recorded, and a clear of the
                // whole list is scheduled on the current thread's looper.
                if (!containsId(notifyId)) {
                    handledIds.add(notifyId);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            handledIds.clear();
                        }
                    }, 2000 );

                    Reminder reminder = new Reminder();
                    reminder.reminderId = reminderId;
                    reminder.notifyId = notifyId;
                    reminder.code = code;
                    reminder.setType(reminder.code);
                    reminder.content = content;
                    reminder.calendar = Calendar.getInstance();
                    // The reminder is saved before it is presented, so it is stored even when
                    // neither a notification nor a dialog appears.
                    ReminderStore.getInstance().save(reminder);

                    Intent homeIntent = createHomeIntent(reminder);


                    if (!BehaviorActivityWatcher.isUIVisble()) {
                        // The current time in milliseconds, cast to int, gives each PendingIntent
                        // its own request code so a later one does not match an earlier one.
                        int requestCode = (int) System.currentTimeMillis();
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, requestCode, homeIntent, PendingIntent.FLAG_IMMUTABLE);
                        Logger.info(TAG, "title:" + title + "==>content:" + content);
                        PendingIntentHolder.getInstance().setIntent(homeIntent);
                        Intent notifyIntent = ReminderActivity.getNotifyIntent(AppContext.getContext());

                        //新建通知
                        NotifyController.getInstance().show(NotifyBuilder.newBuilder().setTitle(title).setContent(content).setNotifyId(notifyId).setPendingIntent(pendingIntent).setIntent(notifyIntent).build());
                    } else {
                        Logger.debug(TAG, "isShowing=" + isDialogShowing);
                        // Only one dialog at a time. While it is up, further reminders are still
                        // saved and rescheduled but not shown.
                        if (!isDialogShowing){
                            isDialogShowing = true;
                            DymAlertDialogActivity.showDialog(context, title, content, "", "",new AlertPinkDialog.ButtonListener() {

                                @Override
                                public void onConfirm() {
                                    isDialogShowing = false;
                                }

                                @Override
                                public void onCancel3() {
                                    isDialogShowing = false;
                                }
                            });
                        }
                    }

                    // Codes 1010 and 1023 schedule the user's next reminder; code 1017 reports to
                    // the alarm manager that this reminder fired. Other codes do nothing here.
                    switch (code){
                        case 1010:
                            ReminderNotifier.getInstance().scheduleNext(this.context, userId);
                            break;
                        case 1017:
                            ReminderAlarmManager.getInstance().onReminderFired(this.context, reminderId);
                            break;
                        case 1023:
                            ReminderNotifier.getInstance().scheduleNext(this.context, userId);
                            break;
                        default:
                            break;
                    }

                    EventRegistry.getInstance().dispatch(-1000, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an intent for WelcomeActivity in a new task, clearing activities that sit above it.
     */
    private Intent createWelcomeIntent() {

        Intent intent = new Intent();
        intent.setClassName("com.velnenex", "com.velnenex.ui.activity.main.WelcomeActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 不保留中间运行的Activity
        return intent;
    }

    /**
     * Returns the home activity intent with FLAG_ACTIVITY_NEW_TASK.
     */
    private Intent createHomeIntent(Reminder reminder) {
        return HomeActivity.getHomeIntent();
    }

    private boolean containsId(int id) {
        try {
        for (int i = 0; i < handledIds.size(); ++i) {
            // handledIds holds Integer objects; comparing with the int parameter unboxes them, so
            // values are compared, not references.
            if (handledIds.get(i) == id) {
                return true;
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
