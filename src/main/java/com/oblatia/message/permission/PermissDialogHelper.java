/*
 * Decides whether to show a notification-permission prompt and builds the dialog for it. Each
 * entry method (home, image-text, reminder, other, new dialog) checks the dialog-enabled flag and
 * whether notifications are already on, then checks timestamps and counters read and written
 * through PermissionPrefUtil before calling a show overload. The singleton shares notice_id and
 * isHomeShow across all callers, so an entry method must set notice_id before show reads it. Day
 * checks compare local-midnight values, so "same day" and "days between" count calendar days, not
 * 24-hour spans.
 */
package com.oblatia.message.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.oblatia.app.common.abtesting.ABTestHelper;
import com.oblatia.app.common.abtest.bean.ABTestBean;
import com.oblatia.framework.common.AppEnvironment;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.message.summer.CalendarRouterMainMsg;
import com.oblatia.notifications_permission.NotificationsManagerUtils;
import com.oblatia.sdk.core.LogUtils;

import java.util.Calendar;

/**
 * 通知权限相关弹窗统一处理类
 */
public class PermissDialogHelper {
    /**
     * Set to true only by homeShow after it shows a dialog, and never cleared here, so homeShow
     * can succeed at most once while this instance lives.
     */
    private boolean isHomeShow;
    /**
     * Passed to PermissionDialog only in the default branch of show, because the new-UI dialog
     * ignores it. Each entry method overwrites it, so a direct show call reuses whatever the last
     * entry left (0 at start).
     */
    private int notice_id = 0;
    /**
     * These four values are compared with getIdentifyModelValue in getTye, which maps them to show
     * types in a different order: 1 becomes 2 and 2 becomes 1.
     */
    private static final int NORMAL = 0; // 日常普通用户
    private static final int PREGNANCY_BABY = 1; // 孕期
    private static final int PREGNANCY_PREPARE = 2; // 备孕用户
    private static final int MOTHIER = 3; // 哺乳期用户
    /**
     * Compared with a strict "<" against the absolute day gap, so a prompt needs a gap of 11 or
     * more calendar days; a gap of exactly 10 is refused.
     */
    public static final int DAYTIMES = 10;//推送开关相关弹窗距离上次弹出要相隔的天数
    private static final String TAG = "PermissDialogHelper";

    /**
     * JVM class initialization creates the instance once, on the first getInstance call, with no
     * explicit locking.
     */
    private static class Holder {
        static PermissDialogHelper instance = new PermissDialogHelper();
    }

    public static PermissDialogHelper getInstance() {
        return Holder.instance;
    }

    /**
     * Private so Holder is the only place that creates the instance.
     */
    private PermissDialogHelper() {
    }

    /**
     * 展示弹窗
     */
    public void show(Activity activity, int
            showType) {
        // When dialogs are disabled, nothing is shown and the caller gets no signal.
        if (AppEnvironment.isDialogEnabled()) {
            // Styles 1 and 2 from the experiment pass the style itself to PermissionNewUIDialog
            // and ignore both showType and notice_id; any other value falls back to the legacy
            // dialog.
            int type = getNotificationStyle();
            switch (type) {
                case 1:
                    PermissionNewUIDialog permissionDialog2 = new PermissionNewUIDialog(activity);
                    permissionDialog2.setShowType(1);
                    permissionDialog2.show();
                    break;
                case 2:
                    PermissionNewUIDialog permissionDialog3 = new PermissionNewUIDialog(activity);
                    permissionDialog3.setShowType(2);
                    permissionDialog3.show();
                    break;
                default:
                    PermissionDialog permissionDialog = new PermissionDialog(activity);
                    permissionDialog.setShowType(showType, notice_id);
                    permissionDialog.show();
                    break;
            }

        }
    }

    /**
     * 展示弹窗
     */
    public void show(Context activity, int
            showType) {
        if (AppEnvironment.isDialogEnabled()) {
            int type = getNotificationStyle();
            switch (type) {
                case 1:
                    PermissionNewUIDialog permissionDialog2 = new PermissionNewUIDialog(activity);
                    permissionDialog2.setShowType(1);
                    permissionDialog2.show();
                    break;
                case 2:
                    PermissionNewUIDialog permissionDialog3 = new PermissionNewUIDialog(activity);
                    permissionDialog3.setShowType(2);
                    permissionDialog3.show();
                    break;
                default:
                    PermissionDialog permissionDialog = new PermissionDialog(activity);
                    permissionDialog.setShowType(showType, notice_id);
                    permissionDialog.show();
                    break;
            }
        }

    }

