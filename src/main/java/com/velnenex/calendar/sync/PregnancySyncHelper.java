/*
 * Reconciles the pregnancy markers on incoming per-day calendar records with the pregnancies
 * already stored through CalendarController's mode manager. That stored list is read once in the
 * constructor and cached. There are two call paths. In the first, recordCalendar runs for each day
 * and commitSwitches then merges the raw switch values into the stored day map and rebuilds every
 * pregnancy from it. In the second, checkCalendarRecord runs for each day, sorting it into start,
 * end, due-date and birth change lists or into deletion lists, and build then edits, adds or
 * deletes stored pregnancies, collecting the days to redraw for getErrorCalendars.
 */
package com.velnenex.calendar.sync;

import android.content.Context;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.db.trace.TraceDataControl;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.PregnancyModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 孕期同步帮助类
 * 
 */
public class PregnancySyncHelper {
	private static final String TAG = "PregnancySyncHelper";
	private Context context;
	/**
	 * Holds what getErrorCalendars returns; it is never cleared.
	 */
	private List<Calendar> resultCalendars = new ArrayList<Calendar>();
	/**
	 * Dates gathered by build and addNewPregnancies for redrawing: moved end dates, unmatched or
	 * rejected start dates, leftover change dates and unapplied due-date deletions.
	 */
	private List<Calendar> errorCalendars = new ArrayList<Calendar>();
	/**
	 * Cached at construction. deletePregnancy removes entries from this same list, so later
	 * isPregnancyAvailable checks no longer see a deleted pregnancy.
	 */
	private List<PregnancyModel> pregnancyModels;// 本地孕期信息
	/**
	 * Fixed at construction and never updated after deletions; it picks the branch taken in
	 * checkCalendarRecord, commitSwitches and build.
	 */
	private boolean localPregnancyExist;
	
	/**
	 * The change lists collect incoming days per marker kind (start, end, due date, birth). The
	 * delete lists collect days whose stored marker the incoming record drops. checkCalendarRecord
	 * fills them and build consumes them, partly emptying them.
	 */
	List<Calendar> startChangeList = new ArrayList<Calendar>();
	List<Calendar> endChangeList = new ArrayList<Calendar>();
	List<Calendar> yuchanChangeList = new ArrayList<Calendar>();
	List<Calendar> babyOutChangeList = new ArrayList<Calendar>();
	List<Calendar> startDelList = new ArrayList<Calendar>();
	List<Calendar> endDelList = new ArrayList<Calendar>();
	List<Calendar> yuchanDelList = new ArrayList<Calendar>();
	

	/**
	 * Raw switch values keyed by day, filled by recordCalendar. Keys that
	 * DescendingCalendarComparator treats as equal replace each other, and buildPregnancyModels
	 * depends on this map's iteration order.
	 */
	private Map<Calendar, Integer> switchMap = new TreeMap<Calendar, Integer>(
			new DescendingCalendarComparator());

	/**
	 * Keeps the application context rather than the caller's, and loads the stored pregnancy list
	 * once; all later comparisons use this snapshot.
	 */
	public PregnancySyncHelper(Context context) {
		this.context = context.getApplicationContext();
		pregnancyModels = CalendarController.getInstance().getModeManager()
				.getPregnancyList();
		localPregnancyExist = pregnancyModels.size() > 0;
	}

	/**
	 * 获取所有需要重新布局的日期
	 */
	public List<Calendar> getErrorCalendars() {
		// Appends rather than replaces, so a second call returns the same dates twice.
		resultCalendars.addAll(errorCalendars);
		return resultCalendars;
	}

