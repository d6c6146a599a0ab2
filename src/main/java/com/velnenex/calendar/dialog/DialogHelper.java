/*
 * Static entry points that build and show small prompts: a backup reminder, a notification prompt
 * in two forms, a first-start picker for the last period's start day, and a minor-protection
 * notice. Each prompt pairs a dialog with a listener class from this package that handles its
 * buttons, and the notification listener calls back into openNotificationSettings here. Most show
 * methods catch any exception from building or showing and only print it, so a failure leaves no
 * dialog and no error for the caller; showFirstRecord has no such guard.
 */
package com.velnenex.calendar.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.ui.common.Callback;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.UserInfoHelper;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.period.base.toast.YouthModeSettings;
import com.velnenex.period.base.view.DymAlertDialog;
import com.velnenex.period.base.view.YoungAlertDialog;

import java.util.Calendar;

public class DialogHelper
{
    public static String TAG = "DialogHelper";

    static void openNotificationSettings(Context context) {
        startNotificationSettings(context);
    }

    private static void startNotificationSettings(Context context)
    {
        if (context == null) {
            return;
        }
        // Tries the app's notification settings screen first, passing the package name under both
        // the platform extra key and a plain app_package key, plus the uid. If starting it throws,
        // such as when no activity handles the action, the app details screen opens instead; a
        // failure there is not caught.
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }

    public static void showBackupDialog(Activity activity)
    {
        try {
            DymAlertDialog dymAlertDialog = new DymAlertDialog(activity, "提示", "您的数据还没有备份，可能会丢失，登录后可一键备份到云端。");
            dymAlertDialog.setButtonOkText("现在备份");
            dymAlertDialog.setOnButtonClickListener(new BackupDialogListener(activity));
            dymAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback form: after either button NotifyDialogListener stores the shown flag and runs
     * callback, and OK opens settings first.
     */
    public static void showNotifyDialog(Activity activity, Callback callback) {
        try {
            DymAlertDialog dymAlertDialog = new DymAlertDialog(activity, "\"青橙\"想给您发送通知", "\"通知\"可能包括提醒、声音和图标标记。这些可在\"设置\"中配置。");
            dymAlertDialog.setButtonOkText("去设置");
            dymAlertDialog.setButtonCancelText("暂不设置");
            dymAlertDialog.setOnButtonClickListener(new NotifyDialogListener(activity, callback));
            dymAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Told when the notification dialog closes: onCancel for "暂不设置", onDismiss after "去设置".
     */
    public interface DialogListenser {
        void onCancel();

        void onDismiss();
    }

    /**
     * The notification dialog, telling listener how it was closed.
     */
    public static void showNotifyDialog(Activity activity, final DialogListenser listener) {
        try {
            DymAlertDialog dymAlertDialog = new DymAlertDialog(activity, "\"青橙\"想给您发送通知", "\"通知\"可能包括提醒、声音和图标标记。这些可在\"设置\"中配置。");
            dymAlertDialog.setButtonOkText("去设置");
            dymAlertDialog.setButtonCancelText("暂不设置");
            // Built with a null Callback so only the flag and settings work of the super class
            // runs, then the DialogListenser hears which button closed it. A bare null as this
            // method's second argument does not compile, since both overloads accept it.
            dymAlertDialog.setOnButtonClickListener(new NotifyDialogListener(activity, null) {
                @Override
                public void onCancle() {
                    super.onCancle();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }

                @Override
                public void onOk() {
                    super.onOk();
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });
            dymAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first start on a device asks for the first day of the last period (up to today); the
     * chosen day starts a period of the usual length, and the calendar shows it and its
     * prediction.
     */
    public static void showFirstRecord(Activity activity, Calendar today, boolean showTitle) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The picker spans from one year before today up to today, with later days blocked; today
        // must be non-null, as it is cloned at once.
        Calendar min = (Calendar) today.clone();
        min.add(Calendar.YEAR, -1);
        new DateDialogBuilder().setActivity(activity)
                .setTitle(showTitle ? "上次月经开始日" : null)
                .setStartCalendar(today)
                .setMinCalendar(min)
                .setMaxCalendar(today)
                .setCanShowAfterToday(false)
                .setOnDialogResult(new HomeDateDialog.OnDialogResult() {
                    @Override
                    public void onScrollFinish(Calendar calendar) {
                    }

                    @Override
                    public void onSelectedResult(boolean isSelected, Calendar calendar) {
                        if (!isSelected || calendar == null) {
                            return;
                        }
                        MenstrualManager manager = CalendarController.getInstance().getCalendarManager();
                        // The chosen day counts as day one: with a duration of 5 and a start on
                        // day 10 of the year, the record ends on day 14; add carries over month
                        // and year ends.
                        Calendar end = (Calendar) calendar.clone();
                        end.add(Calendar.DAY_OF_YEAR, manager.getMenstrualDuration() - 1);
                        manager.addMenstrualRecord(calendar, end, true, true);
                        CalendarController.getInstance().notifyNormalCalendarChange(true);
                    }
                }).build().show();
    }

    public static void showYoungDialog(Activity activity, String birthday, boolean pregnant, boolean young, Callback callback) {
        try {
            LogUtils.logInfoFormatted(TAG, "birthday = " + birthday);
            if (birthday != null && birthday.length() > 0 && !birthday.equals("null")) {
                int yearsOld = DateUtils.getAge(birthday);
                // An age under 14 together with the young flag switches youth mode on here, before
                // the checks below.
                if (yearsOld < 14 && young) {
                    YouthModeSettings.setYoungMode(activity, true);
                    LogUtils.logInfoFormatted(TAG, "showYoungDialog saveYoung");
                }

                boolean dayFirstStart = YouthModeSettings.isFirstDayStart(activity);
                boolean youngMode = YouthModeSettings.isYoungMode(activity);
                LogUtils.logInfoFormatted(TAG, "showYoungDialog dayFirstStart = " + dayFirstStart + "---young = " + youngMode);
                // && binds tighter than ||, so this returns when pregnant is true without the
                // business flag, when the age is 14 or more, when youth mode is on, or when
                // isFirstDayStart is false. Example: age 12, not pregnant, youth mode off and the
                // first start of the day match none of these, so the notice is shown.
                if (pregnant && !UserInfoHelper.getInstance().isBizFlagOn(activity) || yearsOld >= 14 || youngMode || !dayFirstStart) {
                    return;
                }

                // The start time is stored before the dialog is built, so it is kept even if
                // showing fails.
                SharedPrefUtil.putLong("DAY_FIRST_START_TIME", activity, Calendar.getInstance().getTimeInMillis());
                YoungAlertDialog dialog = new YoungAlertDialog(activity, "为呵护未成年人健康成长，平台特别推出青少年模式，需要您的监护人同意并主动选择，才可继续使用本产品。");
                // An outside touch does not close the notice; its one button runs callback through
                // YoungDialogListener.
                dialog.setCanceledOnTouchOutside(false);
                dialog.showSingleButton();
                dialog.setButtonText("我知道了~");
                dialog.setOnButtonClickListener(new YoungDialogListener(callback));
                dialog.show();
            } else {
                LogUtils.logInfoFormatted(TAG, "showYoungDialog 未设置生日不弹");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
