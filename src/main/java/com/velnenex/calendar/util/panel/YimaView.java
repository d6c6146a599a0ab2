/*
 * A calendar panel row that lets the user mark the selected day as a period start or end with a
 * switch. fillData decides whether the row is visible from pregnancy state, and refreshYimaUI sets
 * the title and switch from the day's status, the period manager's conflict status and the periods
 * before and after the day. The package-private handlers such as handleNoYima and refreshDayState
 * apply a change. Each of them either runs a helper task under a loading indicator with
 * ThreadUtil.runWithLoading or shows a dialog whose listener calls back into this view. cycleDays
 * and the static maxGapDays are the day thresholds that decide which branch runs.
 */
package com.velnenex.calendar.util.panel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.app.common.util.AppEventDispatcher;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.util.DateUtils;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.event.TypedResult;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.calendar.mananger.ModeManager;
import com.velnenex.calendar.mananger.PregnancyManager;
import com.velnenex.calendar.mananger.analysis.MenstrualAnalysisManager;
import com.velnenex.calendar.model.CalendarModel;
import com.velnenex.calendar.model.MenstrualAnalysisModel;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.sync.SynchroController;
import com.velnenex.calendar.util.CalendarDateUtil;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.PeriodDateUtils;
import com.velnenex.period.base.view.DymAlertDialog;
import com.oblatia.framework.ui.widgets.switchbutton.SwitchNewButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.PeriodType;

/**
 *  大姨妈面板
 *
 */
public class YimaView extends BasePanelView {

	/**
	 * 设置为大姨妈开始或者结束
	 */
	public static final String START_LABEL = "大姨妈开始";
	public static final String END_LABEL = "大姨妈结束";

	private final PregnancyManager modelManager = CalendarController.getInstance().getModeManager();
	private final ModeManager pregnancyManager = CalendarController.getInstance().getPeriodManager();
	private RelativeLayout yimaLayout;
	/**
	 * Static and mutable, so shared by all instances. A day within this many days after a period's
	 * end is treated as that period's end rather than a new start; for example, a gap of 4 days
	 * gives the "end" title and a gap of 6 gives "start".
	 */
	public static int maxGapDays = 5;
	/**
	 * Starts at 14 but is replaced in the constructor and on event 1004 by the manager's cycle
	 * length. It bounds how far from a period's start a day may be and still extend that period.
	 */
	public int cycleDays = 14;
	/**
	 * Formats dates for dialog text; for example, 5 March renders as "3月5日".
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日", Locale.CHINA);
	private SwitchNewButton switchButton;
	ImageView iconView;
	TextView titleView;
	boolean isEdit;
	/** Set by the switch: the switch state and whether the title read "大姨妈开始" when it was tapped. */
	boolean unusedFlag2;
	boolean unusedFlag;
	boolean isCancelYimaStart = false;
	private AnalysisController analysisController = AnalysisController.getInstance();

	MenstrualManager periodManager = CalendarController.getInstance().getCalendarManager();
	Context context;

	public YimaView(Context context) {
		super(context);
		this.context = context;
		// The cycle length is read before initView attaches the switch listener, so any handler it
		// triggers sees the stored value rather than the default 14.
		cycleDays = periodManager.getMenstrualCircle();
		initView();
	}