	/**
	 * 按开关记录孕期的变更日期
	 * 
	 * @param calendar
	 * @param model
	 * @return 是否记录成功
	 */
	public boolean checkCalendarRecord(Calendar calendar,
			CalendarRecordModel model) {
		// A null record is the only case reported as failure; every other path returns true.
		if (model == null)
			return false;
		LogUtils.logInfoFormatted(TAG,
				"--->check Calendar:" + calendar.getTime().toLocaleString()
						+ " switch:" + model.getmPregnancy());
		LogUtils.logInfoFormatted(TAG,
				"--->check Calendar mLocalPregnancyExist:" + localPregnancyExist);
		// With no stored pregnancy, every marker on the record is taken as new and nothing can be
		// queued for deletion.
		if (!localPregnancyExist) {

			if (model.hasPregnancyStatus()) {
				if (model.isPregnancyStart()) {
					LogUtils.logInfoFormatted(TAG, "孕期开始");
					startChangeList.add(calendar);
				}
				if (model.isPregnancyEnd()) {
					LogUtils.logInfoFormatted(TAG, "孕期结束");
					endChangeList.add(calendar);
				}
				if (model.isPregnancyYuChanQi()) {
					LogUtils.logInfoFormatted(TAG, "预产期");
					yuchanChangeList.add(calendar);
				}
				if (model.isPregnancyBabyOut()) {
					LogUtils.logInfoFormatted(TAG, "宝宝出生");
					babyOutChangeList.add(calendar);
				}
			}
			
			LogUtils.logInfoFormatted("check pStartChangeList", ""+startChangeList.size());
			LogUtils.logInfoFormatted("check pEndChangeList", ""+endChangeList.size());
			LogUtils.logInfoFormatted("check pYucChangeList", ""+yuchanChangeList.size());

		} else {
			// Index 1 of CalendarHelper's flags for this day is treated as the stored switch
			// value; a day whose incoming value equals it is skipped.
			int[] orignalFlags = CalendarHelper.getPregnancyStatusFlags(calendar,
					pregnancyModels);
			int switchFlags = orignalFlags[1];
			if (model.getmPregnancy() != switchFlags) {

				LogUtils.logInfoFormatted(TAG, "--->check Calendar 5");

				// The record still carries pregnancy markers, but only end and due-date markers
				// become changes here. A start marker is queued for deletion only when it comes
				// with a birth marker.
				if (model.hasPregnancyStatus()) {
					LogUtils.logInfoFormatted(TAG, "--->check Calendar 6");
					if (model.isPregnancyEnd()) {
						LogUtils.logInfoFormatted(TAG, "--->check Calendar 7");
						endChangeList.add(calendar);
					}
					if (model.isPregnancyYuChanQi()) {
						LogUtils.logInfoFormatted(TAG, "--->check Calendar 8");
						yuchanChangeList.add(calendar);
						// A due date that lands on a stored end day also queues that stored end
						// for deletion.
						if ((switchFlags & 0x40) > 0) {// 本地为孕期结束
							LogUtils.logInfoFormatted(TAG, "--->check Calendar 9");
							endDelList.add(calendar);
						}
					}
					if(model.isPregnancyStart() &&model.isPregnancyBabyOut()){
						startDelList.add(calendar);
					}
					
				} else {
					// The record has no pregnancy markers, so each stored marker bit set on this
					// day (0x20 start, 0x40 end, 0x80 due date, per the inline notes) is queued
					// for deletion.
					LogUtils.logInfoFormatted(TAG, "--->check Calendar 13");

					if ((switchFlags & 0x20) > 0) {// 孕期开始
						LogUtils.logInfoFormatted(TAG, "--->check Calendar 14");
						startDelList.add(calendar);
					}
					if ((switchFlags & 0x40) > 0) {// 孕期结束
						LogUtils.logInfoFormatted(TAG, "--->check Calendar 15");
						endDelList.add(calendar);
					}
					if ((switchFlags & 0x80) > 0) {// 预产期
						LogUtils.logInfoFormatted(TAG, "--->check Calendar 16");
						yuchanDelList.add(calendar);

					}
				}
				
				return true;
				
			}
		}
		return true;
	}

	/**
	 * 提交临时开关数据到数据库
	 */
	public boolean commitSwitches() {
		// Nothing is stored yet, so the switch map alone is turned into pregnancies.
		if (!localPregnancyExist) {// 本地数据不存在
			savePregnancies(switchMap);
		} else {
			// localMap is only read. Updates go to a copy with the same ordering, so the inner
			// scan over localMap is not disturbed by puts.
			Map<Calendar, Integer> localMap = CalendarController.getInstance()
					.getModeManager().getDateSyncMap(pregnancyModels);
			Map<Calendar, Integer> copyLocalMap = new TreeMap<Calendar, Integer>(
					new DescendingCalendarComparator());
			copyLocalMap.putAll(localMap);

			boolean bLocalDataChange = false;
			for (Map.Entry<Calendar, Integer> entry : switchMap.entrySet()) {
				Calendar key = entry.getKey();
				// Only the pregnancy bits of the switch value are compared and stored.
				int value = entry.getValue()
						& CalendarRecordModel.SWITCH_PREGNANCY_MASK;
				if (key == null)
					continue;

				boolean bExistKey = false;
				for (Map.Entry<Calendar, Integer> localEntry : localMap.entrySet()) {
					Calendar localKey = localEntry.getKey();
					int localValue = localEntry.getValue();
					if (localKey == null)
						continue;

					// Matching is by calendar day, not exact instant. On a match the stored key is
					// kept and only its value replaced, so a switch at 20:00 on a stored day
					// updates that entry instead of adding a second one.
					if (CalendarHelper.getDaysBetween(key, localKey) == 0) {
						bExistKey = true;
						if (value != localValue) {
							copyLocalMap.put(localKey, value);// 更新旧数据
							bLocalDataChange = true;
						}
						break;
					}
				}
				// A day with no stored entry is added as a new key.
				if (!bExistKey) {
					copyLocalMap.put(key, value);
					bLocalDataChange = true;
				}
			}

			// Storage is rewritten only when some value actually changed.
			if (bLocalDataChange) {
				savePregnancies(copyLocalMap);
			}
		}

		// Runs on both branches, even when nothing was saved.
		CalendarController.getInstance().fixApplicationMode();
		return true;
	}