    /**
     * 展示弹窗
     */
    public void show(Context activity, int
            showType, boolean cancel) {
        // Same routing as the other overloads, but cancel reaches only the PermissionDialog
        // constructor; the new-UI dialog never receives it.
        if (AppEnvironment.isDialogEnabled()) {
            int type = getNotificationStyle();
            switch (type) {
                case 1:
                    PermissionNewUIDialog permissionDialog2 = new PermissionNewUIDialog(activity);
                    permissionDialog2.setShowType(1);
                    permissionDialog2.show();
                    break;
                case 2:
                    PermissionNewUIDialog permissionDialog3 = new PermissionNewUIDialog(activity);
                    permissionDialog3.setShowType(2);
                    permissionDialog3.show();
                    break;
                default:
                    PermissionDialog permissionDialog = new PermissionDialog(activity,cancel);
                    permissionDialog.setShowType(showType, notice_id);
                    permissionDialog.show();
                    break;
            }

        }
    }

    /**
     * 获取Context
     */
    private Context getContext() {
        // Preference reads and the notification check use the application context, not the
        // activity, so they do not depend on the caller's lifecycle.
        return AppContextProvider.getAppContext();
    }

    /**
     * 参数作用:1.判断是否需要展示通知权限弹窗，防止同一天同时出现2个弹窗或1天内出现多次权限弹窗 2.记录此次弹窗触发的时间点
     * checkHomeTimes 为 true 时不按首页弹窗频次判断
     * day      距离上次首页弹窗需要间隔的天数
     */
    public boolean homeShow(Activity activity, boolean checkHomeTimes, int day) {
        if (AppEnvironment.isDialogEnabled()) {
            // Assigned before the early returns, so even a call that returns false leaves
            // notice_id at 2.
            notice_id = 2;
            if (NotificationsManagerUtils.isNotificationEnabled(getContext())) {
                return false; // 状态判断，所有入口都判断
            }
            if (isHomeShow) {
                return false;
            }
            // 首页 start
            long homeShowTime = PermissionPrefUtil.getHomeShowTime(getContext());
            Calendar currentCalendar = Calendar.getInstance();
            // isYearMonthDaySame is false when either value is 0, so a missing home record never
            // blocks here.
            if (isYearMonthDaySame(currentCalendar.getTimeInMillis(), homeShowTime)) {
                return false; // 上一次弹窗时间是今天，就不触发
            }
            long imageTextTime = PermissionPrefUtil.getImageTextTime(getContext());
            // Blocks when the last image-text prompt and the last home prompt share a date, even
            // if that date is in the past.
            if (isYearMonthDaySame(imageTextTime, homeShowTime)) {
                return false; // 图文弹窗与首页弹窗在同一天，就不触发
            }
            // Covers the case the previous check cannot: with no home record, an image-text prompt
            // earlier today still blocks the home prompt.
            if (homeShowTime == 0 && isYearMonthDaySame(Calendar.getInstance().getTimeInMillis(), imageTextTime)) {
                return false; // 没有首页弹窗记录且今天已弹过图文弹窗，就不触发
            }
            boolean openCount = false;//开启天数配置
            // A day of 0 or less turns the day-gap trigger off. With no home record, homeShowTime
            // is 0, so daysBetween measures from the 1970 epoch date, which gives thousands of
            // days and makes openCount true for any positive day.
            if (day > 0) {
                openCount = daysBetween(Calendar.getInstance().getTimeInMillis(), homeShowTime) >= day;
            }

            int appStart = PermissionPrefUtil.getAppStartTimes(getContext());
            int time = PermissionPrefUtil.getHomeTimes(getContext());
            // Three triggers: exactly the second app start; when checkHomeTimes is false, every
            // time-th start after the second (time=3 fires at starts 2, 5 and 8); or the day gap
            // being reached from start 2 on. The time > 0 guard keeps the modulo from dividing by
            // zero.
            if (appStart == 2 || (!checkHomeTimes && time > 0 && appStart >= 2 && (appStart - 2) % time == 0) || (appStart >= 2 && openCount)) {
                // The timestamp is saved before showing, so a later call today stops at the
                // same-day check above.
                PermissionPrefUtil.saveHomeShowTime(getContext(), Calendar.getInstance().getTimeInMillis());
                show(activity, getTye(false), true);
                isHomeShow = true;
                return true;
            }
            // 首页 end

        }
        return false;

    }

