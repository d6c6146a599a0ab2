/*
 * Implements CalendarRouterMainStub under the protocol name "CalendarRouterMain", the calendar
 * module's services for the main app. Most methods forward to singletons. CalendarController and
 * its calendar, cycle, period and mode managers handle menstrual, pregnancy and identity-mode
 * data. SyncManager and SynchroController handle timestamps, saving and the auto-sync timer.
 * CalendarJsManager is registered, attached and unregistered. PreferenceUtil and DateUtils handle
 * preferences and time conversion. A few methods carry their own logic: the cycle-length fallback
 * chain, clearing an ovulation test paper value, fixed identity-mode constants, and date-picker
 * dialogs that return the choice through a Callback.
 */
package com.velnenex.calendar.procotol.router.impl;

import android.app.Activity;
import android.content.Context;

import com.oblatia.framework.summer.Callback;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.controller.BiModeController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.datacount.DataCountManager;
import com.velnenex.calendar.db.trace.TraceDataControl;
import com.velnenex.calendar.dialog.DateDialog;
import com.velnenex.calendar.dialog.DateDialogBuilder;
import com.velnenex.calendar.dialog.HomeDateDialog;
import com.velnenex.calendar.listener.CalendarControllerListener;
import com.velnenex.calendar.mananger.js.CalendarJsManager;
import com.velnenex.calendar.mananger.js.TempPeriodStore;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub;
import com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub;
import com.velnenex.calendar.sync.SynchroController;
import com.velnenex.calendar.sync.SyncManager;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.CalendarJumpDispatcher;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.calendar.util.ICalendarJumpDispatchListener;
import com.velnenex.calendar.util.PreferenceUtil;
import com.velnenex.calendar.util.panel.PanelManager;
import com.velnenex.calendar.view.help.LactationTimerStateHelper;

import dagger.ObjectGraph;

import java.util.Calendar;

/**
 * 对Main工程提供的服务
 *
 */
@Protocol("CalendarRouterMain")
public class CalendarRouterMainImpl implements CalendarRouterMainStub {

    private static final String TAG = "CalendarRouterMainImpl";

    @Override
    public Calendar setToZeroClock(Calendar calendar) {
        return DateUtils.toZeroClock(calendar);
    }

    @Override
    public boolean todayIsBetweenCurrentMenstrual(Calendar calendar) {
        // The passed calendar only selects which menstrual period to look up; the inclusive range
        // test is made against the current time, not that calendar. The found model is
        // dereferenced directly, so findMenstrualModel must return a non-null model.
        final MenstrualModel currentMenstrual =
                CalendarController.getInstance().getCalendarManager().findMenstrualModel(calendar);
        return CalendarHelper.isBetweenInclusive(currentMenstrual.getStartCalendar(),
                currentMenstrual.getEndCalendar(), Calendar.getInstance());
    }

    @Override
    public String getHomeTools(int type) {
        return CalendarController.getInstance().getTodayRecommendation(type);
    }

    @Override
    public void clear() {
        CalendarController.getInstance().refresh();
    }

    @Override
    public String invokePreUtilsGetString(String key, Context context) {
        return PreferenceUtil.getString(key,context);
    }

    @Override
    public void invokePreUtilsSaveString(String key, String value, Context context) {
        PreferenceUtil.putString(key,value,context);
    }