	/**
	 * 保存切换的临时记录
	 * 
	 * @param calendar
	 * @param mCalendarRecordModel
	 * @return 是否保存成功
	 */
	public boolean recordCalendar(Calendar calendar,
			CalendarRecordModel mCalendarRecordModel) {
		if (calendar == null || mCalendarRecordModel == null)
			return false;
		// The full pregnancy value is kept here; masking happens later in commitSwitches.
		switchMap.put(calendar, mCalendarRecordModel.getmPregnancy());
		return true;
	}

	/**
	 * Walks the map in its iteration order, decoding each value with a single reused
	 * CalendarRecordModel. A start entry closes the current pregnancy (kept only if
	 * addValidPregnancy accepts it) and opens a new one. End, due-date and birth entries attach
	 * only to a pregnancy opened by an earlier entry, so entries met before any start are dropped.
	 * Keys are cloned so models do not share Calendar objects with the map, and a null map yields
	 * an empty list.
	 */
	private List<PregnancyModel> buildPregnancyModels(
			Map<Calendar, Integer> pregnancyMap) {
		List<PregnancyModel> pregnancies = new ArrayList<PregnancyModel>();
		if (pregnancyMap != null) {
			PregnancyModel localPregnancyModel = null;
			CalendarRecordModel crModel = new CalendarRecordModel();
			for (Map.Entry<Calendar, Integer> entry : pregnancyMap.entrySet()) {
				if (entry.getKey() != null && entry.getValue() != null) {
					Calendar key = (Calendar) entry.getKey().clone();
					int value = entry.getValue();
					crModel.setmCalendar(key);
					crModel.setmPregnancy(value);

					if (crModel.isPregnancyStart()) {// 孕期开始
						addValidPregnancy(pregnancies, localPregnancyModel);
						localPregnancyModel = new PregnancyModel();
						localPregnancyModel.setCalendarStart(key);
					} else {
						if (localPregnancyModel != null
								&& localPregnancyModel.getCalendarStart() != null) {
							// An end entry is ignored once a birth has already set the end.
							if (crModel.isPregnancyEnd()
									&& !localPregnancyModel.isBabyOut()) {// 孕期结束
								// pickEndCalendar keeps an earlier end when the new one is more
								// than 294 days after the start.
								localPregnancyModel.setCalendarEnd(pickEndCalendar(
										localPregnancyModel.getCalendarStart(),
										localPregnancyModel.getCalendarEnd(),
										key));
							}
							if (crModel.isPregnancyYuChanQi()) {
								localPregnancyModel.setCalendarYuchan(pickEndCalendar(
										localPregnancyModel
												.getCalendarStart(),
										localPregnancyModel.getCalendarYuchan(),
										key));
							}
							if (crModel.isPregnancyBabyOut()) {// 宝宝出生
								// A birth fixes the end and closes the pregnancy, unless the check
								// below reopens it.
								localPregnancyModel.setBabyOut(true);
								localPregnancyModel.setCalendarEnd(pickEndCalendar(
										localPregnancyModel.getCalendarStart(),
										localPregnancyModel.getCalendarEnd(),
										key));
								localPregnancyModel.setbOpen(false);
							}
							// Reopened while getDaysBetween(today, end) is positive, even after a
							// birth.
							if (CalendarHelper.getDaysBetween(Calendar.getInstance(), localPregnancyModel.getCalendarEnd()) > 0) {
								localPregnancyModel.setbOpen(true);
							}
						}
					}
				}
			}

			// The last pregnancy has no following start to close it, so it is validated here.
			if (localPregnancyModel != null
					&& !pregnancies.contains(localPregnancyModel)) {
				addValidPregnancy(pregnancies, localPregnancyModel);
			}
			
			// Only the final pregnancy may stay open; every earlier one is closed.
			if(pregnancies.size() > 0){
				for(int i=0;i<pregnancies.size();i++){
					if(i != pregnancies.size() -1){ 
						pregnancies.get(i).setbOpen(false);
					}else{
						PregnancyModel pregnancyModel = pregnancies.get(i);
						// The final one is opened when its end is missing, when
						// getIntervalDays(end, today) is negative, or when it spans at least 197
						// days without a birth. For example, 200 days from start to end with no
						// birth opens it. Otherwise it keeps the flag set in the loop.
						if((pregnancyModel.getCalendarEnd() == null) || DateUtils.getIntervalDays(pregnancyModel.getCalendarEnd(), Calendar.getInstance()) < 0 || 
								(DateUtils.getIntervalDays(pregnancyModel.getCalendarStart(), pregnancyModel.getCalendarEnd()) >= 197 && 
								!pregnancyModel.isBabyOut())){
							pregnancyModel.setbOpen(true);
						}
					}
				}
				
			}
		} 
		return pregnancies;
	}

