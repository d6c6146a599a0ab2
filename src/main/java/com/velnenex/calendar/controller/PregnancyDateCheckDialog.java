/*
 * Due-date picker. After a pick it derives a pregnancy start 280 days earlier, screens out dates
 * treated as history, and passes both dates to the ModeController action chosen by selectType.
 * Without a config-page listener a historical pick is refused with a toast. With one, a pick at
 * least 14 days back is offered as the baby's birthday instead.
 */
package com.velnenex.calendar.controller;

import android.app.Activity;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.dialog.DateDialog;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.period.base.view.DymAlertDialog;

import java.util.Calendar;

/**
 * 选择预产期
 *
 */
 class PregnancyDateCheckDialog extends DateDialog {
	final ModeController controller;
	final Activity activity;
	final ModeController.onDateSelectListener listener;
	final int selectType;
	final Calendar firstCalendar;
	final Calendar secondCalendar;
	final Calendar thirdCalendar;
	final Calendar fourthCalendar;

	 PregnancyDateCheckDialog(ModeController controller, Activity context, int curYear, int curMonth, int curDay, int month, boolean isShowOtherMonth, 	final Activity activity, final ModeController.onDateSelectListener listener,
					   final int selectType, Calendar firstCalendar, 	Calendar secondCalendar, 	Calendar thirdCalendar,
					   Calendar fourthCalendar){
		super(context, curYear, curMonth, curDay, month, isShowOtherMonth);
		this.controller = controller;
		this.activity = activity;
		this.listener = listener;
		this.selectType = selectType;
		this.firstCalendar = firstCalendar;
		this.secondCalendar = secondCalendar;
		this.thirdCalendar = thirdCalendar;
		this.fourthCalendar = fourthCalendar;
	}

	/**
	 * Scroll positions are ignored; only onSelectedResult acts.
	 */
	@Override
	public void onScrollFinish(int year, int month, int day) { }

	@Override
	public void onSelectedResult(boolean success, int year, int month, int day) {
		if (success) {
			// Starts from now, so the time of day keeps its current value and only year, month and
			// day come from the picker.
			Calendar selectedDate = Calendar.getInstance();
			selectedDate = (Calendar) selectedDate.clone();
			selectedDate.set(Calendar.YEAR, year);
			// The picker month is 1-based while Calendar.MONTH is 0-based, so a picked 3 becomes
			// 2, which is March.
			selectedDate.set(Calendar.MONTH, month - 1);
			selectedDate.set(Calendar.DAY_OF_MONTH, day);

			//预测怀孕开始日被改变
			Calendar startDate = (Calendar) selectedDate.clone();
			// The start date is the due date minus 40 weeks, i.e. 280 days; cloning first leaves
			// selectedDate unchanged.
			startDate.add(Calendar.DATE, -1 * 40 * 7);
			LogUtils.logInfoFormatted("ModeController", "选择预产期为：" + selectedDate.getTime().toLocaleString()
					+ "预测开始日为：" + startDate.getTime().toLocaleString());
			if(controller.configPageListener == null){
				// A difference of exactly zero is refused too, whereas PregnancyDateDialog refuses
				// only values above zero.
				if (CalendarHelper.getDayDifference(selectedDate, Calendar.getInstance()) >= 0) {
					// 选择了历史时间
					ToastHelper.show(activity,mContext.getResources().getString(R.string.app_name)+"不支持输入历史的怀孕记录哦~");
					if (PregnancyDateCheckDialog.this.listener != null) {
						PregnancyDateCheckDialog.this.listener.onCancle();
					}
					return;
				}
			}else{
				// A difference of 14 or more becomes a birthday question. Its OK calls
				// configPageListener.onConfigDate and skips the actions below.
				if (CalendarHelper.getDayDifference(selectedDate, Calendar.getInstance()) >=14) {
					// 选择了历史时间
					String birthStr = controller.dateFormat.format(selectedDate.getTime());
					String content = "宝宝生日是"+ birthStr +"?";
					DymAlertDialog dialog = new DymAlertDialog(activity, "提示", content);
					dialog.setOnDialogClickListener(new BirthdayConfirmListener(this, selectedDate));
					dialog.show();
					return;
				}
			}
			// An unknown selectType matches no branch, so nothing is set and the listener is not
			// called.
			if (selectType ==  controller.selectTypeSetWithFallback) {
				// 选择日期完成，开始设置数据
				controller.setPregnancyDatesWithFallback(activity, startDate, selectedDate,
						firstCalendar, secondCalendar, listener);
			}else if (selectType ==   controller.selectTypeSet){
				// 选择日期完成，开始设置数据
				controller.setPregnancyDates(activity, startDate, selectedDate, listener);
			}else  if (selectType ==  controller.selectTypeChange ){
				// 选择日期完成，开始设置数据
				controller.changePregnancyDates(activity, startDate, selectedDate, listener);
			}else if(selectType ==  controller.selectTypeChangeWithFallback){
				controller.changePregnancyDatesWithFallback(activity, startDate,selectedDate, thirdCalendar, fourthCalendar, listener);
			}
		} else {
			// 取消
			if (listener != null) {
				listener.onCancle();
			}
		}
	}
}
