/*
 * Schedules the period-start and period-end reminders from predicted cycle dates.
 * scheduleStartReminder and scheduleEndReminder queue runTaskAsync with type 1010 or 1023. That
 * task loads the user's first stored reminder of that type, or creates a default one, recomputes
 * its alarmTime from cycle data held by CalendarController, saves it and registers a one-shot
 * alarm. computeNextCycleAlarm and getPeriodEndReminderTime derive those times, and
 * cancelReminders disables stored reminders together with their alarms.
 */
package com.velnenex.menstrualcycle.ui.reminder;

import android.content.Context;

import com.oblatia.app.common.util.AppEventDispatcher;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.util.CalendarHelper;

import java.util.Calendar;
import java.util.List;

public class MenstrualReminderController {
	
	private static MenstrualReminderController instance;

	/**
	 * Read by createReminder. This repeat value is a day count, not weekday flags, and
	 * computeNextCycleAlarm adds one to it.
	 */
	public static String defaultRepeat = "0";
	public static String defaultStartTime = "20:00";

	public static String defaultEndTime = "09:00";

	public static MenstrualReminderController getInstance(){
		if(instance == null){
			instance = new MenstrualReminderController();
		}
		return instance;
	}
	
	private String tag = "MenstrualStartReminderController";
	

	public void clearReminder(final Context context, final int userId){
	}
	