	/**
	 * Removes the first cached pregnancy whose start-to-due-date range contains the calendar
	 * (inclusive, by exact milliseconds) from both the cache and storage, keyed by its start. Only
	 * one is removed even if ranges overlap.
	 */
	private void deletePregnancy(Calendar calendar) {
		if (calendar == null)
			return;
		if (pregnancyModels == null || pregnancyModels.size() == 0)
			return;
		
		long time = calendar.getTimeInMillis();
		for (int i = 0; i < pregnancyModels.size(); i++) {
			PregnancyModel pre = pregnancyModels.get(i);
			if (pre.getCalendarStart().getTimeInMillis() <= time
					&& time <= pre.getCalendarYuchan().getTimeInMillis()) {
				LogUtils.logInfoFormatted(TAG,"删除孕期2："+ pre.getCalendarStart().getTime().toLocaleString());
				pregnancyModels.remove(i);
				CalendarController.getInstance().getModeManager()
						.deletePregnancy(pre.getCalendarStart());
				break;
			}

		}

	}
	
	private void logCalendarList(String desc, List<Calendar> datas){
		for (int i = 0; i < datas.size(); i++) {
			LogUtils.logInfoFormatted(TAG+":"+desc, i +" --> "+datas.get(i).getTime().toLocaleString() );
		}
	}
	