    /**
     * A true argument always gives 7. Otherwise the user model maps 0→0, 1→2, 2→1 and 3→3, and any
     * unknown model falls back to 0.
     */
    private int getTye(boolean activity) {
        if (activity) {
            return 7;
        }
        int model = ProtocolInterpreter.getDefault().create(CalendarRouterMainMsg.class).getIdentifyModelValue();
        switch (model) {
            case NORMAL:
                // 普通
                return 0;
            case PREGNANCY_BABY:
                // 怀孕
                return 2;
            case PREGNANCY_PREPARE:
                // 备孕
                return 1;
            case MOTHIER:
                // 哺乳
                return 3;
        }
        return 0;
    }

    /**
     * 图文
     */
    public boolean imageTextShow(Activity activity, int noticeId, boolean activityshow) {
        if (AppEnvironment.isDialogEnabled()) {
            // The caller's noticeId is used as given, with no translation.
            this.notice_id = noticeId;
            long imageTextTime = PermissionPrefUtil.getImageTextTime(getContext());
            long timeMillis = Calendar.getInstance().getTimeInMillis();
            // 没有图文弹窗记录时先记录当前时间
            if (imageTextTime <= 0) {
                // The local imageTextTime still holds the old value, so the first-time check below
                // still sees 0. This write happens even when notifications are already enabled and
                // the method returns false next.
                PermissionPrefUtil.saveImageTextTime(getContext(), timeMillis);
            }
            if (NotificationsManagerUtils.isNotificationEnabled(getContext())) {
                return false; // 状态判断，所有入口都判断
            }
            int type = getTye(activityshow);
            // 首次时，首页与图文只能触发一个
            boolean isFirst = false;
            long homeShowTime = PermissionPrefUtil.getHomeShowTime(getContext());
            // When neither prompt has a record, this call counts as the first one and shows
            // without any interval check, so only one of home and image-text can fire first.
            if (imageTextTime == 0 && homeShowTime == 0) {
                isFirst = true;
            }
            if (isFirst) {
                PermissionPrefUtil.saveImageTextTime(getContext(), Calendar.getInstance().getTimeInMillis());
                show(activity, type);
                return true;
            }
            // 图文  start
            long imagettext = PermissionPrefUtil.getImageTextTime(getContext());
            int day = PermissionPrefUtil.getImageTextDay(getContext());
            int value = daysBetween(Calendar.getInstance().getTimeInMillis(), imagettext);
            // Example: last image-text at 23:00 on day 1, now 08:00 on day 4, so daysBetween is 3;
            // the prompt shows if the stored day is 3 or less and that last image-text date
            // differs from the last home date.
            if (value >= day && !isYearMonthDaySame(imagettext, homeShowTime)) {
                PermissionPrefUtil.saveImageTextTime(getContext(), Calendar.getInstance().getTimeInMillis());
                show(activity, type);
                return true;
            }
            // 图文  end
        }
        return false;
    }

    /**
     * 提醒
     */
    public boolean reminderShow(Activity activity) {
        if (AppEnvironment.isDialogEnabled()) {
            // There is no date or count check here, so this shows every time while dialogs are
            // enabled and notifications are off.
            notice_id = 5;
            if (NotificationsManagerUtils.isNotificationEnabled(getContext())) {
                return false; // 状态判断，所有入口都判断
            }
            show(activity, 6);
            return true;
        }
        return false;
    }

    /**
     * 其他
     */
    public boolean otherShow(Activity activity, int type) {
        if (AppEnvironment.isDialogEnabled()) {
            //类型转换  4  -->7    5-->6     6-->5
            if (type == 4) {
                notice_id = 7;
            } else if (type == 5) {
                notice_id = 6;
            } else if (type == 6) {
                notice_id = 5;
            } else {
                notice_id = 0;
            }

            if (NotificationsManagerUtils.isNotificationEnabled(getContext())) {
                return false; // 状态判断，所有入口都判断
            }

            // One timestamp is shared by every type, so any otherShow call blocks all types for
            // the rest of that calendar day.
            long otherShow = PermissionPrefUtil.getOtherShowTime(getContext());
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (isYearMonthDaySame(currentTime, otherShow)) {
                return false;
            }
            PermissionPrefUtil.saveOtherShowTime(getContext(), Calendar.getInstance().getTimeInMillis());
            // The dialog gets the caller's original type as showType; only notice_id receives the
            // mapped value.
            show(activity, type);
            return true;
        }
        return false;
    }

    /**
     * app打开次数+1
     */
    public void saveAppStartTimes() {
        PermissionPrefUtil.saveAppStartTimes(getContext());
    }

    public void saveHomeTimes(int days) {
        // homeShow reads this value back through getHomeTimes as the app-start interval in its
        // modulo test.
        PermissionPrefUtil.saveHomeTimes(getContext(), days);
    }

