/*
 * Drives one explanation TextView on the calendar panel. refreshExplainText fills it with a
 * predicted cycle line or a pregnancy-week line for future days, and hides it for past ones.
 * Action codes arrive as CalendarActionEvent through EventBus on the main thread, and handleAction
 * maps each code to a display state. showState turns each state into logging, an immediate
 * refresh, or a refresh delayed on one of two Handlers. Nothing shows until setExplainView
 * supplies the view, and unregisterEvents plus removeCallbacks release the bus registration and
 * any pending posts.
 */
package com.velnenex.calendar.util.panel;

import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.CalendarPreferences;
import com.velnenex.calendar.event.CalendarActionEvent;
import com.velnenex.calendar.mananger.ModeManager;
import com.velnenex.calendar.mananger.holiday.HolidayManager;
import com.velnenex.calendar.model.CalendarModel;
import com.velnenex.calendar.sync.SyncManager;
import com.velnenex.calendar.util.CalendarDateUtil;
import com.velnenex.calendar.util.ExplainCalendarHelper;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 名词解释辅助类
 */
public class ExplainHelper extends BaseHelper{

    /**
     * Target of every text and visibility change. While it is null, refreshes still compute text
     * but change nothing on screen.
     */
    private TextView explainView;
    private static final String TAG = "ExplainHelper";

    /**
     * State codes accepted by showState. Only AD, PERIOD, REFRESH and SYMPTOM do work beyond
     * logging, and PREGNANCY_RISK falls to the default branch.
     */
    public final static int STATE_NOUN_EXPLAIN = 0;// 解释
    public final static int STATE_OVULATION = 1;// 解释
    public final static int STATE_PERIOD = 2;// 提示文字
    public final static int STATE_SYMPTOM = 3;// 农历、节日
    public final static int STATE_PREGNANCY_RISK = 4;
    public final static int STATE_AD = 5;// 广告
    public final static int STATE_REFRESH = 6;// 刷新名词解释

    /**
     * Two separate Handlers let the AD/REFRESH delay and the PERIOD/SYMPTOM delay be restarted or
     * cancelled independently. Each is bound to the Looper of the thread that constructs the
     * helper.
     */
    private Handler hideHandler = new Handler();
    private Handler delayHandler = new Handler();
    private Calendar calendar;

    public ExplainHelper(BaseHelperOwner owner, Activity activity) {
        super(owner, activity);
        // This registration lasts until unregisterEvents is called, and until then the bus holds a
        // reference to this helper.
        EventBus.getDefault().register(this);
    }