	/**
	 * Applies the lists filled by checkCalendarRecord, so it must run after every day has been
	 * checked. It ends by queuing due-date deletions for redraw and calling fixApplicationMode.
	 */
	public void build(){
		
		LogUtils.logInfoFormatted("pStartChangeList", ""+startChangeList.size());
		LogUtils.logInfoFormatted("pEndChangeList", ""+endChangeList.size());
		LogUtils.logInfoFormatted("pYucChangeList", ""+yuchanChangeList.size());
		LogUtils.logInfoFormatted("pStartDelList", ""+startDelList.size());
		LogUtils.logInfoFormatted("pEndDelList", ""+endDelList.size());
		LogUtils.logInfoFormatted("pYucDelList", ""+yuchanDelList.size());
		
		// Without stored pregnancies there is nothing to delete or move, so only additions are
		// made.
		if(localPregnancyExist == false){
			LogUtils.logInfoFormatted(TAG, "build -->mLocalPregnancyExist:"+localPregnancyExist);
			addNewPregnancies();
		}else{
			if(startDelList.size() > 0){
				LogUtils.logInfoFormatted(TAG, "build -->pStartDelList.size() > 0");
				for (int i = 0; i < startDelList.size(); i++) {
					// For a start deletion that matches a stored pregnancy, its end and due date
					// are struck from the deletion lists so they are not handled on their own. An
					// unmatched start date is only reported for redraw.
					PregnancyModel model = CalendarController.getInstance().getModeManager().findPregnancyAt(startDelList.get(i));
				
					if(model != null){
						for (int j = 0; j < endDelList.size(); j++) {
							if(CalendarHelper.isSameDate(model.getCalendarEnd(), endDelList.get(j))){
								LogUtils.logInfoFormatted(TAG, "build -->pStartDelList.size() > 0  pEndDelList.remove(j)");
								endDelList.remove(j);
							}
						}
						for (int j = 0; j < yuchanDelList.size(); j++) {
							if(CalendarHelper.isSameDate(model.getCalendarYuchan(), yuchanDelList.get(j))){
								LogUtils.logInfoFormatted(TAG, "build -->pStartDelList.size() > 0  pYucDelList.remove(j)");
								yuchanDelList.remove(j);
							}
						}
					
					}else{
						LogUtils.logInfoFormatted(TAG, "build -->pStartDelList.size() > 0  errorCalendarLists.add(pStartDelList.get(i))");
						errorCalendars.add(startDelList.get(i));
					}
				}
			}
			
			if(endDelList.size() > 0){
				LogUtils.logInfoFormatted(TAG, "build -->pEndDelList.size() > 0");
				// Each removed end is replaced by the nearest end change by absolute day
				// difference. Example: for a removed end on day 10 with change ends on day 15 and
				// day 12, the first gives 5 and day 12 gives 2, so day 12 is chosen and taken off
				// the list. When the first entry is nearest it is used but stays in the list. With
				// no end changes, a removed end is left alone.
				for (int i = 0; i < endDelList.size(); i++) {
					if(endChangeList.size() > 0){
						Calendar calendar = endChangeList.get(0);
						int temp = CalendarHelper.getDayDifference(endDelList.get(i), endChangeList.get(0));
						int nearest = 0;
						for (int j = 1; j < endChangeList.size(); j++) {
							int now = Math.abs(CalendarHelper.getDayDifference(endDelList.get(i), endChangeList.get(j)));
							if(now < Math.abs(temp)){
								temp = now;
								nearest = j;
							}
						}
						if(nearest > 0){
							calendar = (Calendar) endChangeList.get(nearest).clone();
							LogUtils.logInfoFormatted(TAG, "build -->pEndDelList.size() > 0  pEndChangeList.remove(j)");
							endChangeList.remove(nearest);
						}
						// The chosen date is passed with the removed end to updatePregnancyEnd and
						// then queued for redraw.
						CalendarController.getInstance().getModeManager().updatePregnancyEnd(calendar, endDelList.get(i));
						errorCalendars.add(calendar);
					}
				}
			}
			// Due-date deletions are not applied to storage; they are only added to errorCalendars
			// at the end.
			if(yuchanDelList.size() > 0){
				LogUtils.logInfoFormatted(TAG, "you must be kidding me");
			}
			// Additions run after the deletions and end moves above.
			addNewPregnancies();
		}
		
		errorCalendars.addAll(yuchanDelList);
		

		CalendarController.getInstance().fixApplicationMode();
	}

	
	/**
	 * Scanning from the back, returns the element nearest the array's end whose time is strictly
	 * later than calendar, or null if there is none.
	 */
	private Calendar findLastAfter(Calendar calendar, Calendar[] mCalendars){
		Calendar back = null;
		for(int i = mCalendars.length - 1; i >= 0 ; i--){
			if(mCalendars[i].getTimeInMillis() > calendar.getTimeInMillis()){
				back = mCalendars[i];
				break;
			}
		}
		return back;
	}
	

	/**
	 * Returns the first element, in array order, whose time is strictly later than calendar, or
	 * null.
	 */
	private Calendar findFirstAfter(Calendar calendar, Calendar[] mCalendars){
		Calendar back = null;
		for(int i = 0; i < mCalendars.length; i++){
			if(mCalendars[i].getTimeInMillis() > calendar.getTimeInMillis()){
				back = mCalendars[i];
				break;
			}
		}
		return back;
	}


	/**
	 * ORs the marker bits of every stored pregnancy that touches this day, so one day can carry
	 * several. A day that ends one pregnancy with a birth and starts the next gives
	 * 0x40|0x100|0x20 = 0x160. A null or empty list gives 0.
	 */
	public static int calendarFlags(Calendar calendar,
			List<PregnancyModel> pregnancyModels) {
		if (pregnancyModels == null || pregnancyModels.size() == 0)
			return 0;
		int result = 0;
		for (int i = 0; i < pregnancyModels.size(); i++) {
			PregnancyModel model = pregnancyModels.get(i);
			if (CalendarHelper.getDaysBetween(model.getCalendarStart(),
					calendar) == 0) {
				result |= 0x20;// 孕期开始
			}
			if (CalendarHelper.getDaysBetween(model.getCalendarEnd(), calendar) == 0) {
				result |= 0x40;// 孕期结束
				if(model.isBabyOut()){
					result |= 0x100;// 宝宝出生
				}
			}
			if (CalendarHelper.getDaysBetween(model.getCalendarYuchan(),
					calendar) == 0) {
				result |= 0x80;// 预产期
			}
			
		}
		return result;
	}