    public void saveImageTextDay(int day) {
        // imageTextShow reads this value back through getImageTextDay as the minimum day gap
        // between image-text prompts.
        PermissionPrefUtil.saveImageTextDay(getContext(), day);
    }


    private Calendar formatMidnight(Calendar old) {
        // Works on a clone so the caller's Calendar stays unchanged, and keeps its date at local
        // midnight.
        Calendar n = (Calendar) old.clone();
        n.set(Calendar.HOUR_OF_DAY, 0);
        n.set(Calendar.SECOND, 0);
        n.set(Calendar.MINUTE, 0);
        n.set(Calendar.MILLISECOND, 0);
        return n;
    }


    /**
     * 从某一天的开始时间，到第二天的开始时间不足一天时间，按照一天处理
     */
    private int daysBetween(long date1, long date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(date2);
        long m1 = formatMidnight(c1).getTimeInMillis();
        long m2 = formatMidnight(c2).getTimeInMillis();
        int days = foramtDayToMillis(m1 - m2);
        return days;

    }

    /**
     * 计算时间差有多少天。
     */
    private int foramtDayToMillis(long millis) {
        // 86,400,000 ms per day. Rounded to the nearest whole day and the result is cast to int.
        return (int) Math.round((double) millis / (24 * 60 * 60 * 1000));
    }


    /**
     * 用于判断两个时期是否是均大于0，且年月日相同，需满足此条件能证明已弹过
     */
    private boolean isYearMonthDaySame(long Date1, long Date2) {
        // Zero or negative values count as "no record" and never match, so an unset timestamp
        // cannot block a prompt.
        if ((Date1 > 0 && Date2 > 0)) {
            Calendar c1 = Calendar.getInstance();
            c1.setTimeInMillis(Date1);
            Calendar c2 = Calendar.getInstance();
            c2.setTimeInMillis(Date2);
            long m1 = formatMidnight(c1).getTimeInMillis();
            long m2 = formatMidnight(c2).getTimeInMillis();
            return m1 == m2 ? true : false;

        }
        return false;
    }

    public void reSetStartCount() {
        // A home time of 0 makes homeShow treat the home prompt as never shown.
        PermissionPrefUtil.saveHomeShowTime(getContext(), 0);
        // A start count of 1 sits below homeShow's appStart == 2 trigger, so the count-based home
        // prompt can fire again once the count reaches 2.
        PermissionPrefUtil.saveAppStartTimes(getContext(), 1);
    }