	public void runTaskAsync(final Context context, final int userId, final int reminderType) {
		// The work runs inside a ThreadUtil task. Exceptions are printed and swallowed, and
		// onFinish does nothing with the null result.
		ThreadUtil.addTask(context, "", new ThreadUtil.ITasker() {

			@Override
			public Object onExcute() {
				try {
					
					ReminderDataManager remiderDataManager  =  ReminderDataManager.getInstance();
					List<ReminderModel> reminderModels = remiderDataManager.queryReminders(context.getApplicationContext(),reminderType,userId);
					// Only the first matching reminder is updated, and any others of the same type
					// stay as stored. For types other than 1010 and 1023, alarmTime keeps its
					// stored value.
					if(reminderModels != null && reminderModels.size() !=0){
						ReminderModel model = reminderModels.get(0);
						//更新闹钟提醒
						if(reminderType == 1010){
							model.alarmTime = getInstance().computeNextCycleAlarm(model.repeatRule,model.timeOfDay);
						}else if(reminderType == 1023){
							model.alarmTime = getInstance().getPeriodEndReminderTime(model.timeOfDay);
						}
						
						model.enabled = true;
														
						if(remiderDataManager.saveReminder(context.getApplicationContext(), model,true,userId)){
							setAlarm(context, model);
						}

					}else {
						// When nothing is stored, a default reminder is inserted. It is registered
						// only if the returned id is non-negative, and that id is copied onto the
						// model so the alarm is keyed to the new row.
						ReminderModel reminder = createReminder(reminderType);
						long id = ReminderDataManager.getInstance().insertReminder(context.getApplicationContext(), reminder, true, userId);
						if (id >= 0) {
							reminder.id = id;
							setAlarm(context, reminder);
						}
					}
					// Dispatched after either branch finishes, but skipped when an exception is
					// thrown above.
					AppEventDispatcher.getInstance().dispatch(-20200, "");
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			public void onFinish(Object o) {

			}
		});
	}
	
	/**
	 * 经期结束提醒
	 * @param context
	 */
	public void scheduleEndReminder(final Context context,final int userId){
		
		runTaskAsync(context, userId, 1023);
	}
	
	/**
	 * 经期开始提醒
	 * @param context
	 */
	public void scheduleStartReminder(final Context context,final int userId){
		
		runTaskAsync(context, userId, 1010);
	}
	
	/**
	 * 取消经期开始提醒
	 * @param context
	 * @param userId
	 * @return
	 */
	public boolean cancelStartReminder(Context context,int userId)
	{
		return cancelReminders(context,userId,1010);
	}
	
	
	/**  
	  *   
	  * * 上次月经的开始时间  
	  * * @param ovulationCycle  
	  * *      计算第几次月经
	  * * @return  
	  * *              Calendar
	  * 
	 */ 
	private Calendar getCycleStartCalendar(int ovulationCycle)
	{  
		try {

			// An empty menstrual list leaves nothing to predict from, so the caller gets null; any
			// other failure is also mapped to null.
			if(CalendarController.getInstance().getMenstrualManager().getMenstrualList().size() == 0){
				return null;
			}
			MenstrualModel menstrualModel  = CalendarController.getInstance().getMenstrualManager().getMenstrualList().get(0);
			Calendar lastStartCalendar = menstrualModel.getStartCalendar();

			// The first stored record's start is moved ovulationCycle cycles ahead. For example, a
			// start 40 days ago with a 28-day cycle and index 1 gives 12 days ago.
			lastStartCalendar.add(Calendar.DAY_OF_YEAR, ovulationCycle * CalendarController.getInstance().getMenstrualManager().getCycleLength());
			//判断计算的日期是否是未来的还是过去的
			if(CalendarHelper.compareDay(lastStartCalendar, Calendar.getInstance()) >= 0){
				//如果lastStartCalendar是今天或已过去的话，则重新计算,把下次月经的开时间天重新赋值为当天
				lastStartCalendar = (Calendar) Calendar.getInstance().clone();
				//月经周期数加1 求下次的日期
				lastStartCalendar.add(Calendar.DAY_OF_YEAR, CalendarController.getInstance().getMenstrualManager().getCycleLength());
			}
			LogUtils.logInfoFormatted(tag, "getNextMenstrualStart ："+lastStartCalendar.getTime().toLocaleString());
			return lastStartCalendar;
		}catch (Exception e){
			e.printStackTrace();
		}
		return  null;
	}  


	public Calendar computeNextCycleAlarm(String repeatRule,String times)
	{
		try {
			int index = 1;
			//找到符合的时间，减去repeat rule 所以+1
			int repeat = Integer.valueOf(repeatRule) + 1;
			//两个时间的间隔，毫秒
			long interval  = -1;
			Calendar nextStartCal = null;
			// Each pass asks for the next cycle index until the reminder moment is strictly after
			// now; a null start ends the search with null.
			while(true){
				//获取具体的天
				nextStartCal = getCycleStartCalendar(index);
				if(nextStartCal == null){
					//不存在，则返回null
					return null;
				}
				//月经开始时间 - 提醒时间*天数 = 提醒时间
				nextStartCal.add(Calendar.DAY_OF_MONTH, -repeat);
				//上面根据提供的月经日期，偏移之后，去的提醒日；再在天的基础上，添加具体时间，如8:00点，因为提醒时间是时分单位
				//时间是小时：分钟
				String parts[] = times.split(":");
				int hour = Integer.valueOf(parts[0]);
				int minute = Integer.valueOf(parts[1]);
				nextStartCal.set(Calendar.HOUR_OF_DAY, hour);
				nextStartCal.set(Calendar.MINUTE, minute);
				nextStartCal.set(Calendar.SECOND, 1);
				//求时间的间隔，毫秒
				interval = nextStartCal.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
				LogUtils.logInfoFormatted(tag, "------------------------------------------------------------>interval 为："+interval+"-》"+nextStartCal.getTime().toLocaleString()+" --->"+Calendar.getInstance().getTime().toLocaleString());
				if(interval > 0 ){
					//interval > 0的日期是大于当前时间的
					LogUtils.logInfoFormatted(tag, "获取今天之后的那个月经开始通知日期为："+nextStartCal.getTime().toLocaleString());
					break;
				}else{
					//向后移动下一个月经的时间
					index +=1;
				}
			}
			return nextStartCal;
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}

		}
		return null;

	}
	
	private void setAlarm(Context context,ReminderModel reminder){
		// A null alarmTime, for example when there is no cycle data yet, registers nothing.
		// Otherwise the reminder type as a string is the key, and the alarm does not repeat, with
		// interval 0.
		Calendar alarmTime = reminder.alarmTime;
		if(alarmTime != null){
			ReminderServiceController.getInstance().registerAlarm(context, String.valueOf(reminder.reminderType), alarmTime, reminder.id,reminder.content, false,0);
		}
	}
	
	
	public ReminderModel createReminder(int reminderType){
		ReminderModel reminder = new ReminderModel();
		reminder.reminderType = reminderType;
		// initByType runs before the assignments below, so they override anything it sets on the
		// same fields.
		reminder.initByType(reminder.reminderType);
		reminder.enabled = false;
		reminder.repeatRule = defaultRepeat;
		// Only types 1010 and 1023 get a time, a text and the enabled flag. Any other type comes
		// back disabled and carrying only the default repeat.
		if(reminderType == 1010){
			reminder.alarmTime = computeNextCycleAlarm(reminder.repeatRule,defaultStartTime);
			reminder.content = "大姨妈还有两天就要来了，请提前准备好卫生用品。";
			reminder.timeOfDay = defaultStartTime; 
			reminder.enabled = true;
		}else if(reminderType == 1023){
			reminder.alarmTime = getPeriodEndReminderTime(defaultEndTime);
			reminder.content = "预测大姨妈今天结束，记得适当补充蛋白质~";
			reminder.timeOfDay = defaultEndTime;
			reminder.enabled = true;
		}
		return reminder;
	}
	
	/**
	 * 取消提醒
	 * @param context
	 * @param userId
	 * @param reminderType
	 * @return
	 */
	public boolean cancelReminders(Context context,int userId,int reminderType)
	{
		try {
			// A null list throws and returns false, and an empty list returns true.
			List<ReminderModel> reminders = ReminderDataManager.getInstance().queryReminders(context,reminderType,userId);
			for (int i=0;i<reminders.size();i++) {
				if (reminders.get(i).enabled) {
					reminders.get(i).enabled = false;
					// The first failed save returns false at once: reminders before it are already
					// disabled and cancelled, and those after it are untouched. Each alarm is
					// cancelled only after its own save succeeds.
					boolean result = ReminderDataManager.getInstance().saveReminder(context,reminders.get(i), false,userId);
					if (!result) {
						return false;
					}else{
						ReminderServiceController.getInstance().cancelRemindersById(context,reminders.get(i).id);
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	
	/**
	 * 取消经期结束提醒
	 * @param context
	 * @param userId
	 * @return
	 */
	public boolean cancelEndReminder(Context context,int userId)
	{
		return cancelReminders(context,userId,1023);
	}
	
	/**
	 * 获取经期结束提醒
	 * @param startTime
	 * @return
	 */
	public Calendar getPeriodEndReminderTime(String startTime){
		// now is read once and used for every comparison below.
		MenstrualManager manager  = CalendarController.getInstance().getMenstrualManager();
		//当前时间
		Calendar now = Calendar.getInstance();
		//持续时间
		int periodDays = manager.getPeriodDuration();
		//月经周期
		int cycleDays = manager.getCycleLength();


		try {
			//月经开始时间
			Calendar lastStartCal = manager.getLastStartCalendar();
			if(lastStartCal == null){
				return null;
			}
			// Cloned so the adds below do not move the calendar the manager returned.
			lastStartCal = (Calendar) lastStartCal.clone();
			//目的是为了计算每次月经开始的时间
			if(manager.isEndSet()){
				lastStartCal.add(Calendar.DAY_OF_YEAR, cycleDays);
				if(lastStartCal.before(now)){
					lastStartCal = (Calendar) now.clone();
				}
			}
			Calendar cal = (Calendar) lastStartCal.clone();
			//经期结束的提醒
			cal.add(Calendar.DAY_OF_YEAR,periodDays - 1);

			String parts[] = startTime.split(":");
			int hour = Integer.valueOf(parts[0]);
			int minute = Integer.valueOf(parts[1]);
			cal.set(Calendar.HOUR_OF_DAY, hour);
			cal.set(Calendar.MINUTE, minute);
			cal.set(Calendar.SECOND, 1);
			
			// If that moment has passed, the reminder jumps a whole cycle. For example, a start 10
			// days ago with a 5-day period gives an end 6 days ago, so the target becomes start +
			// 28 + 5 - 1 = 32 days, which is 22 days ahead.
			if(now.after(cal)){
				cal = (Calendar) lastStartCal.clone();
				//进入下一经期
				cal.add(Calendar.DAY_OF_YEAR,cycleDays + periodDays-1);
				cal.set(Calendar.HOUR_OF_DAY, hour);
				cal.set(Calendar.MINUTE, minute);
				cal.set(Calendar.SECOND, 1);
			}
			
			return cal;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
}