	/**
	 * Replaces every stored pregnancy with the rebuilt list, then reloads the day-type map so day
	 * markers follow the new data.
	 */
	private void savePregnancies(Map<Calendar, Integer> pregnancyMap) {
		List<PregnancyModel> pregnancies = buildPregnancyModels(pregnancyMap);// 重新从数据中获取所有孕期信息
		CalendarController.getInstance().getModeManager().replacePregnancies(pregnancies);

		TraceDataControl.getInstance().reloadDayTypeMap();// 存储完成，直接更新标记
	}

	/**
	 * Overdue means more than 294 days from start: 295 is overdue, 294 is not. Missing dates never
	 * count as overdue.
	 */
	private boolean isPregnancyOverdue(Calendar mCalendarStart,
			Calendar mCalendarEndCurrent) {
		if (mCalendarStart == null || mCalendarEndCurrent == null)
			return false;

		int days = DateUtils.getIntervalDays(mCalendarStart, mCalendarEndCurrent);
		if (days > 294) {
			return true;
		}
		return false;
	}

	/**
	 * Keeps the previous date only when one exists and the new one is overdue, so the first
	 * candidate is taken even if overdue.
	 */
	private Calendar pickEndCalendar(Calendar mCalendarStart,
			Calendar mCalendarEndPre, Calendar mCalendarEndCurrent) {
		if (mCalendarEndPre != null
				&& isPregnancyOverdue(mCalendarStart, mCalendarEndCurrent)) {
			return mCalendarEndPre;
		}
		return mCalendarEndCurrent;
	}

	/**
	 * Accepts a pregnancy only if it has a start, has an end or a due date, has
	 * getDaysBetween(today, start) not positive, and has either getDaysBetween(today, end) not
	 * positive or no birth. The missing one of end and due date is then copied from the other, so
	 * every accepted model has both.
	 */
	private void addValidPregnancy(List<PregnancyModel> pregnancies,
			PregnancyModel localPregnancyModel) {
		if (localPregnancyModel != null
				&& localPregnancyModel.getCalendarStart() != null
				// 孕期结束时间和预产期不能同时为空
				&& (localPregnancyModel.getCalendarEnd() != null || localPregnancyModel
						.getCalendarYuchan() != null)
				&& CalendarHelper.getDaysBetween(Calendar.getInstance(),
						localPregnancyModel.getCalendarStart()) <= 0
				&& (CalendarHelper.getDaysBetween(Calendar.getInstance(),
						localPregnancyModel.getCalendarEnd()) <= 0 || !localPregnancyModel
						.isBabyOut())) {
			if (localPregnancyModel.getCalendarYuchan() == null) {
				localPregnancyModel
						.setCalendarYuchan(localPregnancyModel.getCalendarEnd());
			}
			if (localPregnancyModel.getCalendarEnd() == null) {
				localPregnancyModel
						.setCalendarEnd(localPregnancyModel.getCalendarYuchan());
			}
			pregnancies.add(localPregnancyModel);
		}
	}
	