    /**
     * 新弹窗
     */
    public boolean showNewDialog(Context activity, int type, boolean needDelay) {
        LogUtils.logInfo(TAG, "showNewDialog方法调用了");
        try {
            if (AppEnvironment.isDialogEnabled()) {
                // Runs only when the Push_Notification experiment has isable set to true;
                // otherwise the method returns false.
                if (isPushNotificationAble()) {
                    LogUtils.logInfo(TAG, "showNewDialog命中实验");
                    // Uses the same notice_id as homeShow.
                    notice_id = 2;
                    if (NotificationsManagerUtils.isNotificationEnabled(getContext())) {
                        return false; // 状态判断，所有入口都判断
                    }
                    // In the delayed branch the method falls through to return false at once,
                    // whatever the runnable later decides. All checks run again inside it after
                    // 2000 ms.
                    if (needDelay) {
                        // The no-argument Handler binds to the calling thread's Looper and throws
                        // if that thread has none; the outer catch then logs the error and returns
                        // false.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Blocks when either a home or an image-text prompt was
                                    // already recorded today.
                                    if (isYearMonthDaySame(Calendar.getInstance().getTimeInMillis(), PermissionPrefUtil.getHomeShowTime(getContext())) || isYearMonthDaySame(Calendar.getInstance().getTimeInMillis(), PermissionPrefUtil.getImageTextTime(getContext()))) {
                                        LogUtils.logInfo(TAG, "showNewDialog同一天开启过了");
                                        return;
                                    }
                                    // Shows when this type has no record, or when its last prompt
                                    // was more than DAYTIMES days away. For example, 11 days
                                    // passes and 10 does not. Math.abs makes a future timestamp
                                    // count the same way.
                                    if (PermissionPrefUtil.getNewDialogTime(getContext(), type) == 0 || DAYTIMES < Math.abs(daysBetween(Calendar.getInstance().getTimeInMillis(), PermissionPrefUtil.getNewDialogTime(getContext(), type)))) {
                                        LogUtils.logInfo(TAG, "showNewDialog相差   " + daysBetween(Calendar.getInstance().getTimeInMillis(), PermissionPrefUtil.getNewDialogTime(getContext(), type)));
                                        //记录本次弹窗的时间
                                        PermissionPrefUtil.saveHomeShowTime(getContext(), Calendar.getInstance().getTimeInMillis());
                                        // All three timestamps are written, so homeShow and
                                        // imageTextShow also skip the rest of today.
                                        PermissionPrefUtil.saveImageTextTime(getContext(), Calendar.getInstance().getTimeInMillis());
                                        PermissionPrefUtil.saveNewDialogTime(getContext(), type, Calendar.getInstance().getTimeInMillis());
                                        show(activity, getTye(false), true);
                                    } else {
                                        LogUtils.logInfo(TAG, "showNewDialog距离上一次开启小于10天   " + daysBetween(Calendar.getInstance().getTimeInMillis(), PermissionPrefUtil.getNewDialogTime(getContext(), type)));
                                        return;
                                    }
                                } catch (Exception e) {
                                    LogUtils.logError(TAG, "出错了 " + e.getMessage());
                                }
                            }
                        }, 2000);
                    } else {
                        // Same checks as the delayed path, run right away, so the return value
                        // tells whether a dialog was shown.
                        if (isYearMonthDaySame(Calendar.getInstance().getTimeInMillis(), PermissionPrefUtil.getHomeShowTime(getContext())) || isYearMonthDaySame(Calendar.getInstance().getTimeInMillis(), PermissionPrefUtil.getImageTextTime(getContext()))) {
                            LogUtils.logInfo(TAG, "showNewDialog同一天开启过了");
                            return false;
                        }
                        if (PermissionPrefUtil.getNewDialogTime(getContext(), type) == 0 || DAYTIMES < Math.abs(daysBetween(Calendar.getInstance().getTimeInMillis(), PermissionPrefUtil.getNewDialogTime(getContext(), type)))) {
                            LogUtils.logInfo(TAG, "showNewDialog相差   " + daysBetween(Calendar.getInstance().getTimeInMillis(), PermissionPrefUtil.getNewDialogTime(getContext(), type)));
                            //记录本次弹窗的时间
                            PermissionPrefUtil.saveHomeShowTime(getContext(), Calendar.getInstance().getTimeInMillis());
                            PermissionPrefUtil.saveImageTextTime(getContext(), Calendar.getInstance().getTimeInMillis());
                            PermissionPrefUtil.saveNewDialogTime(getContext(), type, Calendar.getInstance().getTimeInMillis());
                            show(activity, getTye(false), true);
                        } else {
                            LogUtils.logInfo(TAG, "showNewDialog距离上一次开启小于10天   " + daysBetween(Calendar.getInstance().getTimeInMillis(), PermissionPrefUtil.getNewDialogTime(getContext(), type)));
                            return false;
                        }
                        return true;
                    }

                }
            }
        } catch (Exception e) {
            // Any exception is logged and the method returns false.
            LogUtils.logError(TAG, e.getMessage());
        }
        return false;
    }


    /**
     * 消息弹窗
     */
    public boolean needShowNotification(Context activity) {
       // Checks only; it writes no timestamp and does not test the dialog-enabled flag that the
       // other entry methods use.
       if(isPushNotificationAble()) {
            if (NotificationsManagerUtils.isNotificationEnabled(activity)) {
                return false; // 状态判断，所有入口都判断
            }
            // True when no message-notification time is stored, or when that time is more than
            // DAYTIMES days away in either direction.
            if (PermissionPrefUtil.getMessageNotificationTime() == 0 || DAYTIMES < Math.abs(daysBetween(Calendar.getInstance().getTimeInMillis(), PermissionPrefUtil.getMessageNotificationTime()))) {
                LogUtils.logInfo(TAG, "大于10天");
                return true;
            }
        }
        return false;
    }


    /**
     * 判断消息弹窗实验是否命中
     */
    private boolean isPushNotificationAble() {
        ABTestBean.ABTestAlias id = ABTestHelper.getAlias(AppContextProvider.getAppContext(), "Push_Notification");
        // A missing alias or a missing isable key both count as not in the experiment.
        if (id != null && id.getBoolean("isable", false)) {
            LogUtils.logInfo(TAG, "NotificationAble命中实验");
            return true;
        }
        return false;
    }


    /**
     * 获取通知管理 弹窗展示样式
     */

    public int getNotificationStyle() {
        // Defaults to 0 when the Notification_UI alias or its Version key is missing. In show,
        // only 1 and 2 select the new UI, and every other value uses PermissionDialog.
        int version = 0;
        ABTestBean.ABTestAlias id = ABTestHelper.getAlias(AppContextProvider.getAppContext(), "Notification_UI");
        if (id != null) {
            version = id.getInt("Version", 0);
        }
        return version;

    }
}