    /**
     * Chooses the cycle length in order. If the user enabled averaging, it uses the active temp
     * period when useTempPeriod is true, and otherwise the average, falling back to the router
     * stub's value when the average is zero or negative. The check below then catches any
     * remaining zero. E.g. averaging on, useTempPeriod false and average 28 give 28; averaging on
     * with average 0 gives the router's value; averaging off gives the router's value.
     */
    public static int getMenstrualCicleImpl(boolean useTempPeriod) {
        int cicle = 0;
        CalendarJsManager manager = CalendarJsManager.getInstance(AppContextHolder.getAppContext());
        if (manager.isAverageEnabledByUser()) {
            TempPeriodStore store = manager.getTempPeriodStore();
            // The temp period is used only when it is requested, a store exists and the store
            // reports an active temp period. Otherwise the average path is taken, even if
            // useTempPeriod is true.
            if (useTempPeriod && store != null && store.hasActiveTempPeriod()) {
                cicle = store.getTempPeriod();
            } else {
                cicle = manager.getAveragePeriod();
                if (cicle <= 0) {
                    cicle = ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).getMenstrualCircle();
                } 
            }
        }
        // Covers averaging being disabled and a temp period of 0.
        if (cicle == 0) {
            cicle = ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).getMenstrualCircle();
        }
        LogUtils.logInfo(TAG,"获取平均周期为:"+cicle);
        return cicle;
    }

    @Override
    public int getMenstrualCicle(boolean useTempPeriod) {
        return getMenstrualCicleImpl(useTempPeriod);
    }

    @Override
    public long getLastPeroidStartTime() {
        return CalendarController.getInstance().getCalendarManager().getLastPeriodStartTime();
    }


    @Override
    public void addMenstrual(Calendar calendar, Calendar calendar1) {
        CalendarController.getInstance().getCalendarManager().addPeriod(calendar, calendar1);
    }

    @Override
    public boolean hasMenstrual() {
        return CalendarController.getInstance().getCalendarManager().hasMenstrual();
    }

    @Override
    public boolean hasMenstrualAfterPregnancyEnd() {
        return CalendarController.getInstance().getCalendarManager().hasMenstrualAfterPregnancy();
    }

    @Override
    public String convertLongToFormat(long time, String fmt){
        return DateUtils.formatTime(time, fmt);
    }

    @Override
    public long convertFormatToLong(String time, String fmt){
        return DateUtils.parseTime(time, fmt);
    }
    /**
     * 删除排卵试纸脏数据
     */
    @Override
    public void deletePailuanPaperData(Object time, int type) {
        // time must be a boxed Long, because the cast from Object unboxes it and any other type,
        // such as an Integer, throws ClassCastException.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((long) time);
        // The ovulation test paper value is reset to -1 and saved only when the day has a
        // non-empty record and type is 2. Every other case leaves storage unchanged.
        CalendarRecordModel recordModel = CalendarController.getInstance().getCycleManager().getRecordModel(calendar);
        if (!CalendarController.getInstance().getCycleManager().isRecordEmpty(calendar)) {
            if (type == 2) {
                recordModel.setmOvulationTestPaper(-1);
                CalendarController.getInstance().getCycleManager().saveRecord(recordModel);
                LogUtils.logInfo(TAG, "删除旧排卵试纸: " + recordModel.getmCalendar());
            }
        }
    }

    @Override
    /**
     * 是否有调整点击过此状态按钮
     */
    public boolean isChangeRecord() {
        // The answer is TraceDataControl's uploading state.
        return TraceDataControl.getInstance().isUploading();
    }


    @Override
    public String getSyncTimestamp(Context context) {
        return SyncManager.getInstance(context).getTimestamp();
    }

    @Override
    public void initOnceTimeAfterInstall(Context context) {
        SyncManager.getInstance(context).initOnceTime();
    }

    @Override
    public void putFailIsUserDisus(Context context) {
        CalendarJsManager.getInstance(context).syncDisuseRequest();
    }



    @Override
    public void save(Context context) {
        SyncManager.getInstance(context).save();
    }

    @Override
    public void stopAutoSync() {
        SynchroController.getInstance().stopTimer();
    }

    @Override
    public void startAutoSync() {
        SynchroController.getInstance().startTimer();
    }

    @Override
    public void switchAccount() {
        CalendarController.getInstance().switchAccount();
    }

    @Override
    public void handleUpdatePregnancyEndTime(Context context) {
        CalendarController.getInstance().scheduleDataRefresh(context);
    }

    @Override
    public void intCalendarJumpDispatcherRegisterEventListener() {
        // The registered listener ignores its context argument and asks the router stub to open
        // the mode-change activity with the argument 1.
        CalendarJumpDispatcher.getInstance().registerListener(new ICalendarJumpDispatchListener() {
            @Override
            public void jumpToModeActivity(Context context) {
                SyRouterToCalendarStub syRouterToCalendarStub = ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class);
                syRouterToCalendarStub.enterActivityModeChangeActivity(1);
            }
        });
    }

    @Override
    public void modeChangeBi(Context context){
        // 获取当前是孕期还是经期
        int current_mode =  CalendarController.getInstance().getPeriodManagerFor(AppContextHolder.getAppContext()).getModelValue();
        // Passes -1 together with the model value just read from the period manager.
        BiModeController.getInstance().reportMode(context, -1, current_mode);
    }



    @Override
    public String getIndentifyString() {
        return CalendarController.getInstance().getPeriodManager().getIdentifyString();
    }

    @Override
    public int getIdentifyModelValue() {
        return CalendarController.getInstance().getPeriodManagerFor(AppContextHolder.getAppContext()).getModelValue();
    }

    /**
     * The identity-mode values are fixed here: normal 0, pregnancy baby 1, pregnancy prepare 2,
     * mother 3. isPregnancyprepareMode below compares against the same 2, so changing one value
     * means changing both.
     */
    @Override
    public int getIdentifyModelValue_PREGNANCY_PREPARE() {
        return 2;
    }

    @Override
    public int getIdentifyModelValue_MOTHIER() {
        return 3;
    }

    @Override
    public int getIdentifyModelValue_PREGNANCY_BABY() {
       return 1;
    }

    @Override
    public int getIdentifyModelValue_NORMAL() {
        return 0;
    }

    @Override
    public void setIdentifyModelValue(int value) {
        CalendarController.getInstance().getPeriodManager().setModelValue(value);
    }

    @Override
    public boolean isRecordEmpty(Calendar calendar) {
        return CalendarController.getInstance().getCycleManager().isRecordEmpty(calendar);
    }

    @Override
    public void initCalendarListener(){
        // 初始化日历，mode change回调
        CalendarController.getInstance().initialize(AppContextHolder.getAppContext(), new CalendarControllerListener());
    }

    @Override
    public boolean shouldShowModeSwitchDialog() {
        return CalendarController.getInstance().getPeriodManager().shouldShowDialog();
    }

    @Override
    public void setShowModeSwitchDialog(boolean isShow) {
        CalendarController.getInstance().getPeriodManager().setShowDialog(isShow);
    }

    @Override
    public boolean isPregnancyprepareMode(int mode) {
        return mode == 2;
    }

    @Override
    public void checkTimerIsRun(Activity activity, boolean isTriggerNetCheck){
        LactationTimerStateHelper.checkTimerIsRun(activity,false);
    }

    @Override
    public void setIsEndSet(boolean isEnd) {
        CalendarController.getInstance().getCalendarManager().setIsEnd(isEnd);
    }


    @Override
    public void handleCheckUnPullPregnantPhoto(Context context) {
    }

    @Override
    public void saveYimaScoreShowFlag() {
        CalendarController.getInstance().getCalendarManager().saveShowFlag();
    }

    @Override
    public void initCalendarAppByObjectGraph(Context context, ObjectGraph graph) {
        new AppContextHolder().init(context,graph);
    }

    @Override
    public void panelManagerlInit() {
        PanelManager.getInstance().reload();
    }

    @Override
    public void onSyncSuccess() {
        // The calendar change is signalled before SyncManager is told the sync completed.
        CalendarController.getInstance().notifyNormalCalendarChange(true);
        SyncManager.getInstance(AppContextHolder.getAppContext()).onSyncComplete();
    }

    @Override
    public boolean isInPregnancyBabyMode() {
        return CalendarController.getInstance().getPeriodManager().isPregnancyBaby();
    }

    @Override
    public int getCurrentPregnancyStatus() {
        return CalendarController.getInstance().getModeManager().getPregnancyStatus();
    }

    @Override
    public Calendar getPregnancyStartTime() {
        return CalendarController.getInstance().getModeManager().getPregnancyStartTime();
    }

    @Override
    public String getPregnancyYuchanTimeString() {
        return CalendarController.getInstance().getModeManager().getYuchanTimeString();
    }

    @Override
    public void destroy(Context context) {
        CalendarJsManager.getInstance(context).unregister();
    }

    @Override
    public void attchActivity(Activity activity) {
        CalendarJsManager.getInstance(activity.getApplicationContext()).attchActivity(activity);
    }

    @Override
    public String getPregnantTakePhotoActivityClassName() {
        return "";
    }

    @Override
    public void openPregnancy(Calendar calendar, Calendar calendar1) {
        CalendarController.getInstance().getModeManager().startPregnancy(calendar, calendar1);
    }

    @Override
    public void fixApplicationMode() {
        CalendarController.getInstance().fixApplicationMode();
    }

    @Override
    public void initCalendarJsManager() {
        CalendarJsManager.getInstance(AppContextHolder.getAppContext()).register();
    }

    @Override
    public void saveMenstrualRecordDataCount() {
        DataCountManager.getInstance().syncAllCounts();
    }

    @Override
    public void showDateDialog(Activity activity, int initYear, int initMonth, int initDay, int title_res,
                               boolean showAfterDay,final Callback callback) {
        // The caller's month is 1-based and is converted to Calendar's 0-based field, e.g.
        // initMonth 3 sets Calendar.MARCH (2). The time of day stays at the current time.
        Calendar init = Calendar.getInstance();
        init.set(Calendar.YEAR, initYear);
        init.set(Calendar.MONTH, initMonth - 1);
        init.set(Calendar.DAY_OF_MONTH, initDay);
        // The selectable range runs from 1 January 1970, at the same time of day, up to the
        // current moment, which is passed as the dialog's last argument.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.YEAR, 1970);
        start.set(Calendar.MONTH, 0);
        start.set(Calendar.DAY_OF_MONTH, 1);
        DateDialog dateDialog = new DateDialog(activity,init,activity.getResources().getString(title_res),start,
                Calendar.getInstance()) {
            @Override
            public void onScrollFinish(int year, int month, int day) {
                //滚动完成回调
            }

            @Override
            public void onSelectedResult(boolean isSelected, int year, int month, int day) {
                // The selection flag and date parts are forwarded unchanged to the caller's
                // Callback, and scroll events are ignored.
                callback.call(isSelected,year,month,day);
            }
        };
        // Screens with density 1.5 or less, e.g. 1.0 or 1.5, get the smaller text_size_s title;
        // denser screens keep the dialog's default size.
        if (activity.getResources().getDisplayMetrics().density <= 1.5) {
            dateDialog.setTitleSize(activity.getResources().getDimension(R.dimen.text_size_s));
        }
        // Cancelable, so the user can close the dialog without choosing.
        dateDialog.setCancelable(true);
        dateDialog.show();
    }

    /**
     * 更改mode dialog 针对状态 正常 状态
     */
    @Override
    public void showHomeDateDialogStateNorMal(Activity activity,String title, Calendar min,Calendar max,Calendar start,final Callback callback) {
        // Builds the picker through DateDialogBuilder, bounded by min and max, starting at start,
        // with the text title and a title resource of 0. Only the final selection reaches the
        // Callback, as the flag and the chosen Calendar.
        new DateDialogBuilder()
                .setActivity(activity)
                .setTitle(title)
                .setStartCalendar(start)
                .setMinCalendar(min)
                .setMaxCalendar(max)
                .setTitleRes(0)
                .setOnDialogResult(new HomeDateDialog.OnDialogResult() {
                    @Override
                    public void onScrollFinish(Calendar calendar) {
                    }

                    @Override
                    public void onSelectedResult(boolean isSelected, Calendar calendar) {
                        callback.call(isSelected, calendar);
                    }
                }).build().show();
    }



    @Override
    public void showDateDialog(Activity activity, int initYear, int initMonth, int initDay, int title_res,
                               boolean showAfterDay, int startYear, int startMonth, int startDay,final Callback callback) {
        // Unlike the first overload, the raw year, month, day, title resource, showAfterDay flag
        // and start date go straight to this DateDialog constructor, with no month conversion or
        // range set here.
        DateDialog dateDialog = new DateDialog(activity,initYear,initMonth,initDay,title_res,showAfterDay,startYear,startMonth,startDay) {
            @Override
            public void onScrollFinish(int year, int month, int day) {
                //滚动完成回调
            }

            @Override
            public void onSelectedResult(boolean isSelected, int year, int month, int day) {
                callback.call(isSelected,year,month,day);
            }
        };
        // The same density rule as the first overload applies.
        if (activity.getResources().getDisplayMetrics().density <= 1.5) {
            dateDialog.setTitleSize(activity.getResources().getDimension(R.dimen.text_size_s));
        }
        dateDialog.setCancelable(true);
        dateDialog.show();
    }
}