	/**
	 * Pairs each new start with end and due-date changes and stores complete pregnancies; anything
	 * left unpaired goes to errorCalendars. Any exception stops the pass and is only printed,
	 * leaving the lists as far as they got.
	 */
	private void addNewPregnancies(){
		
		try {
			
			// Iterates backward so removing by index does not skip elements. Starts whose day
			// difference to today is negative are reported, not added.
			for (int i = startChangeList.size() - 1; i >= 0; i--) {
				if (CalendarHelper.getDayDifference(startChangeList.get(i), Calendar.getInstance()) < 0) {
					errorCalendars.add(startChangeList.remove(i));
					LogUtils.logInfoFormatted(TAG, "addNewPregnancy -->errorCalendarLists");
				}
			}
			
			// Nothing is created without both a start and a due date. With no end changes, the due
			// dates also serve as end candidates.
			if (startChangeList.size() > 0 && yuchanChangeList.size() > 0) {
				if (endChangeList.size() == 0) {
					endChangeList.addAll(yuchanChangeList);
				}
				Calendar[] startArray = MenstrualSyncHelper.toArray(startChangeList);
				MenstrualSyncHelper.sortCalendars(startArray);
				Calendar[] endArray = MenstrualSyncHelper.toArray(endChangeList);
				MenstrualSyncHelper.sortCalendars(endArray);
				Calendar[] yucArray = MenstrualSyncHelper.toArray(yuchanChangeList);
				MenstrualSyncHelper.sortCalendars(yucArray);
				Calendar[] babyOutArray = MenstrualSyncHelper.toArray(babyOutChangeList);
				MenstrualSyncHelper.sortCalendars(babyOutArray);
				
				LogUtils.logInfoFormatted(TAG, startArray.length + "  ..  "+ endArray.length+"  ..  "+ yucArray.length+" .. "+babyOutArray.length);
				for (int i = 0; i < startArray.length; i++) {
					Calendar startCalendar = startArray[i];

					// A start that is not on or inside a stored pregnancy is added directly.
					// Otherwise it is added only when sync is enabled, after deleting the stored
					// pregnancy that covers it.
					if (isPregnancyAvailable(startCalendar)) {
						LogUtils.logInfoFormatted(TAG, "addNewPregnancy -->isPregnancyAvailableStick");
						
						// endArray and yucArray can be shorter than startArray, so indexing them
						// by i may throw; this catch keeps that from ending the pass.
						try {
							LogUtils.logInfoFormatted(TAG, "---->不在孕期内:"+startCalendar.getTime().toLocaleString() + " endCalendar:"+endArray[i].getTime().toLocaleString() + "yucCalendar:"+ yucArray[i].getTime().toLocaleString() );
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The end is the first later candidate in array order, while the due date
						// is scanned from the back.
						Calendar endCalendar = findFirstAfter(startArray[i], endArray);
						Calendar yucCalendar = findLastAfter(startArray[i], yucArray);
						if (endCalendar != null && yucCalendar != null) {
							LogUtils.logInfoFormatted(TAG, "addNewPregnancy -->endCalendar != null && yucCalendar != null");
							if (isPregnancyAvailable(endCalendar)
									&& isPregnancyAvailable(yucCalendar)) {
								LogUtils.logInfoFormatted(TAG, "addNewPregnancy -->isPregnancyAvailableStick(endCalendar) && isPregnancyAvailableStick(yucCalendar)");
								boolean bBabyOut = false;
								Calendar mCalendarBabyOutStart = null;
								if (babyOutChangeList != null
										&& babyOutChangeList.size() > 0) {
									// A birth found between this start and the next one replaces
									// the end date.
									Object[] objects = findNextIndex(
											i, startArray, babyOutArray, startCalendar);
									bBabyOut = (Boolean) objects[0];
									int index = (Integer) objects[1];
									if (bBabyOut) {
										if(index >= 0 && babyOutChangeList!=null){
											mCalendarBabyOutStart = babyOutArray[index];
											/**
											 * 以出生日期作为孕期的结束
											 */
											endCalendar = mCalendarBabyOutStart; 
										}
									}
								}

								// The pregnancy is open when getDayDifference(today, end) is
								// positive or when there is no birth.
								boolean isOpen = CalendarHelper
										.getDayDifference(
												Calendar.getInstance(),
												endCalendar) > 0
										|| !bBabyOut ;
						
								// Birth and open flags are stored only for the last start in
								// sorted order; earlier pregnancies are saved closed and without a
								// birth flag.
								CalendarController
										.getInstance()
										.getModeManager()
										.addPregnancyFull(startArray[i],
												endCalendar,
												yucCalendar,
												(i == startArray.length - 1) && bBabyOut, // 保存宝宝出生
												(i == startArray.length - 1) && isOpen );// 设置为开启状态
								
								// Used dates leave the change lists so they are not reported as
								// leftovers below.
								startChangeList.remove(startCalendar);
								endChangeList.remove(endCalendar);
								yuchanChangeList.remove(yucCalendar);
							}
						}

					} else if( SynchroController.getInstance().isSyncEnabled()){
						// 删除已经存在的孕期，加入新的孕期
						LogUtils.logInfoFormatted(TAG, "---->如果使用了服务端新接口，以服务端为主,删除对应的孕期，加入新的孕期");
						// Removing the pregnancy from the cache first means the availability
						// checks below ignore the one being replaced.
						deletePregnancy(startCalendar);
						
						Calendar endCalendar = findFirstAfter(startArray[i], endArray);
						Calendar yucCalendar = findLastAfter(startArray[i], yucArray);
						if (endCalendar != null && yucCalendar != null) {
							LogUtils.logInfoFormatted(TAG, "addNewPregnancy -->endCalendar != null && yucCalendar != null");
							if (isPregnancyAvailable(endCalendar)
									&& isPregnancyAvailable(yucCalendar)) {
								LogUtils.logInfoFormatted(TAG, "addNewPregnancy -->isPregnancyAvailableStick(endCalendar) && isPregnancyAvailableStick(yucCalendar)");
								boolean bBabyOut = false;
								Calendar mCalendarBabyOutStart = null;
								if (babyOutChangeList != null
										&& babyOutChangeList.size() > 0) {
									Object[] objects = findNextIndex(
											i, startArray, babyOutArray, startCalendar);
									bBabyOut = (Boolean) objects[0];
									int index = (Integer) objects[1];
									if (bBabyOut) {
										if(index >= 0 && babyOutChangeList!=null){
											mCalendarBabyOutStart = babyOutArray[index];
											/**
											 * 以出生日期作为孕期的结束
											 */
											endCalendar = mCalendarBabyOutStart; 
										}
									}
								}

								boolean isOpen = CalendarHelper
										.getDayDifference(
												Calendar.getInstance(),
												endCalendar) > 0
										|| !bBabyOut ;
						
								CalendarController
										.getInstance()
										.getModeManager()
										.addPregnancyFull(startArray[i],
												endCalendar,
												yucCalendar,
												(i == startArray.length - 1) && bBabyOut, // 保存宝宝出生
												(i == startArray.length - 1) && isOpen );// 设置为开启状态
								
								startChangeList.remove(startCalendar);
								endChangeList.remove(endCalendar);
								yuchanChangeList.remove(yucCalendar);
							}
						}
						
						
					}
					
				}

			}

			// Whatever was not consumed is reported for redraw.
			errorCalendars.addAll(startChangeList);
			errorCalendars.addAll(endChangeList);
			errorCalendars.addAll(yuchanChangeList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns {Boolean found, Integer index}, searching for the first birth date d with
	 * getDaysBetween(start, d) > 0 and, when a next start exists, getDaysBetween(d, nextStart) >
	 * 0. index tracks j, so on a match it is that position. With no match, found is false and
	 * index ends at length-1, or -1 for an empty array.
	 */
	private Object[] findNextIndex(int i, Calendar[] startCalendars,
			Calendar[] babyOutChange, Calendar startCalendar) {
		Object[] objects = new Object[2];
		boolean bBabyOut = false;
		int index = -1;
		Calendar nextCalendar = null;
		if(i+1 < startCalendars.length){
			nextCalendar = startCalendars[i+1];
		}
		int len = babyOutChange.length;
		for(int j=0;j<len;j++){
			Calendar calendar = babyOutChange[j];
			index++;
			
			if(nextCalendar != null){
				if(CalendarHelper.getDaysBetween(startCalendar, calendar) > 0 && CalendarHelper.getDaysBetween(calendar, nextCalendar) > 0){
					bBabyOut = true;
					break;
				}
			}else{
				if(CalendarHelper.getDaysBetween(startCalendar, calendar) > 0){
					bBabyOut = true;
					break;
				}
			}
		}
		
		objects[0]= bBabyOut;
		objects[1]=index;
		return objects;
	}

	/**
	 * Returns false for null, for a day equal to any cached start or due date, or for an instant
	 * inside a cached start-to-due-date range (inclusive). Returns true when nothing is cached.
	 */
	private boolean isPregnancyAvailable(Calendar calendar){
		if(calendar == null) {
            return false;
        }
		if(pregnancyModels == null || pregnancyModels.size() == 0) {
            return true;
        }
		
		long time = calendar.getTimeInMillis();
		for(int i=0;i<pregnancyModels.size();i++){
			PregnancyModel pre = pregnancyModels.get(i);
			if(CalendarHelper.isSameDate(calendar, pre.getCalendarStart())  || CalendarHelper.isSameDate(calendar, pre.getCalendarYuchan())){
				return false;
			}
			
			if(pre.getCalendarStart().getTimeInMillis() <= time && time <= pre.getCalendarYuchan().getTimeInMillis()){
				return false;
			}
		}
		return true;
	}
	
}