	/**
	 * Dispatches event -1243 through AppEventDispatcher and posts TypedResult 1005 and then 1003
	 * on EventBus. Any exception is printed and swallowed, so the caller continues.
	 */
	final void notifyMenstrualUI() {
		try {
			AppEventDispatcher.getInstance().dispatch(-1243, "notifyMenstrualUI");
			EventBus.getDefault().post(new TypedResult(1005));
			EventBus.getDefault().post(new TypedResult(1003));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used when the switch is turned off. For a status-2 day that is not after the latest period,
	 * conflict -1 runs YimaStartTask if at least one period is recorded, otherwise it refuses with
	 * a dialog saying the first period record cannot be deleted. Conflict 1 goes to
	 * confirmPeriodEnd, and any other conflict value does nothing. Days outside that condition
	 * fall through to refreshDayState.
	 */
	final void handleNoYima() {
		try {
			LogUtils.logInfoFormatted("panelHelper", "---->onNoYima");
			if (mCalendarModel.status == 2 && !isAfterLatestMenstrual) {
				int isDateConflict = periodManager.getConflictStatusOfModel(mCalendarModel);
				if (isDateConflict == -1) {
					boolean hasHistory = periodManager.getMenstrualList().size() > 0;
					if (hasHistory) {
						ThreadUtil.runWithLoading(context, true, "", new YimaStartTask(this));
					} else {
						showDialog(mActivity, "提示", "首次月经记录不能删除哟", new YimaCancelListener(this));
					}
				} else if (isDateConflict == 1) {
					confirmPeriodEnd();
				}
			} else {
				LogUtils.logInfoFormatted("panelHelper", "---->onNoYima  没进入条件 相反");
				refreshDayState();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Status-2 days that are not after the latest period pick one of three tasks by conflict
	 * status -1, 1 or 0, and other values do nothing. Otherwise the day is routed by which
	 * neighbouring periods exist: only a later one goes to handleStartNear, only an earlier one to
	 * handleEndOnly, both to handleBothPeriods, and neither to markNewPeriodStart.
	 */
	final void refreshDayState() {
		try {
		if (mCalendarModel == null) {
			return;
		}
			int dateWeight = mCalendarModel.status;
			LogUtils.logInfoFormatted("panelHelper",
					"日期：" + mCalendar.getTime().toLocaleString() + "状态为:" + dateWeight);
		if (dateWeight == 2 && !isAfterLatestMenstrual) {
			int isDateConflict = periodManager.getConflictStatusOfModel(mCalendarModel);
			if (isDateConflict == -1) {
				ThreadUtil.runWithLoading(context, true, "", new YimaNoneStatusTask(this));
			} else if (isDateConflict == 1) {
				ThreadUtil.runWithLoading(context, true, "", new YimaEndStatusTask(this));
			} else if (isDateConflict == 0) {
				ThreadUtil.runWithLoading(context, true, "", new YimaInPeriodStatusTask(this));
			}
		} else {
				// The statistics event is logged for every day that takes the neighbouring-period
				// route, before any branch is chosen.
				StatisticsHelper.onEvent(mActivity, "jl-dymks");
			MenstrualModel lastmodel = periodManager.getMenstrualEndedBefore(mCalendar);
				MenstrualModel nextmodel = periodManager.getNextMenstrualAfter(mCalendar);

			if (lastmodel == null && nextmodel != null){
				handleStartNear(nextmodel);
					onDataChanged();
			} else if (lastmodel != null && nextmodel == null){
						handleEndOnly(lastmodel);
			} else if (lastmodel != null && nextmodel != null){
						handleBothPeriods(lastmodel, nextmodel);
					onDataChanged();
			} else {
						// 都没有的时候   设置为开始
					markNewPeriodStart();
					onDataChanged();
				}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the period covering mCalendar, clears its whole start-to-end range in the cycle
	 * manager, passes its start to getAdjustedStart and starts a background sync. If no period
	 * covers the day, nothing changes and no sync starts.
	 */
	final void deletePeriodAtDate() {
		try {
			MenstrualModel todayModel = periodManager.findMenstrual(mCalendar);
			if (todayModel != null) {
				CalendarController.getInstance().getCycleManager().clearMenstrualRange(todayModel.getStartCalendar(), todayModel.getEndCalendar());
				periodManager.getAdjustedStart(todayModel.getStartCalendar());
				SynchroController.getInstance().syncInBackground(false, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the covering period by its start date with the false flag, then starts a background
	 * sync; without a covering period nothing happens.
	 */
	final void removeMenstrualAtDate() {
		try {
			MenstrualModel todayModel = periodManager.findMenstrual(mCalendar);
			if (todayModel != null) {
				periodManager.deleteMenstrualOn(todayModel.getStartCalendar(), false);
				SynchroController.getInstance().syncInBackground(false, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before fillData or refreshYimaUI, because they use the layout, icon, title and
	 * switch bound here.
	 */
	public void initView() {
		super.infactor(R.layout.layout_calendar_panel_item_yima);
		iconView = (ImageView) findViewById(R.id.iv_yima_icon);
		titleView = (TextView) findViewById(R.id.tv_yima_title);
		yimaLayout = (RelativeLayout) findViewById(R.id.rl_layout_yima);
		switchButton = (SwitchNewButton) findViewById(R.id.radiogroup_yima);
		switchButton.setOnSwitchCheckListener(new YimaSwitchListener(this));
	}
	
	@Override
	public void fillData() {
		try {
		if (mCalendarModel.isPregnancy()) {
			if (isInMenstrual()) {
				showYima();
				refreshYimaUI();
			} else {
				hideYima();
			}
		} else if (CalendarController.getInstance().getPeriodManager().hasPregnancy()) {
			int lastDays = PeriodDateUtils.periodBetween(CalendarController
					.getInstance().getListener().getStartDate(), mCalendarModel.calendar,
					PeriodType.days()).getDays();
			if (lastDays > 0) {
				showYima();
				refreshYimaUI();
			} else if (lastDays == 0) {
				hideYima();
			} else {
				if (mCalendarModel.isPregnancy()) {
					hideYima();
				} else {
					showYima();
					refreshYimaUI();
				}
			}
		} else {
			showYima();
			refreshYimaUI();
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void fillResource() {
		SkinManager.getInstance().setTextColor((TextView) findViewById(R.id.tv_yima_title), R.color.black_a);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRecordEvent(TypedResult result){
		if(result.code == 1004){
			cycleDays = periodManager.getMenstrualCircle();
			notifyMenstrualUI();
			reloadAnalysis();
		}
	}

	@Override
	public void setCalendarModel(CalendarModel model) {
		super.setCalendarModel(model);
	}

	/**
	 * Records a period from mCalendar lasting the stored duration, inclusive; for example, a
	 * duration of 5 from the 10th ends on the 14th. endPeriodIfPassed then needs the new record to
	 * be found at mCalendar.
	 */
	final void addPeriodDays() {
		// 增加经期天数
		int oricyclePeriod = periodManager.getMenstrualDuration();
		Calendar c2 = (Calendar) mCalendar.clone();
		c2.add(Calendar.DAY_OF_YEAR, oricyclePeriod - 1);
		periodManager.addMenstrualRecord(mCalendar, c2, true, true);
		endPeriodIfPassed();
	}

	public void hideYima() {
		yimaLayout.setVisibility(View.GONE);
	}

	void showSwitchOn() {
		switchButton.setCheck(true, false, false);
	}

	void showSwitchOff() {
		switchButton.setCheck(false, false, false);
	}

	public void showYima() {
		yimaLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Only status-2 days that are not after the latest period qualify, and today is skipped even
	 * then. Conflict -1 shows explanation 2 and conflict 1 shows explanation 3.
	 */
	public void showExplainDialog() {
		CalendarModel calendar = mCalendarModel;
		if (calendar.status != 2 || isAfterLatestMenstrual) {
			return;
		}
		int dateWeight = periodManager.getConflictStatusOfModel(calendar);
		if (mCalendarModel != null && DateUtils.isSameDay(Calendar.getInstance(), mCalendarModel.calendar)) {
			return;
		}
		if (dateWeight == -1) {
			showExplain(2);
		}else if (dateWeight == 1) {
			showExplain(3);
		}
	}

	/**
	 * Needs both the first start and the latest end or today. When that end is mCalendar,
	 * extraPeriodDay counts from the first start to now. For example, 10 days against cycleDays 28
	 * runs YimaPeriodTask, while 30 shows the calenar_end_1 message. The other two failure cases
	 * show the same message with different listeners.
	 */
	final void confirmPeriodEnd() {
		int matchedPeriod = periodManager.getMenstrualDuration();
		Calendar periodHead = periodManager.getFirstStartCalendar();
		Calendar d = periodManager.getLatestEndOrToday();
		if (periodHead != null && d != null) {
				if (CalendarHelper.isSameDate(d, mCalendar)) {
				// periodtime, counted from the end date to now, is only logged and passed on to
				// the task.
				int extraPeriodDay = CalendarHelper.getDaysBetween(periodHead, Calendar.getInstance());
				int periodtime = CalendarHelper.getDaysBetween(d, Calendar.getInstance());
				LogUtils.logInfoFormatted("panelHelper", "---startCount--->:" + extraPeriodDay + "---endCount--->" + periodtime + "--->duration:" + matchedPeriod);
					if (extraPeriodDay < cycleDays) {
						ThreadUtil.runWithLoading(context, true, "", new YimaPeriodTask(this, periodHead, extraPeriodDay, matchedPeriod, d, periodtime));
					} else {
					String skdc = mActivity.getResources().getString(R.string.calenar_end_1);
					showDialog(mActivity, "提示", skdc, new YimaDialogCancelListener(this));
					}
				} else {
				String skdc = mActivity.getResources().getString(R.string.calenar_end_1);
				showDialog(mActivity, "提示", skdc, new YimaNoPeriodDialogListener(this));
				}
		} else {
		String message = mActivity.getResources().getString(R.string.calenar_end_1);
		showDialog(mActivity, "提示", message, new YimaCalendarDialogListener(this));
		}
	}

	private void markNewPeriodStart() {
		ThreadUtil.runWithLoading(context, true, "", new YimaClearTask(this));
	}

	/**
	 * Counts how many of the four analyses (start, duration, flow, pain) flag an exception. For
	 * example, 2 flags produce the type-5 popup "本次经期：2项异常", and zero flags show nothing.
	 */
	final void showAnalysisExceptions() {
		MenstrualAnalysisManager menstrualAnalysisManager = analysisController.getCycleManager();
		MenstrualAnalysisModel sm = menstrualAnalysisManager.analyzeStart();
		MenstrualAnalysisModel pm = menstrualAnalysisManager.getDurationAnalysis();
		MenstrualAnalysisModel lm = menstrualAnalysisManager.getFlowAnalysis();
		MenstrualAnalysisModel tm = menstrualAnalysisManager.analyzeMenalgia();
		int exceptionCnt = 0;
		if (sm.isExceptionForPStart()) {
			++exceptionCnt;
		}
		if (pm.isExceptionForPDur()) {
			++exceptionCnt;
		}
		if (lm.isExceptionForFlow()) {
			++exceptionCnt;
		}
		if (tm.isExceptionForTongjing()) {
			++exceptionCnt;
		}

		if (exceptionCnt != 0) { // 有异常
			int type = 5;
			StringBuilder sb;
			sb = new StringBuilder();

			String exceptionTxt = "本次经期";
			sb.append(exceptionTxt);// 本次经期
			sb.append("：");
			sb.append(exceptionCnt);
			sb.append("项异常");
			String textTip = sb.toString();
			showPopup(type, textTip);
		}
	}

	/**
	 * A delayed or early start shows the matching string followed by the day count and "天"; for
	 * example, a delay of 3 shows the delay text then "3天". A start on the predicted day with day
	 * 0 uses the "ahead" text with 0.
	 */
	final void showPStartStatus() {
		// 显示经期开始提前、延迟 提示
		MenstrualAnalysisModel dm = analysisController.getCycleManager().analyzeStart();
		int pStartStatus = dm.pStartStatus;
		if (pStartStatus == MenstrualAnalysisModel.P_START_DELAY
				|| pStartStatus == MenstrualAnalysisModel.P_START_AHEAD) {
			int type = 5;
			StringBuilder sb;
			sb = new StringBuilder();
			sb.append(dm.pStartStatus == MenstrualAnalysisModel.P_START_DELAY ?
					mActivity.getString(R.string.p_begin_day_delay) : mActivity.getString(R.string.p_begin_day_ahead));
			sb.append(dm.day);
			sb.append("天");
			String textTip = sb.toString();
			showPopup(type, textTip);
		} else if (pStartStatus == MenstrualAnalysisModel.P_START_AT_YUCE
				&& dm.day == 0) {
			int type = 5;
			StringBuilder sb;
			sb = new StringBuilder();
			sb.append(mActivity.getString(R.string.p_begin_day_ahead));
			sb.append(dm.day);
			sb.append("天");
			String textTip = sb.toString();
			showPopup(type, textTip);
		}
	}

	/**
	 * Requires a period to cover mCalendar, since the model is dereferenced without a null check.
	 * If today lies inside that period, inclusive, the end-set flag is cleared. The result is
	 * whether today lies inside it.
	 */
	private boolean endPeriodIfPassed() {
		MenstrualModel model = periodManager.findMenstrual(mCalendar);
		boolean ending = CalendarHelper.isBetweenInclusive(model.getStartCalendar(), model.getEndCalendar(), Calendar.getInstance());
		if (ending) {
			periodManager.setEndSet(false);
			LogUtils.logInfoFormatted("panelHelper","设置为设定 False");
		}
		return ending;
	}

	/**
	 * The counterpart of endPeriodIfPassed: the flag is set to true only when today lies inside
	 * the covering period and the flag was false, and only then is true returned. A missing period
	 * or any exception gives false.
	 */
	final boolean setSettingOnIfActive() {
		try {
			MenstrualModel model = periodManager.findMenstrual(mCalendar);
			if (null == model){
				return false;
			}
			boolean ending = CalendarHelper.isBetweenInclusive(model.getStartCalendar(), model.getEndCalendar(),
					Calendar.getInstance());

			if (ending && !periodManager.isEndSet()) {
				periodManager.setEndSet(true);
				LogUtils.logInfoFormatted("panelHelper","设置为设定 为Ture了");
				return true;
			}
		return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * sdf counts from the earlier period's end to mCalendar and periodDays counts from its start.
	 * For example, sdf 3 and periodDays 7 with cycleDays 28 extend the period with
	 * YimaEndPeriodTask. sdf 6 refreshes data as a separate period. sdf 3 with periodDays 30 shows
	 * the too-long dialog.
	 */
	private void handleEndOnly(MenstrualModel model) {
		try {
			int sdf = CalendarHelper.getDaysBetween(model.getEndCalendar(), mCalendar);// 获取日期间隔
			int periodDays = CalendarHelper.getDaysBetween(model.getStartCalendar(), mCalendar);
			LogUtils.logInfoFormatted("panelHelper","获取日期间隔为：" + periodDays);
			if (sdf <= maxGapDays && periodDays < cycleDays) {
				ThreadUtil.runWithLoading(context, true, "", new YimaEndPeriodTask(this, model));
			} else if (sdf > maxGapDays) {
				onDataChanged();
				ThreadUtil.runWithLoading(context, true, "", new YimaRefreshDataTask(this));
			} else {
				showDialog(mActivity, "提示", getResources().getString(R.string.priod_too_long), new YimaPeriodDialogListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acts only when today lies inside the given period and the end flag is clear. It moves the
	 * end of the period found at mCalendar (not the parameter) to mCalendar plus duration minus 1
	 * and syncs. For example, mCalendar on the 10th with duration 5 ends on the 14th; the flag is
	 * then cleared if today is the 12th and set if today is the 16th.
	 */
	final void updateActivePeriodEnd(MenstrualModel model) {
		if (model == null) {
			return;
		}
		try {
			if (CalendarHelper.isBetweenInclusive(model.getStartCalendar(), model.getEndCalendar(),
					Calendar.getInstance()) && !periodManager.isEndSet()) {
				MenstrualModel todayModel = periodManager.findMenstrual(mCalendar);
				Calendar end = (Calendar) mCalendar.clone();
				end.add(Calendar.DATE, periodManager.getMenstrualDuration() - 1);
				periodManager.updateMenstrualEndOfWithSync(end, todayModel, true);
				if (CalendarHelper.isBetweenInclusive(mCalendar, end, Calendar.getInstance())) {
					periodManager.setEndSet(false);
				} else {
					periodManager.setEndSet(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * currentPeriodLength is the later period's length and dueToStart counts from mCalendar to its
	 * end. The later period is treated as separate when the margin is at least maxGapDays; for
	 * example, 20 - 5 - 4 = 11 runs YimaIconTasker. Otherwise, if dueToStart is at most cycleDays
	 * - 1, YimaSaveTasker moves that period to this day; beyond that the too-long dialog shows.
	 */
	private void handleStartNear(MenstrualModel model) {
		try {
			int currentPeriodLength = CalendarHelper.getDaysBetween(model.getStartCalendar(), model.getEndCalendar());
			int gap = periodManager.getMenstrualDuration();
			int dueToStart = CalendarHelper.getDaysBetween(mCalendar, model.getEndCalendar());
			if (dueToStart - gap - currentPeriodLength >= maxGapDays) {
				ThreadUtil.runWithLoading(context, true, "", new YimaIconTasker(this));
			} else if (dueToStart <= cycleDays - 1) {
				String oldDate = dateFormat.format(model.getStartCalendar().getTime());
				String newdate = dateFormat.format(mCalendar.getTime());
				ThreadUtil.runWithLoading(context, true, "", new YimaSaveTasker(this, model));

			} else {

				showDialog(mActivity, "提示", getResources().getString(R.string.priod_too_long), new YimaPanelCancelListener(this));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * end is the earlier period and start the later one; branches are tried in order. The day is
	 * far from both periods when duL > 5 and the later margin (oriPdurL - gap - length) is at
	 * least 5. It can pull the later start back when the later end is within cycleDays, after the
	 * user confirms. It can extend the earlier period when the day is far from the later start and
	 * within cycleDays - 1 of the earlier start. If the day is within 5 days of both periods, a
	 * "too frequent" dialog shows; otherwise the too-long dialog shows.
	 */
	private void handleBothPeriods(MenstrualModel end, MenstrualModel start) {
		try {
			int gap = periodManager.getMenstrualDuration();
			int duL = CalendarHelper.getDaysBetween(end.getEndCalendar(), mCalendar);// 查询结束时间的间隔
			int periodStart = CalendarHelper.getDaysBetween(end.getStartCalendar(), mCalendar);
			int oldPeriodRealDurL = CalendarHelper.getDaysBetween(start.getStartCalendar(), start.getEndCalendar());
			int oriPdurL = CalendarHelper.getDaysBetween(mCalendar, start.getEndCalendar());
			int durD = CalendarHelper.getDaysBetween(mCalendar, start.getStartCalendar());
			if (duL > maxGapDays && oriPdurL - gap - oldPeriodRealDurL >= maxGapDays) {
				ThreadUtil.runWithLoading(context, true, "", new YimaBothFarTask(this));
			} else if (duL > maxGapDays && oriPdurL < cycleDays) {
				String dialogTip;
				String message;

				String oldDate = dateFormat.format(start.getStartCalendar().getTime());
				String newdate = dateFormat.format(mCalendar.getTime());
				dialogTip = "提示";
				// The message names the existing start date and the new one and asks whether to
				// move the start earlier; "是" confirms and "否" cancels.
				message = "您已于" + oldDate + "标记了月经开始日，确定将月经开始日提前到" + newdate + "?";

				DymAlertDialog dialog = new DymAlertDialog(mActivity, dialogTip, message);

				String apply = "是";
				dialog.setOkText(apply);
				String rollback = "否";
				dialog.setCancelText(rollback);
				dialog.setOnDialogClickListener(new YimaDialogClickListener(this, start));
				dialog.show();

			} else if (durD > maxGapDays && periodStart < cycleDays - 1) {
				ThreadUtil.runWithLoading(context, true, "", new YimaExtendPeriodTask(this, end));

			} else if (duL <= maxGapDays && durD <= maxGapDays) {
				showDialog(mActivity, "提示", "记录过于频繁，请修改临近经期后再标记", new YimaFrequentDialogListener(this));
			} else {

				showDialog(mActivity, "提示", getResources().getString(R.string.priod_too_long), new YimaTooLongDialogListener(this));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Status-2 days that are not after the latest period use conflict status: -1 gives "start"
	 * with the switch on and 0 gives "end" with the switch off. Conflict 1 shows "end" with the
	 * switch off only while the covering period ends after now and the end flag is clear,
	 * otherwise on, and it requires a covering period. Other days compare the gap after the
	 * earlier period with maxGapDays and always leave the switch off.
	 */
	public void refreshYimaUI() {
		LogUtils.logInfoFormatted("panelHelper", "--->fillYima 设置开始和结束  -->begin");
		CalendarModel calendarModel = mCalendarModel;
		if (calendarModel.status == 2 && !isAfterLatestMenstrual) {
			int dateWeight = periodManager.getConflictStatusOfModel(calendarModel);
			if (dateWeight == -1) {
				iconView.setImageResource(R.drawable.yima_icon_yuejing);
				titleView.setText("大姨妈开始");
				showSwitchOn();
			} else if (dateWeight == 1) {
				if (periodManager.findMenstrual(mCalendar).getEndCalendar().after(Calendar.getInstance())
						&& !periodManager.isEndSet()) {
					iconView.setImageResource(R.drawable.yima_icon_yuejing);
					titleView.setText("大姨妈结束");
					showSwitchOff();
				} else {
					iconView.setImageResource(R.drawable.yima_icon_yuejing);
					titleView.setText("大姨妈结束");
					showSwitchOn();
				}
			} else if (dateWeight == 0) {
				iconView.setImageResource(R.drawable.yima_icon_yuejing);
				titleView.setText("大姨妈结束");
				showSwitchOff();
			}
		} else {
			MenstrualModel lastmodel = periodManager.getMenstrualEndedBefore(mCalendar);
			MenstrualModel nextmodel = periodManager.getNextMenstrualAfter(mCalendar);
			if (lastmodel != null && nextmodel != null) {
				int gapDays = CalendarHelper.getDaysBetween(lastmodel.getEndCalendar(), mCalendar);
				LogUtils.logInfoFormatted("panelHelper", "startCalendar:  " + CalendarDateUtil.formatDate(lastmodel.getEndCalendar()));
				LogUtils.logInfoFormatted("panelHelper", "endCalendar:  " + CalendarDateUtil.formatDate(mCalendar));
				if (gapDays <= maxGapDays) {
					iconView.setImageResource(R.drawable.yima_icon_yuejing);
					titleView.setText("大姨妈结束");
					showSwitchOff();
				} else {
					iconView.setImageResource(R.drawable.yima_icon_yuejing);
					titleView.setText("大姨妈开始");
					showSwitchOff();
				}
			}
			// The four neighbour checks are mutually exclusive, so exactly one applies; with no
			// neighbours only the switch is reset and the previous title stays.
			if (lastmodel == null && nextmodel != null) {
				iconView.setImageResource(R.drawable.yima_icon_yuejing);
				titleView.setText("大姨妈开始");
				showSwitchOff();
			}
			if (lastmodel != null && nextmodel == null) {
				if (CalendarHelper.getDaysBetween(lastmodel.getEndCalendar(), mCalendar) <= maxGapDays) {
					iconView.setImageResource(R.drawable.yima_icon_yuejing);
					titleView.setText("大姨妈结束");
					showSwitchOff();
				} else {
					iconView.setImageResource(R.drawable.yima_icon_yuejing);
					titleView.setText("大姨妈开始");
					showSwitchOff();
				}
			}
			if (lastmodel == null && nextmodel == null) {
				showSwitchOff();
			}
		}
		LogUtils.logInfoFormatted("panelHelper", "--->fillYima 设置开始和结束  -->end");
	}
	
	public void reloadAnalysis() {
		// Loads period data asynchronously, with YimaCallbackHelper receiving the result for this
		// view.
		CalendarController.getInstance().getCalendarManager().loadMenstrualAsync(context, new YimaCallbackHelper(this));
	}

	private void onDataChanged() {
	}

	final void onDataCleared() {
		
	}

}
