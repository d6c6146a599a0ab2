/*
 * Drives the period section of the analysis screen. initViews binds the views. loadData starts
 * AnalysisDataLoader, which fills the four analysis models, abnormalCount and hasRecord on this
 * object. AverageMenstrualSubscriber then either shows the no-record state through refreshAll or
 * starts the score load. refreshAll redraws the start, duration, flow and pain views and rewrites
 * the header with the abnormal count. It then handles the no-record case and starts the delay-days
 * load, whose subscriber calls back into updateCycleInfo, updateCycleWarning and
 * updateDurationVisibility. Later steps can overwrite views and the score set by earlier ones, so
 * call order decides what is shown.
 */
package com.velnenex.calendar.activity.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.views.CircleProgressbar;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisBaseActivity;
import com.velnenex.calendar.activity.period.MenstrualAnalysisOneActivity;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;
import com.velnenex.calendar.event.TypedResult;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.calendar.model.MenstrualAnalysisModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateFormatUtil;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class PeriodAnalysisHelper extends AnalysisMainBaseHelper implements View.OnClickListener {

    /**
     * Current period score. This class sets it to 60 for a long overdue cycle and to 0 in
     * no-record states, and updateCycleWarning redraws it.
     */
    public int score;
    RelativeLayout headerContainer;
    TextView headTitle;
    public TextView hintText;
    TextView scoreText;
    TextView scoreUnitText;
    private CircleProgressbar progressBar;
    TextView noPeriodText;
    LinearLayout periodDayLayout;
    TextView periodDayTitle;
    TextView periodDayDes;
    TextView periodDurTitle;
    TextView periodFlowTitle;
    TextView periodDysTitle;
    /**
     * The models and counters below are filled by AnalysisDataLoader and read by the update
     * methods. Each update method skips its view while its model is null.
     */
    MenstrualAnalysisModel startModel;
    MenstrualAnalysisModel durationModel;
    MenstrualAnalysisModel flowModel;
    MenstrualAnalysisModel tongjingModel;
    /**
     * Stays null until loaded; isNotHasRecord treats null as no record.
     */
    Boolean hasRecord;
    /**
     * Number of the four models flagged as exceptions, from 0 to 4.
     */
    int abnormalCount = 0;


    public PeriodAnalysisHelper(AnalysisBaseActivity analysisBaseActivity) {
        super(analysisBaseActivity);
    }

    /**
     * The listener is attached only when analysis is not hidden. Any click on the header then
     * opens the detailed menstrual analysis.
     */
    @Override 
    public void onClick(View view) {
        MenstrualAnalysisOneActivity.enter(this.application, true, new EmptyCallback());
    }

    /**
     * Order matters. updateAbnormalCount overwrites the title the subscriber set, and
     * checkNoMenstrual runs last so its no-record title, text and score override the per-model
     * views.
     */
    final void refreshAll() {
        updatePeriodStartView();
        updateDurationView();
        updateFlowView();
        updateTongjingView();
        updateAbnormalCount();
        checkNoMenstrual();
    }

    private void updatePeriodStartView() {
        try {
            if (this.startModel != null) {
                LogUtils.logInfoFormatted("AnalysisDebug", "periodAnalysisModel.pStartStatus ==== " + this.startModel.pStartStatus);
                if (this.startModel.pStartStatus == MenstrualAnalysisModel.P_START_NO_RECORD) {
                    this.periodDayTitle.setText("");
                    this.periodDayDes.setVisibility(View.GONE);
                    this.noPeriodText.setVisibility(View.VISIBLE);
                    this.noPeriodText.setText(getResources().getText(R.string.no_record_anything));
                } else if (this.startModel.pStartStatus == MenstrualAnalysisModel.P_START_PREGNANCY_END) {
                    this.periodDayTitle.setText(getString(R.string.p_begin_endpreg_norecord));
                    this.periodDayDes.setVisibility(View.GONE);
                    this.noPeriodText.setVisibility(View.GONE);
                } else if (this.startModel.pStartStatus == MenstrualAnalysisModel.P_START_NORMAL) {
                    this.periodDayTitle.setText("月经准时");
                    this.periodDayDes.setText(getString(R.string.p_begin_stable));
                    this.periodDayDes.setVisibility(View.VISIBLE);
                    this.noPeriodText.setVisibility(View.GONE);
                } else {
                    // Any status other than no-record, pregnancy-end or normal counts as ahead,
                    // unless it is exactly the delay status.
                    String ahead = this.startModel.pStartStatus == MenstrualAnalysisModel.P_START_DELAY ? getString(R.string.p_begin_delay) : getString(R.string.p_begin_ahead);
                    this.periodDayTitle.setText(String.format("月经%s", ahead));
                    // Counts above 99 have three digits, so the text shrinks from 16 to 14 sp. For
                    // example, 120 shows as 120天 at 14.
                    if (this.startModel.day > 99) {
                        this.periodDayDes.setTextSize(14.0f);
                    } else {
                        this.periodDayDes.setTextSize(16.0f);
                    }
                    this.periodDayDes.setText(String.format("%s天", String.valueOf(this.startModel.day)));
                    this.periodDayDes.setVisibility(View.VISIBLE);
                    this.noPeriodText.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateAbnormalCount() {
        // The title is replaced only when at least one model is abnormal. For example,
        // abnormalCount 2 gives 月经：2项异常.
        if (this.abnormalCount > 0) {
            CharSequence text = this.headTitle.getText();
            String txt = String.format("月经：%d项异常", Integer.valueOf(this.abnormalCount));
            this.headTitle.setText(txt);
            // Event 1009 is posted only when the previous title does not equal the new string.
            if (!txt.equals(text)) {
                EventBus.getDefault().post(new TypedResult(1009));
            }
        }
    }

    /**
     * With no record, this forces the title, score and no-record text into the empty state.
     * Otherwise it only shows again the flow and pain rows that other paths may have hidden.
     */
    private void handleNoMenstrual() {
        try {
            LogUtils.logWarnFormatted("AnalysisDebug", "+++++++++   handleNoMenstrual  ++++++++");
            if (isNotHasRecord()) {
                this.headTitle.setText("月经：未记录");
                this.periodDysTitle.setVisibility(View.GONE);
                this.periodFlowTitle.setVisibility(View.GONE);
                // Score 0 with forceNoRecord true shows the no-record score, whatever the number.
                this.score = 0;
                updateScoreView(this.score, true);
                this.noPeriodText.setVisibility(View.VISIBLE);
                this.noPeriodText.setText(getResources().getText(R.string.no_record_anything));
                return;
            }
            this.periodDysTitle.setVisibility(View.VISIBLE);
            this.periodFlowTitle.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for the pregnancy-end start status. In that case it also hides the detail
     * rows and shows the after-baby text, so calling it changes views.
     */
    final boolean isNoRecordAfterBaby() {
        MenstrualAnalysisModel model = this.startModel;
        if (model == null || model.pStartStatus != MenstrualAnalysisModel.P_START_PREGNANCY_END) {
            return false;
        }
        this.noPeriodText.setVisibility(View.VISIBLE);
        this.noPeriodText.setText(getResources().getText(R.string.no_period_record_after_baby));
        this.periodDysTitle.setVisibility(View.GONE);
        this.periodFlowTitle.setVisibility(View.GONE);
        this.periodDayLayout.setVisibility(View.GONE);
        this.periodDurTitle.setVisibility(View.GONE);
        return true;
    }

    /**
     * Acts only when a record exists and the calendar manager reports a long overdue cycle. It
     * then shows a fixed score of 60, the number of passed cycles, and the first start date as
     * M月d日. When that date is null, an empty string is shown.
     */
    final void updateCycleInfo() {
        try {
            if (this.hasRecord != null && this.hasRecord && CalendarController.getInstance().getCalendarManager().isLongOverdue()) {
                this.periodDayLayout.setVisibility(View.VISIBLE);
                this.periodDurTitle.setVisibility(View.VISIBLE);
                this.periodFlowTitle.setVisibility(View.GONE);
                this.periodDysTitle.setVisibility(View.GONE);
                this.score = 60;
                updateScoreView(this.score, false);
                int passedCycleCount = CalendarController.getInstance().getCalendarManager().getPassedCycleCount();
                this.periodDayTitle.setText(String.format("已有%s个周期", String.valueOf(passedCycleCount)));
                this.periodDayDes.setText(getResources().getText(R.string.no_period_record_3));
                Calendar firstStartCalendar = CalendarController.getInstance().getCalendarManager().getFirstStartCalendar();
                String date = firstStartCalendar != null ? DateFormatUtil.getInstance().format("M月d日", firstStartCalendar.getTime()) : "";
                setAnalyTextViewDataByHtml(this.periodDurTitle, getString(R.string.last_period_2), date);
                this.headTitle.setText("月经：未记录");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNoMenstrualAfterYuce() {
        // DelayDaysSubscriber is the source; NoMenstrualYuceSubscriber continues the cycle checks
        // with the delay in days.
        RxDisposableManager.subscribe(new DelayDaysSubscriber(this), new NoMenstrualYuceSubscriber(this, getRxJavaKey(), "handleNoMenstrualAfterYuce"));
    }

    private void checkNoMenstrual() {
        // handleNoMenstrual runs first, so the later delay-days result is applied on top of its
        // views.
        handleNoMenstrual();
        loadNoMenstrualAfterYuce();
    }

    /**
     * With a record and a menstrual model for today, the duration row follows isEndSet. With no
     * record, or no model for today, visibility stays as earlier steps left it.
     */
    final void updateDurationVisibility() {
        try {
            if (this.hasRecord != null && this.hasRecord) {
                if (CalendarController.getInstance().getCalendarManager().getMenstrualModel(Calendar.getInstance()) == null) {
                    return;
                }
                if (CalendarController.getInstance().getCalendarManager().isEndSet()) {
                    this.periodDurTitle.setVisibility(View.VISIBLE);
                } else {
                    this.periodDurTitle.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTongjingView() {
        try {
            if (this.tongjingModel != null) {
                if (this.tongjingModel.pTongjingStatus == MenstrualAnalysisModel.P_TONGJING_NO_RECORD) {
                    setAnalyTextViewDataByHtml(this.periodDysTitle, getString(R.string.p_tongjing_title), getString(R.string.p_tongjing_norecord));
                } else if (this.tongjingModel.pTongjingStatus == MenstrualAnalysisModel.P_TONGJING_PAINLESS) {
                    setAnalyTextViewDataByHtml(this.periodDysTitle, getString(R.string.p_tongjing_title), getString(R.string.p_tongjing_painless));
                } else {
                    // These three nested choices pick the serious, light or moderate text. Any
                    // other status leaves the value part empty.
                    String moderateText = this.tongjingModel.pTongjingStatus == MenstrualAnalysisModel.P_TONGJING_MODERATE ? getString(R.string.p_tongjing_moderate) : "";
                    String lightOrModerateText = this.tongjingModel.pTongjingStatus == MenstrualAnalysisModel.P_TONGJING_PAINLIGHT ? getString(R.string.p_tongjing_painlight) : moderateText;
                    String tongjingText = this.tongjingModel.pTongjingStatus == MenstrualAnalysisModel.P_TONGJING_SERIOUS ? getString(R.string.p_tongjing_serious) : lightOrModerateText;
                    setAnalyTextViewDataByHtml(this.periodDysTitle, getString(R.string.p_tongjing_title), tongjingText);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isNotHasRecord() {
        Boolean hasRecord = this.hasRecord;
        // Null counts as no record, so until AnalysisDataLoader runs, every check sees the empty
        // state.
        return hasRecord == null || !hasRecord.booleanValue();
    }

    /**
     * The ring is drawn with 0 and color level 3, a level apart from the 0 to 2 used for scored
     * states.
     */
    private void showNoRecordScore() {
        pauseResetTextHandler();
        SkinManager.getInstance().setTextColor(this.scoreText, R.color.black_b);
        this.scoreUnitText.setVisibility(View.GONE);
        fillCircleProgress(this.progressBar, 0, 3);
        this.scoreText.setText(getResources().getText(R.string.no_record_score));
    }

    /**
     * Status 1 shows the stable text and status 2 the shortened title. Any other value except
     * no-record shows the extended title. For example, status 2 with durDay 3 gives the shortened
     * title and 3天.
     */
    private void updateDurationView() {
        MenstrualAnalysisModel model = this.durationModel;
        if (model != null) {
            if (model.pDurStatus == MenstrualAnalysisModel.P_DUR_NO_RECORD) {
                this.periodDurTitle.setVisibility(View.GONE);
            } else {
                this.periodDurTitle.setVisibility(View.VISIBLE);
                int i = this.durationModel.pDurStatus;
                if (i == 1) {
                    setAnalyTextViewDataByHtml(this.periodDurTitle, getString(R.string.p_dur_title), getString(R.string.p_dur_stable));
                } else {
                    setAnalyTextViewDataByHtml(this.periodDurTitle, i == 2 ? String.format("时长%s", getString(R.string.p_dur_shorten)) : String.format("时长%s", getString(R.string.p_dur_extended)), String.format("%s天", String.valueOf(this.durationModel.durDay)));
                }
            }
        }
    }

    /**
     * CycleNumberSubscriber is paired with CycleNumberObserver, which is given the callback; this
     * class does not call it on this path.
     */
    final void loadPeriodScore(final AnalysisMainBaseHelper.Callback callback) {
        RxDisposableManager.subscribe(new CycleNumberSubscriber(this),
                new CycleNumberObserver(this, getRxJavaKey(), "periodScore", callback));
    }

    final void updateCycleWarning() {
        try {
            MenstrualManager menstrualManager = CalendarController.getInstance().getCalendarManager();
            // Without a record no view or score changes here.
            if (isNotHasRecord()) {
                return;
            }
            // The reminder manager's calendar is the reference day. It is cloned so subtracting 60
            // days does not move the reference.
            Calendar calendar = CalendarController.getInstance().getReminderManager().getCalendar();
            Calendar sixtyDaysAgo = (Calendar) calendar.clone();
            sixtyDaysAgo.add(Calendar.DAY_OF_YEAR, -60);
            // Any menstrual record in the 60 days before the reference keeps the current score and
            // just redraws it.
            if (menstrualManager.hasMenstrualBetween(sixtyDaysAgo, calendar)) {
                updateScoreView(this.score, false);
                return;
            }
            Calendar startCalendar = menstrualManager.getLatestMenstrual().getStartCalendar();
            // The empty state applies only when getDaysBetween(reference, latest start) is
            // negative. If fewer than 180 days lie between the reference and now, the after-baby
            // text is shown; otherwise the generic no-record text is shown.
            if (CalendarHelper.getDaysBetween(calendar, startCalendar) < 0) {
                int daysBetween = CalendarHelper.getDaysBetween(calendar, Calendar.getInstance());
                this.noPeriodText.setVisibility(View.VISIBLE);
                if (daysBetween < 180) {
                    this.noPeriodText.setText(getResources().getText(R.string.no_period_record_after_baby));
                } else {
                    this.noPeriodText.setText(getResources().getText(R.string.no_record_anything));
                }
                this.periodDysTitle.setVisibility(View.GONE);
                this.periodFlowTitle.setVisibility(View.GONE);
                this.periodDayLayout.setVisibility(View.GONE);
                this.periodDurTitle.setVisibility(View.GONE);
                this.score = 0;
                updateScoreView(this.score, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateFlowView() {
        try {
            if (this.flowModel != null) {
                if (this.flowModel.pFlowStatus == MenstrualAnalysisModel.P_FLOW_NO_RECORD) {
                    setAnalyTextViewDataByHtml(this.periodFlowTitle, getString(R.string.p_flow_title), getString(R.string.p_flow_norecord));
                } else if (this.flowModel.pFlowStatus == MenstrualAnalysisModel.P_FLOW_NORMAL) {
                    setAnalyTextViewDataByHtml(this.periodFlowTitle, getString(R.string.p_flow_title), getString(R.string.p_flow_normal));
                } else {
                    // Any flow status other than no-record, normal and less shows the much text.
                    setAnalyTextViewDataByHtml(this.periodFlowTitle, getString(R.string.p_flow_title), getString(this.flowModel.pFlowStatus == MenstrualAnalysisModel.P_FLOW_LESS ? R.string.p_flow_less : R.string.p_flow_much));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initViews() {
        this.headerContainer = (RelativeLayout) findViewById(R.id.rlHeaderContainer);
        this.headTitle = (TextView) findViewById(R.id.tv_habit_head_title);
        this.hintText = (TextView) findViewById(R.id.tv_habit_head_hint);
        this.scoreText = (TextView) findViewById(R.id.analy_period_cicle);
        this.scoreUnitText = (TextView) findViewById(R.id.analy_period_cicle_unit);
        this.progressBar = (CircleProgressbar) findViewById(R.id.analysis_progress);
        this.periodDayTitle = (TextView) findViewById(R.id.periodday_title_tv);
        this.periodDurTitle = (TextView) findViewById(R.id.perioddur_title_tv);
        this.noPeriodText = (TextView) findViewById(R.id.tv_no_period);
        this.periodDayLayout = (LinearLayout) findViewById(R.id.period_day_layout);
        this.periodDayDes = (TextView) findViewById(R.id.periodday_des_tv);
        this.periodFlowTitle = (TextView) findViewById(R.id.periodflow_title_tv);
        this.periodDysTitle = (TextView) findViewById(R.id.perioddys_title_Tv);
        // When analysis is hidden, the header is hidden and gets no click listener, so onClick
        // cannot fire from it.
        if (CalendarController.getInstance().getPeriodManager().isAnalysisHidden()) {
            this.headerContainer.setVisibility(View.GONE);
        } else {
            this.headerContainer.setOnClickListener(this);
        }
    }

    private void loadAverageMenstrual(final AnalysisMainBaseHelper.Callback callback) {
        // The header stays hidden until AverageMenstrualSubscriber decides its visibility from the
        // loaded result.
        this.headerContainer.setVisibility(View.GONE);
        RxDisposableManager.subscribe(new AnalysisDataLoader(this),
                new AverageMenstrualSubscriber(this, getRxJavaKey(), "getAverageMenstrual", callback));
    }

    public void loadData(AnalysisMainBaseHelper.Callback callback) {
        // With analysis hidden, nothing loads and this class never calls the callback.
        if (!CalendarController.getInstance().getPeriodManager().isAnalysisHidden()) {
            loadAverageMenstrual(callback);
        }
    }

    /**
     * forceNoRecord forces the no-record display whatever the score.
     */
    void updateScoreView(int score, boolean forceNoRecord) {
        // A missing record also forces the empty display, so no score number is drawn without a
        // record.
        if (forceNoRecord || isNotHasRecord()) {
            showNoRecordScore();
            return;
        }
        // color level: above 90 -> 2, 80..90 -> 1, otherwise 0
        int index = score > 90 ? 2 : (score < 80 || score > 90) ? 0 : 1;
        fillCircleProgress(this.progressBar, score, index);
        // The same level picks one text color for both the score and its unit.
        int textColor = getTextColor(index);
        TextView textView = this.scoreUnitText;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        SkinManager.getInstance().setTextColor(this.scoreUnitText, textColor);
        SkinManager.getInstance().setTextColor(this.scoreText, textColor);
        refreshTextViewInProgress(score, this.scoreText);
    }
}
