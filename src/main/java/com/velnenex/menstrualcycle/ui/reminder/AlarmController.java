/*
 * Turns a stored ReminderModel into scheduled alarms and computes the delay until a reminder next
 * fires. scheduleReminder and cancelReminder first save the enabled flag through
 * ReminderDataManager, then register or cancel alarms through ReminderServiceController, keyed by
 * the reminder id. The repeatRule is seven colon-separated flags and picks the mode: all ones is
 * daily, all zeros fires once, and anything else fires on chosen weekdays. getNextTriggerInterval
 * applies the same three-way split to a rule and an "HH:mm" string, and it returns milliseconds
 * rather than a Calendar.
 */
package com.velnenex.menstrualcycle.ui.reminder;

import android.content.Context;

import com.oblatia.framework.util.DateUtils;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.ui.activity.user.controller.UserController;

import java.util.Calendar;
import java.util.List;

public class AlarmController {
	
	/**
	 * The single shared instance, created on the first getInstance call with no locking.
	 */
	private static AlarmController instance;
	public static AlarmController getInstance(){
		if(instance == null){
			instance = new AlarmController();
		}
		return instance;
	}
	private String tag = "CAlarmController";
	
	/**
	 * Marks the reminder enabled and saves it before scheduling. The return value is only that
	 * save result, and any exception, such as a null repeatRule, yields false.
	 */
	public boolean scheduleReminder(Context context,ReminderModel reminder,int userId){
		try {
			reminder.enabled = true;
			boolean result = ReminderDataManager.getInstance().saveReminder(context,reminder, true,userId);
			int hour = reminder.getHour();
			int minute = reminder.getMinute();
			
			// The local codes 1001, 1002 and 1003 only select a branch of the switch below. All
			// three branches register under the same string built from 1017.
			int type  = 0;
			if(reminder.repeatRule.equals("1:1:1:1:1:1:1")){
				type = 1001;
			}else if(reminder.repeatRule.equals("0:0:0:0:0:0:0")){
				type = 1002;
			}else{
				type = 1003;
			}
			// One snapshot of now that every branch compares against, so all weekday targets in
			// one call share the same reference time.
			Calendar timeCaltmp = (Calendar) Calendar.getInstance().clone();
			Calendar alarmTime = null;
			switch (type) {
			case 1001:
				//每天
				alarmTime = (Calendar) Calendar.getInstance().clone();
				alarmTime.set(Calendar.HOUR_OF_DAY, hour);//在你设置的时间
				alarmTime.set(Calendar.MINUTE, minute);
				alarmTime.set(Calendar.SECOND, 1);
				// Seconds are pinned to 1. If that moment is now or already past, the alarm moves
				// to tomorrow; for example, at 21:30 a 20:00 reminder first fires tomorrow at
				// 20:00:01.
				if (alarmTime.getTimeInMillis()-timeCaltmp.getTimeInMillis()<=0) {
					//增加一天
					alarmTime.add(Calendar.DAY_OF_MONTH, 1);
				}
				//设置的是每天提醒 所以时间间隔就是一天  重复的单位
				ReminderServiceController.getInstance().registerAlarm(context, String.valueOf(1017), alarmTime, reminder.id,reminder.content, true,ReminderServiceController.ONE_DAY_MILLIS);
				break;
			case 1002:
				alarmTime = (Calendar) Calendar.getInstance().clone();
				alarmTime.set(Calendar.HOUR_OF_DAY, hour);//在你设置的时间
				alarmTime.set(Calendar.MINUTE, minute);
				alarmTime.set(Calendar.SECOND, 1);
				if (alarmTime.getTimeInMillis()-timeCaltmp.getTimeInMillis()<=0) {
							//增加一天
					alarmTime.add(Calendar.DAY_OF_MONTH, 1);
				}
				// Uses the same first-firing rule as the daily branch, but passes false for the
				// repeat flag while still passing ONE_DAY_MILLIS as the interval.
				ReminderServiceController.getInstance().registerAlarm(context, String.valueOf(1017), alarmTime, reminder.id,reminder.content, false,ReminderServiceController.ONE_DAY_MILLIS);
				break;
			case 1003:
				alarmTime = (Calendar) Calendar.getInstance().clone();
				// The DateUtils helpers turn the rule into a list of millisecond timestamps, one
				// per chosen weekday. Each timestamp gets the reminder's time and its own alarm
				// that repeats every ONE_WEEK_MILLIS.
				List<Long> list = DateUtils.parseDayMask(DateUtils.shiftByWeekday(reminder.repeatRule));
				StringBuilder builder = new StringBuilder();
				for(int i=0;i<list.size();i++){
					alarmTime.setTimeInMillis(list.get(i));
					alarmTime.set(Calendar.HOUR_OF_DAY, hour);//在你设置的时间
					alarmTime.set(Calendar.MINUTE, minute);
					alarmTime.set(Calendar.SECOND, 1);
					// This test is strict, unlike the other branches, so a target exactly equal to
					// now is kept. A weekday already past this week moves forward seven days.
					if (alarmTime.getTimeInMillis()<timeCaltmp.getTimeInMillis()) {
						//增加一周
						alarmTime.add(Calendar.DATE,7);
					}
					ReminderServiceController.getInstance().registerAlarm(context, String.valueOf(1017), alarmTime, reminder.id,reminder.content, true,ReminderServiceController.ONE_WEEK_MILLIS);
					builder.append(alarmTime.get(Calendar.DAY_OF_MONTH)+", ");
				}
				break;

			default:
				break;
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}
	
	/**
	 * 取消提醒
	 * @param context
	 * @param reminder
	 * @return
	 */
	public boolean cancelReminder(Context context,ReminderModel reminder,int userId)
	{
		try {
			// The flag is saved first, and the alarm is cancelled only when that save succeeds; a
			// failed save returns false and leaves the alarm registered.
			reminder.enabled = false;
			boolean result = ReminderDataManager.getInstance().saveReminder(context,reminder, true,userId);
			if(result){
				ReminderServiceController.getInstance().cancelRemindersById(context, reminder.id);				
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public ReminderModel getReminder(Context context,long id,int userId){
		return	ReminderDataManager.getInstance().loadReminder(context, id,userId);
	}
	
	/**
	 * 重置
	 * @param context
	 * @param id
	 */
	public void resetReminder(Context context,long id){
		try {
			// The user id comes from UserController rather than from a parameter. If loadReminder
			// returns no reminder, the dereference below throws and the catch swallows it.
			ReminderModel reminder = ReminderDataManager.getInstance().loadReminder(context, id,UserController.getInstance().getUserIdentity(context));
			// The first test is implied by the second, so only a reminder whose rule is all zeros
			// is cancelled here. Daily and weekday reminders are left as they are.
			if (!reminder.repeatRule.equals("1:1:1:1:1:1:1")&&reminder.repeatRule.equals("0:0:0:0:0:0:0")) {
				reminder.enabled = false;
				AlarmController.getInstance().cancelReminder(context,reminder,UserController.getInstance().getUserIdentity(context));
			}
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
	
	/**
	 * 设置重复类型和时间，获取与现在时间的间隔
	 * @param repeatRule 带有“:”的数组  如果包含1 则取数组中的序列
	 * @param times	时间  具体到时分
	 * @return
	 */
	public  long getNextTriggerInterval(Context context,String repeatRule,String times)
	{
		// times must have the form "HH:mm". A missing part or non-numeric text throws out of this
		// method, because nothing here catches it.
		String[] part = times.split(":");
		int hour = Integer.valueOf(part[0]);
		int minute = Integer.valueOf(part[1]);
		//每天的提醒
		if (repeatRule.equals("1:1:1:1:1:1:1")) {
			Calendar timeCal =(Calendar) Calendar.getInstance().clone();
			timeCal.set(Calendar.HOUR_OF_DAY, hour);//在你设置的时间
			timeCal.set(Calendar.MINUTE, minute);
			timeCal.set(Calendar.SECOND, 1);
			// This is the interval to today's hh:mm:01. At or below zero the target moves to
			// tomorrow; for example, 08:00 asked for at 09:00 gives about 23 hours.
			long interval = timeCal.getTimeInMillis()-Calendar.getInstance().getTimeInMillis();
			LogUtils.logInfoFormatted(tag, "自定义提醒的设置是每天 时间间隔为："+interval);
			if(interval <= 0){
				//过期了 设置成明天提醒
				timeCal.add(Calendar.DATE, 1);
				interval = timeCal.getTimeInMillis()-Calendar.getInstance().getTimeInMillis();
			}
			return interval;
		}else if (repeatRule.equals("0:0:0:0:0:0:0")) {
			//不重复，取下一次到达设定时间的间隔
			Calendar timeCal =(Calendar) Calendar.getInstance().clone();
			timeCal.set(Calendar.HOUR_OF_DAY, hour);//在你设置的时间
			timeCal.set(Calendar.MINUTE, minute);
			timeCal.set(Calendar.SECOND, 1);
			Calendar allCalendar = (Calendar) Calendar.getInstance().clone();
			LogUtils.logInfoFormatted(tag, "--》(CA)自定义每天提醒 提醒时间为："+timeCal.getTime().toLocaleString()+"现在时间为："+allCalendar.getTime().toLocaleString());
			if(timeCal.getTimeInMillis()-allCalendar.getTimeInMillis() <= 0){
				LogUtils.logInfoFormatted(tag, "--》(CA)增加一天");
				//过期了 设置成明天提醒
				timeCal.add(Calendar.DATE, 1);
			}
			return timeCal.getTimeInMillis()-allCalendar.getTimeInMillis();
		}else
		{
			//分解为 1：0：0：1：1：0：0
			String[] part2 = repeatRule.split(":");
			// Flag index i stands for Monday at 0 through Saturday at 5 and Sunday at 6. Indices 0
			// to 5 match Calendar.DAY_OF_WEEK value i+2, and Sunday is 1.
			int all_count = part2.length;
			long interval = 0;
			for (int i=0;i<all_count;i++) {
				int num=Integer.valueOf(part2[i]);
				//包含 1  值取出1所在的位于数组中的位置
				if (num==1) {
					//找到当前时间  位于数组中的位置
					Calendar timeCal =(Calendar) Calendar.getInstance().clone();
					int day = timeCal.get(Calendar.DAY_OF_WEEK);
					LogUtils.logInfoFormatted(tag,"今日索引为："+day+" 循环索引为："+i);
					// The first pass returns the first flagged day still ahead this week: today if
					// its time has not yet passed, or a later day. For example, Wednesday (day 4)
					// with index 4 (Friday) set adds 6-4=2 days. When today is Sunday, only index
					// 6 is checked here.
					if (day>1&&day==i+2) {//星期天默认1 ，所以数组开始个位值为：1星期一为：2
						//同一天的情况---
						timeCal.set(Calendar.HOUR_OF_DAY, hour);//在你设置的时间
						timeCal.set(Calendar.MINUTE, minute);
						timeCal.set(Calendar.SECOND, 1);
						interval = timeCal.getTimeInMillis()-Calendar.getInstance().getTimeInMillis();;
						LogUtils.logInfoFormatted(tag,"--》同一天,间隔为："+interval);
						if (interval>0) {
							return interval;
						}
					}else if (day>1&&day<i+2) {
						//在现在时间之后,找到另一天此时为i-day天 是（i-day）天
						timeCal.add(Calendar.DATE, (i+2)-day);
						timeCal.set(Calendar.HOUR_OF_DAY, hour);//在你设置的时间
						timeCal.set(Calendar.MINUTE, minute);
						timeCal.set(Calendar.SECOND, 1);
						interval =timeCal.getTimeInMillis() -Calendar.getInstance().getTimeInMillis();;
						LogUtils.logInfoFormatted(tag,"--》在现在之后,间隔为："+interval);
						if (interval>0) {
							return interval;
						}
					}else if (day==1&&i==6) {
						//星期天
						timeCal.set(Calendar.HOUR_OF_DAY, hour);//在你设置的时间
						timeCal.set(Calendar.MINUTE, minute);
						timeCal.set(Calendar.SECOND, 1);
						interval =timeCal.getTimeInMillis() -Calendar.getInstance().getTimeInMillis();;
						LogUtils.logInfoFormatted(tag,"--》同一天,间隔为："+interval);
						if (interval>0) {
							return interval;
						}
					}
				}
			}
			LogUtils.logInfoFormatted(tag,"若以上都没找到，说明设置的周都在今天之前, 找到第一个+7天 和今天的时间距离就是我们想要的结果");
			// Reached when no flagged day is still ahead, so the first flagged index is taken in
			// the coming week. For example, Wednesday with only index 0 set adds 7-(4-2)=5 days
			// and lands on Monday; on a Sunday it adds i+1 days.
			for (int i=0;i<all_count;i++) {
				int num=Integer.valueOf(part2[i]);
				//包含 1  值取出1所在的位于数组中的位置
				if (num==1) {
					Calendar timeCal =(Calendar) Calendar.getInstance().clone();
					int day = timeCal.get(Calendar.DAY_OF_WEEK);

					if (day==1) {
						timeCal.add(Calendar.DATE, i+1);
						timeCal.set(Calendar.HOUR_OF_DAY, hour);//在你设置的时间
						timeCal.set(Calendar.MINUTE, minute);
						timeCal.set(Calendar.SECOND, 1);
						interval =timeCal.getTimeInMillis() -Calendar.getInstance().getTimeInMillis();;
					}else {
						timeCal.add(Calendar.DATE, 7-(day-(i+2)));
						timeCal.set(Calendar.HOUR_OF_DAY, hour);//在你设置的时间
						timeCal.set(Calendar.MINUTE, minute);
						timeCal.set(Calendar.SECOND, 1);
						interval =timeCal.getTimeInMillis() -Calendar.getInstance().getTimeInMillis();;
					}
					return interval;
				}
			}
		}
		// Reached only for a custom rule in which no flag equals 1.
		return -1;
	}
	
}