    /**
     * Passing null clears every pending callback and message on both handlers, not just the two
     * refresh runnables.
     */
    public void removeCallbacks(){
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
        }

        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    public void refreshExplainText(){
        try {
            // Any failure from here on, such as a null model reaching isFutureDate, lands in the
            // catch below and leaves the view unchanged.
            if (!isFutureDate()) {// 只有未来时间才显示
                if (explainView != null) {
                    explainView.setVisibility(View.GONE);
                }
                return;
            }

            // An empty result means no recognised phase, and in that case the view keeps whatever
            // text and visibility it already had.
            String statusText = "";
            CalendarModel calendarModel = mCalendarModel;
            // Example: status 1 on a non-pregnant model yields 预测当日处于易孕期（排卵期）. Status 0 produces
            // text only when futureStatus is 5 or 6.
            switch (calendarModel.status) {
                case 2:// 例假
                    statusText = "月经期";
                    break;
                case 1:
                    statusText = "易孕期（排卵期）";
                    break;
                case 0:
                    if (calendarModel.futureStatus == 6) {
                        statusText = "怀孕几率下降期";
                    }
                    if (calendarModel.futureStatus == 5) {
                        statusText = "怀孕几率上升期";
                    }
                    break;
                case 3:// 排卵
                    statusText = "排卵日";
                    break;
            }

            // Pregnancy overrides the cycle phase unless status is -1, and it also suppresses the
            // 预测 prefix below. A pregnant future day therefore reads 当日处于孕 followed by the week
            // text.
            if (calendarModel.isPregnancy() && calendarModel.status != -1) {
                statusText = "孕" + CalendarController.getInstance().getModeManager().getPregnancyWeekText(calendarModel.calendar);
            }

            if (!TextUtils.isEmpty(statusText)) {
                statusText = "当日处于" + statusText;
                if (!calendarModel.isPregnancy()) {
                    statusText = "预测" + statusText;
                }

                if (explainView != null) {
                    explainView.setText(statusText);
                    explainView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示隐藏名词解释
     */
    public void showOrHideExplain() {
        try {
            if (mCalendarModel == null) {
                return;
            }
            // Both chosen states only log inside showState, so this call changes nothing on screen
            // by itself.
            if (mCalendarModel.isPregnancy()) {
                showState(ExplainHelper.STATE_OVULATION, null, 0L, null);
            } else {
                showState(ExplainHelper.STATE_NOUN_EXPLAIN, null, 0L, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果已注册就注销事件
     */
    public void unregisterEvents() {
        // Checking first makes repeated calls harmless.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so handleAction and every view update it reaches run on the UI
     * thread, even when the event is posted from elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExplainEvent(CalendarActionEvent event) {
        handleAction(event.action, event.data);
    }

    /**
     * Re-runs refreshExplainText when an AD or REFRESH delay expires.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            refreshExplainText();
        }
    };

    /**
     * A delay of zero or less schedules nothing, and a positive delay replaces any pending post.
     * Example: two REFRESH actions 1 s apart, each with 3000 ms, give one delayed refresh 3000 ms
     * after the second.
     */
    private void scheduleHide(long delay) {
        if (delay > 0L) {
            hideHandler.removeCallbacks(hideRunnable);
            hideHandler.postDelayed(hideRunnable, delay);
        }
    }

    public void setExplainView(TextView explainView) {
        this.explainView = explainView;
    }

    /**
     * 按状态显示提示
     */
    public void showState(int state, String hintText, long hintTime, final View.OnClickListener listener) {
        // hintText reaches only the PERIOD log line, and hintTime sets the delay of the follow-up
        // refresh.
        switch (state) {
            case STATE_AD:
                LogUtils.logDebugFormatted(TAG, "state: 广告");
                // Remembered so that action 10 skips its backup notice once an ad state has been
                // entered.
                adShown = true;
                scheduleHide(hintTime);
                break;
            case STATE_NOUN_EXPLAIN:
                LogUtils.logDebugFormatted(TAG, "state: 名词解释");
                break;
            case STATE_OVULATION:
                LogUtils.logDebugFormatted(TAG, "state: 名词解释");
                break;
            case STATE_PERIOD:
                LogUtils.logDebugFormatted(TAG, "state: " + hintText);
                scheduleShowHide(hintTime);
                break;
            case STATE_REFRESH:
                // Refreshes now and schedules a second refresh after hintTime.
                scheduleHide(hintTime);
                refreshExplainText();
                break;
            case STATE_SYMPTOM:
                // handleCalendarClick refreshes immediately, then one more refresh follows after
                // hintTime on delayHandler.
                handleCalendarClick(listener);
                scheduleShowHide(hintTime);
                break;
            default:
                break;
        }
    }

    private void handleCalendarClick(View.OnClickListener listener) {
        if (mCalendarModel == null) {
            return;
        }
        LogUtils.logDebugFormatted(TAG, "出现农历");
        String explainText = new ExplainCalendarHelper(mCalendarModel.calendar).getLunarText();
        String solar = CalendarDateUtil.formatDate(mCalendarModel.calendar);
        String holidayTitle = HolidayManager.getInstance().getHolidayTitle(solar);

        refreshExplainText();
    }

    /**
     * Posted by scheduleShowHide on delayHandler, independently of hideRunnable.
     */
    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            refreshExplainText();
        }
    };


    /**
     * Follows the same restart rule as scheduleHide but on delayHandler, so a PERIOD or SYMPTOM
     * delay never cancels a pending AD or REFRESH one.
     */
    private void scheduleShowHide(long delay) {
        if (delay > 0L) {
            delayHandler.removeCallbacks(showRunnable);
            delayHandler.postDelayed(showRunnable, delay);
        }
    }

    boolean adShown;

    /**
     * Maps an action code to a state and a message. The whole switch sits inside a catch, so a
     * failure (for instance a null model in case 7 or 12) is printed and ignored.
     */
    public void handleAction(int action, Object data) {
        try {
            final CalendarPreferences preferences = CalendarPreferences.getInstance();
            switch (action) {
                case 1:

                    // Once either promotion flag is set, this branch posts an event with code 12
                    // instead of the mode hint. Code 12 is the one the lunar/holiday branch below
                    // handles when it comes back through onExplainEvent.
                    if (preferences.isShowedModePromotion(mActivity) || preferences.isShowedModePromotionLifeTime(mActivity)){
                        EventBus.getDefault().post(new CalendarActionEvent(12));
                        return;
                    }


                    final ModeManager modeManager = CalendarController.getInstance().getPeriodManager();
                    final String label = modeManager.getCurrentModeLabel();
                    final String message = "你现处于" + "\"" + label + "\"" + "状态哦~可切换到其他状态";
                    showState(STATE_REFRESH, message, 3000,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CalendarController.getInstance().getPeriodManager().onChange();
                                }
                            });

                    // Set after showState, so the next action 1 takes the early branch above.
                    preferences.setShowedModePromotionLifeTime(mActivity, true);
                    break;

                case 2:
                    showState(STATE_REFRESH, "大姨妈告诉你如何修改正确的月经日期", 5000,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                    break;

                case 3:
                    showState(STATE_REFRESH, "大姨妈告诉你如何修改正确的月经日期", 3000,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                    break;

                case 4:
                    showState(STATE_PERIOD, "经期爱爱极易引起炎症、甚至不孕，你了解吗？", 3000,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                    break;

                case 5:

                    showState(STATE_PERIOD, "了解一下避孕药的危害吧", 3000,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                    break;

                case 6:

                    // The hint shows at most three times. Stored counts 0, 1 and 2 show it and
                    // become 1, 2 and 3, and at 3 it stops. A true visible flag stops it whatever
                    // the count.
                    if (!preferences.isExplainVisible()) {
                        int explainCount = preferences.getExplainCount();
                        if (explainCount < 3) {
                            preferences.setExplainCount(explainCount + 1);
                            showState(STATE_PERIOD, "痛经？来【症状】记录你的痛经症状吧~", 5000,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            preferences.setExplainVisible(true);
                                        }
                                    });
                        }
                    }
                    break;

                case 7:

                    // Reads the symptom record of the current model. A null record or symptom
                    // throws here and ends in the catch below.
                    showState(STATE_PERIOD, String.format("%s？来看看大姨妈的健康分析和建议吧~",
                            mCalendarModel.record.getmSymptom().getRecordReal(mActivity)), 5000,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                    break;
                case 12:
                    String explainText = new ExplainCalendarHelper(mCalendarModel.calendar).getLunarText();
                    String solar = CalendarDateUtil.formatDate(mCalendarModel.calendar);
                    String holidayTitle = HolidayManager.getInstance().getHolidayTitle(solar);
                    // A holiday title wins over the lunar text. This case refreshes three times in
                    // all: once inside SYMPTOM handling, once on the next line, and once after
                    // 3000 ms.
                    showState(STATE_SYMPTOM, !TextUtils.isEmpty(holidayTitle) ? holidayTitle : explainText, 3000, null);
                    refreshExplainText();
                    break;
                case 11:
                    // Html.fromHtml followed by toString drops the font tag and keeps only the
                    // plain text with the count. A delay of 0 schedules no follow-up refresh.
                    String toastText = Html.fromHtml("您有<font color='#ff87a0'>" + SyncManager.getInstance(mActivity).getUnsyncedCount() + "</font>条记录没同步，请开启网络自动同步哦~").toString();
                    showState(STATE_PERIOD, toastText, 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    break;
                case 10:
                    // Skipped once any ad state has been entered. Otherwise 2000 ms gives a single
                    // delayed refresh.
                    if (!adShown) {
                        showState(STATE_PERIOD, "您目前的记录均已自动备份成功了！", 2000, null);
                    }
                    break;
                case 100:
                    // 页面刷新
                    showOrHideExplain();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isFutureDate() {
        // Compares instants, so the result depends on the time stored in the model's calendar, not
        // only its date. A null model throws here.
        return Calendar.getInstance().before(mCalendarModel.calendar);
    }

    // 延时进入广告状态，delay 以秒为单位
    public void onDelayedShow(View v, int delay) {
        // Converts seconds to milliseconds: delay 5 posts the refresh after 5000 ms. A delay of 0
        // or less only sets adShown.
        showState(STATE_AD, null, delay * 1000, null);
    }
}
