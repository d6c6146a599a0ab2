/*
 * Central holder for the period-analysis screens. One instance, built on the first getInstance,
 * creates one manager per analysis area from the application context and shares them through
 * getters, some under a second name. It derives today's cycle or pregnancy phase label by querying
 * the mode, period, calendar and reminder managers of CalendarController. It keeps per-user
 * display flags in the data_saver preferences file and queues analysis loading tasks through the
 * base class. It also turns analysis results into columns and an average for a ColumnarTableView.
 */
package com.velnenex.calendar.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.widget.TextView;

import com.oblatia.app.common.support.UserManager;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.ui.listener.OnCallBackListener;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.mananger.PregnancyStatusHelper;
import com.velnenex.calendar.mananger.analysis.CalendarToolManager;
import com.velnenex.calendar.mananger.analysis.CustomSymptomAnalysisManager;
import com.velnenex.calendar.mananger.analysis.CycleAnalysisManager;
import com.velnenex.calendar.mananger.analysis.HabitAnalysisManager;
import com.velnenex.calendar.mananger.analysis.LoveManagerCalendar;
import com.velnenex.calendar.mananger.analysis.MenstrualAnalysisManager;
import com.velnenex.calendar.mananger.analysis.SymptomAnalysisManager;
import com.velnenex.calendar.mananger.analysis.TemperatureManager;
import com.velnenex.calendar.mananger.analysis.WeightAnalysisManager;
import com.velnenex.calendar.model.MenstrualAnalysisCalculateModel;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateFormatUtil;
import com.velnenex.calendar.view.charview.ColumnarTableView;
import com.velnenex.calendar.view.charview.PeriodAnalysisColumnarModel;
import com.velnenex.period.base.LgController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AnalysisController extends LgController {

    /**
     * The constructor opens this file name through a literal rather than this constant, so
     * changing it here alone does not move the stored flags.
     */
    public static final String prefsName = "data_saver";
    private static final String logTag = "AnalysisController";

    /**
     * Application context from AppContextProvider; DrawableImageGetter reads this field directly,
     * which needs package access.
     */
    Context context;

    /**
     * Package-visible because LastAnalysisCallback reads it to fetch the current calculation.
     */
    MenstrualAnalysisManager cycleManager;
    private WeightAnalysisManager statisticsManager;
    private HabitAnalysisManager chartManager;
    private LoveManagerCalendar loveManager;
    private TemperatureManager trendManager;
    private CalendarToolManager summaryManager;
    private SymptomAnalysisManager headerManager;
    private CycleAnalysisManager footerManager;
    private CustomSymptomAnalysisManager cardManager;
    /**
     * Taken from AnalysisDataController's own singleton rather than created here, so it is shared
     * with every other caller of that getInstance.
     */
    private AnalysisDataController dataManager;
    private SharedPreferences preferences;

    /**
     * The constructor runs once, on the first call, when InstanceHolder is initialised.
     */
    public static AnalysisController getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Resolves an img source written as a decimal drawable resource id into a sized drawable; see
     * DrawableImageGetter.
     */
    public Html.ImageGetter imageGetter = new DrawableImageGetter(this);

    public void reset() {
    }

    public CalendarToolManager getSummaryManager() {
        return this.summaryManager;
    }

    private boolean isEnabled() {
        return true;
    }

    private boolean isStageTwo(int stage) {
        return 2 == stage;
    }

    private boolean isStageThree(int stage) {
        return 3 == stage;
    }

    /**
     * Today's stage code from the mode manager picks the label: 101, 102 and 103 give early,
     * middle and late pregnancy, and any other code gives the general pregnancy label.
     */
    private String getPregnancyStage() {
        switch (CalendarController.getInstance().getModeManager().getStageCodeToday()) {
            case 101:
                return "孕早期";
            case 102:
                return "孕中期";
            case 103:
                return "孕晚期";
        }
        return "妊娠期";
    }

    /**
     * Pregnancy mode short-circuits to the stage label, and no records gives the unknown label.
     * Otherwise the mode manager's last calendar and the latest period choose between the
     * pregnancy stage, menstrual, luteal and the finer split done by calculatePregnancyPhase.
     */
    public String getPregnancyStatus() {
        if (CalendarController.getInstance().getPeriodManager().isPregnancyMode()) {
            return getPregnancyStage();
        }
        boolean hasRecords = CalendarController.getInstance().getCalendarManager().hasRecords();
        String stage = "未知期";
        if (hasRecords) {
            // In mother mode the unknown label is returned until at least one period is recorded
            // after the baby's birthday; the birthday is dereferenced, so it must be non-null
            // here.
            if (CalendarController.getInstance().getPeriodManager().isMotherMode()) {
                Calendar birthCalendar = CalendarController.getInstance().getReminderManager().getBabyBirthday();
                LogUtils.logWarnFormatted("Quillan", "=== 宝宝出生时间 === " + DateFormatUtil.getInstance().formatDate("yyyy-MM-dd", birthCalendar.getTime()));
                List<MenstrualModel> babyMenstruals = CalendarController.getInstance().getCalendarManager().getMenstrualsAfter(birthCalendar);
                LogUtils.logWarnFormatted("Quillan", "=== 辣妈时候babyMenstruals.Size === " + (babyMenstruals == null ? "为空" : String.valueOf(babyMenstruals.size())));
                if ((babyMenstruals == null) || (babyMenstruals.isEmpty())) {
                    return "未知期";
                }
            }

            if (!CalendarController.getInstance().getPeriodManager().isPregnancyMode()) {
                Calendar lastCalendar = CalendarController.getInstance().getModeManager().getLastCalendar();
                LogUtils.logWarnFormatted("Quillan", "===  mLastCalendar == " + (lastCalendar == null ? "为空" : lastCalendar.toString()));
                // When the last calendar falls on today (zero days between), the pregnancy stage
                // label is returned instead of a cycle phase.
                if ((lastCalendar != null) && (CalendarHelper.getDaysBetween(lastCalendar, Calendar.getInstance()) == 0)) {
                    LogUtils.logWarnFormatted("Quillan", "==== 跟今天的时间一样 所以是终止日 ====");
                    return getPregnancyStage();
                }
                List<MenstrualModel> menstruals = CalendarController.getInstance().getCalendarManager().getMenstrualsAfter(lastCalendar);
                if ((menstruals == null) || (menstruals.isEmpty())) {
                    // With no period recorded after the last calendar, a five-day period ending on
                    // it is assumed: a last calendar on the 10th gives a start on the 6th, and the
                    // 6th to the 10th goes to calculatePregnancyPhase.
                    Calendar startCalendar = (Calendar) lastCalendar.clone();
                    startCalendar.add(Calendar.DAY_OF_YEAR, -4);
                    MenstrualModel assumedModel = new MenstrualModel(startCalendar, lastCalendar);
                    LogUtils.logWarnFormatted("Quillan", "=== 孕期结束日至今无经期数据 ===");
                    LogUtils.logWarnFormatted("Quillan", "=== start === " + startCalendar.toString());
                    LogUtils.logWarnFormatted("Quillan", "=== mLastCalendar === " + lastCalendar.toString());
                    return calculatePregnancyPhase(assumedModel);
                }
            }

            // Only reached with hasRecords true; index 0 of the list is the period compared
            // against today below.
            MenstrualModel lastModel = CalendarController.getInstance().getCalendarManager().getMenstrualList().get(0);
            // Tests run in order: a day difference from the period start to today of at least the
            // cycle length gives luteal; else a difference of zero or less from the period end
            // gives menstrual; anything else is split further.
            if (CalendarHelper.getDayDifference(lastModel.getStartCalendar(), Calendar.getInstance()) >= CalendarController.getInstance().getCalendarManager().getCycleLength()) {
                stage = "黄体期";
            } else if (CalendarHelper.getDayDifference(lastModel.getEndCalendar(), Calendar.getInstance()) <= 0) {
                stage = "月经期";
            } else {
                stage = calculatePregnancyPhase(lastModel);
            }
        }
        return stage;
    }

    /**
     * The ovulation day comes from PregnancyStatusHelper, not from model. The model only sets the
     * follicular start (the day after its end) and the luteal end (its start advanced by
     * cycleLength − 1). A day that fits neither window gets the unknown label.
     */
    private String calculatePregnancyPhase(MenstrualModel model) {
        Calendar ovulateDay = PregnancyStatusHelper.getPregnancyWindowStart();
        LogUtils.logWarnFormatted("Quillan", "=== ovulateDay == " + ovulateDay.toString());
        if (CalendarHelper.getDaysBetween(ovulateDay, Calendar.getInstance()) == 0) {
            return "排卵日";
        }

        // The follicular window is bounded by the day after the period end and the day before
        // ovulation.
        Calendar nextDay = (Calendar) model.getEndCalendar().clone();
        nextDay.add(Calendar.DAY_OF_YEAR, 1);
        Calendar ovulationEnd = (Calendar) ovulateDay.clone();
        ovulationEnd.add(Calendar.DAY_OF_YEAR, -1);

        boolean isFollicularPhase = CalendarHelper.getDaysBetween(nextDay, Calendar.getInstance()) >= 0
                && CalendarHelper.getDaysBetween(ovulationEnd, Calendar.getInstance()) <= 0;
        if (isFollicularPhase) {
            return "卵泡期";
        }

        Calendar cycleStart = model.getStartCalendar();
        int cycleLength = CalendarController.getInstance().getCalendarManager().getCycleLength();
        // For a 28-day cycle the offset is 27: counting the start as day 1, that lands on day 28.
        Calendar calendarStartBeforeDay = CalendarHelper.advanceToFuture(cycleStart, cycleLength - 1);
        Calendar calendarEndBeforeDay = (Calendar) ovulateDay.clone();
        calendarEndBeforeDay.add(Calendar.DAY_OF_YEAR, -1);

        LogUtils.logWarnFormatted("Quillan", "=== calendarStartBeforeDay === " + calendarStartBeforeDay.toString());

        // The luteal window runs from the day before ovulation to that last cycle day; the
        // ovulation day itself has already returned above.
        boolean isLutealPhase = CalendarHelper.getDaysBetween(calendarEndBeforeDay, Calendar.getInstance()) >= 0
                && CalendarHelper.getDaysBetween(calendarStartBeforeDay, Calendar.getInstance()) <= 0;
        if (isLutealPhase) {
            return "黄体期";
        }

        return "未知期";
    }

    public LoveManagerCalendar getLoveManager() {
        return this.loveManager;
    }

    public MenstrualAnalysisManager getCycleManager() {
        return this.cycleManager;
    }

    public SymptomAnalysisManager getHeaderManager() {
        return this.headerManager;
    }

    public CustomSymptomAnalysisManager getCardManager() {
        return this.cardManager;
    }

    // The symptom managers under the names the symptom record screen calls: body (header), mood
    // (footer) and custom (card).

    public SymptomAnalysisManager getBodySymptomManager() {
        return getHeaderManager();
    }

    public CycleAnalysisManager getMoodSymptomManager() {
        return getFooterManager();
    }

    public CustomSymptomAnalysisManager getCustomSymptomManager() {
        return getCardManager();
    }

    public TemperatureManager getTrendManager() {
        return this.trendManager;
    }

    public CycleAnalysisManager getFooterManager() {
        return this.footerManager;
    }

    public WeightAnalysisManager getStatisticsManager() {
        return this.statisticsManager;
    }

    public HabitAnalysisManager getChartManager() {
        return this.chartManager;
    }

    public AnalysisDataController getDataManager() {
        return this.dataManager;
    }

    /**
     * If any step throws, the exception is printed and swallowed, so every field assigned after
     * the failing step, including preferences, stays null.
     */
    private AnalysisController() {
        try {
            this.context = AppContextProvider.getContext();
            this.cycleManager = new MenstrualAnalysisManager(this.context);
            this.statisticsManager = new WeightAnalysisManager(this.context);
            this.chartManager = new HabitAnalysisManager(this.context);
            this.loveManager = new LoveManagerCalendar(this.context);
            this.trendManager = new TemperatureManager(this.context);
            this.summaryManager = new CalendarToolManager(this.context);
            this.headerManager = new SymptomAnalysisManager(this.context);
            this.footerManager = new CycleAnalysisManager(this.context);
            this.cardManager = new CustomSymptomAnalysisManager(this.context);
            this.dataManager = AnalysisDataController.getInstance();

            // MODE_PRIVATE limits the file to this app's user id.
            this.preferences = this.context.getSharedPreferences("data_saver", Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowToCalendar() {
        // Each key ends with the current user id, so every account has its own flag; it defaults
        // to true when never set.
        return preferences.getBoolean("is_show_to_calendar" + UserManager.getInstance().getUserId(context), true);
    }

    public void setShowToCalendar(boolean flag) {
        // commit writes to disk synchronously on the calling thread, and its boolean result is
        // ignored.
        editPreferences().putBoolean("is_show_to_calendar" + UserManager.getInstance().getUserId(context), flag).commit();
    }

    /**
     * Resource id 0 clears all four compound drawables, and together with zero padding this undoes
     * applyTransparentIcon; a null view is ignored.
     */
    public void clearCompoundDrawables(TextView view) {
        if (view != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            view.setCompoundDrawablePadding(0);
        }
    }

    /**
     * JVM class initialisation runs the constructor once, on first access, even with concurrent
     * callers.
     */
    static class InstanceHolder {
        static AnalysisController instance = new AnalysisController();
    }

    /**
     * 加载分析的数据
     */
    public void loadAnalysisDatas(int analysisType) {
        // Hands an AnalysisDataLoader for the given type to the base class's submitLocalTask under
        // a named key.
        submitLocalTask("loadMenstrualAnalysisDatas", new AnalysisDataLoader(this, analysisType));
    }

    /*
     * 加载最后一次的分析数据
     */
    public void loadLastAnalysis(OnCallBackListener listener) {
        // The callback reads the cycle manager's current calculation and hands it to listener, or
        // drops it when listener is null.
        submitLocalTask("loadLastMenstrualAnalysisData", new LastAnalysisCallback(this, listener));
    }

    public boolean isMaskShown() {
        // Per-user mask flag that defaults to false; setMaskShown writes the same key.
        return this.preferences.getBoolean("analysismengban" + UserManager.getInstance().getUserId(context), false);
    }

    public void setMaskShown(boolean flag) {
        this.preferences.edit().putBoolean("analysismengban" + UserManager.getInstance().getUserId(context), flag).commit();
    }

    /**
     * 为 TextView 右侧设置透明图标
     */
    public void applyTransparentIcon(TextView view) {
        if (view != null) {
            // Puts the transparent drawable in the right slot, with 10dp padding converted to
            // pixels for the view's display density.
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.trans, 0);
            view.setCompoundDrawablePadding(DensityUtils.dpToPx(view.getContext(), 10.0F));
        }
    }

    /**
     * 为 ColumnarTableView填充数据
     */
    public void fillColumnarTable(List<MenstrualAnalysisCalculateModel> manager, ColumnarTableView columnarTableView, TextView tvAverage) {
        // Builds one column per result by walking the input from its last index down to index 0,
        // so the columns come out in reverse input order. Each column gets the period start as
        // month.day, the cycle day and the period day. Nothing happens if any argument is null.
        if (manager != null && columnarTableView != null && tvAverage != null) {
            List<PeriodAnalysisColumnarModel> datas = new ArrayList<>();
            int allCycleCount = 0;
            int countedEntries = 0;
            for (int i = manager.size() - 1; i >= 0; i--) {
                PeriodAnalysisColumnarModel data = new PeriodAnalysisColumnarModel();
                MenstrualAnalysisCalculateModel model = manager.get(i);
                data.setTime(DateFormatUtil.getInstance().formatCalendar("M.d", model.periodStartCalendar));
                data.setCycleDay(model.getNowCycleDay());
                // A period day that is null or does not parse as an integer becomes 0 instead of
                // aborting the chart.
                try {
                    data.setPeriodDay(Integer.valueOf(model.getNowMenstrualDay()));
                } catch (Exception e) {
                    e.printStackTrace();
                    data.setPeriodDay(0);
                }
                // When shouldShowAnalysis is true, input index 0 (added last) is flagged as the
                // starting column and left out of the average. Example: cycle days 27 (index 0),
                // 28 and 30 leave 28 + 30 = 58 over 2 entries.
                if (i == 0 && shouldShowAnalysis()) {
                    data.setStarting(true);
                } else {
                    allCycleCount += data.getCycleDay();
                    countedEntries++;
                }
                datas.add(data);
            }
            int averagePeirodCount = CalendarController.getInstance().getCalendarManager().getCycleLength();
            // A zero total covers the case of no counted entries, so the division below never sees
            // a zero count; the text then shows the calendar manager's cycle length.
            if (allCycleCount == 0) {
                tvAverage.setText("" + averagePeirodCount);
            } else {
                // average rounded up
                averagePeirodCount = allCycleCount / countedEntries;
                // The average divides by the number of counted entries and rounds up. For example,
                // 3 counted entries with a total of 85 give 85 / 3 = 28 remainder 1, shown as 29.
                int temp = allCycleCount % countedEntries;
                if (temp > 0) {
                    averagePeirodCount = averagePeirodCount + 1;
                }
                tvAverage.setText("" + averagePeirodCount);
            }
            columnarTableView.setDatas(datas);
        }
    }

    /**
     * True unless pregnancies exist and the last period is not ongoing, so with pregnancies
     * recorded the latest column is flagged only while that period is still running.
     */
    private boolean shouldShowAnalysis() {
        if (CalendarController.getInstance().getModeManager().hasPregnancies()) {
            if (CalendarController.getInstance().getCalendarManager().isLastPeriodOngoing()) {
                return true;
            }
            return false;
        }
        return true;
    }

    private SharedPreferences.Editor editPreferences() {
        return this.preferences.edit();
    }


    // The analysis managers under the names the analysis screens call.

    public TemperatureManager getTemperatureManager() {
        return getTrendManager();
    }

    public HabitAnalysisManager getHabitAnalysis() {
        return getChartManager();
    }

    public MenstrualAnalysisManager getScoreManager() {
        return getCycleManager();
    }
}
