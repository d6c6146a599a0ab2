/*
 * Collects period start and end points one at a time, then pairs them into periods in the shared
 * calendar store kept by CalendarController. Callers pass each point to addBoundary, call
 * buildPeriods once, then read getAddCalendars for the days that were written or that failed. The
 * boundary lists and the result lists live on the instance, and none of them is ever cleared. The
 * isServerToLocal flag decides which side wins an overlap. When it is true, existing local periods
 * win and the new span is stored only if it shares no day with them. When it is false, overlapping
 * local periods are deleted to make room.
 */
package com.velnenex.calendar.sync;

import android.content.Context;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.util.CalendarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 经期同步逻辑帮助类
 */
public class MenstrualSyncHelper {
	private Context context;
	/**
	 * Boundaries gathered by addBoundary; buildPeriods copies and sorts them but never clears
	 * them, so a second build sees the same points again.
	 */
	private List<Calendar> periodStartCalendars;
	private List<Calendar> periodEndCalendars;
	/**
	 * Days reported back through getAddCalendars: built or updated end points on success, while
	 * errorCalendars holds points that could not be stored; both grow across builds.
	 */
	private List<Calendar> addCalendars=new ArrayList<Calendar>();
	private List<Calendar> errorCalendars=new ArrayList<Calendar>();
	/**
	 * Snapshot taken at construction and read only by addBoundary; buildPeriods and insertPeriod
	 * ask the manager afresh each time.
	 */
	List<MenstrualModel> menstrualModels;
    private static final String TAG = "MenstrualSyncHelper";

	public MenstrualSyncHelper(Context context) {
		// Application context, so holding this helper does not keep an Activity alive.
		this.context = context.getApplicationContext();
		this.periodStartCalendars = new ArrayList<Calendar>();
		this.periodEndCalendars = new ArrayList<Calendar>();
		menstrualModels = CalendarController.getInstance().getCalendarManager()
				.getMenstrualModels();
	}

    /**
     * Writes each entry to the info log as its index and local time, for tracing a build.
     */
    private void logCalendars(String msg, List<Calendar> list) {
        for (int i = 0; i < list.size(); i++) {
            Calendar calendar = list.get(i);
            LogUtils.logInfoFormatted(TAG, i + " > " + calendar.getTime().toLocaleString());
        }
    }

    /**
     * Joins formatted dates with commas and no trailing separator: two entries give
     * "first,second", one gives just its date, an empty list gives an empty string.
     */
    public static String joinCalendars(List<Calendar> calendarList){
        String retStr = "";
        for(int i=0;i<calendarList.size();i++){
            if(i==0){
                retStr += CalendarHelper.formatDate(calendarList.get(i));
            }else {
                retStr += ","+CalendarHelper.formatDate(calendarList.get(i));
            }
        }
        return retStr+"";
    }

    /**
     * Appends errorCalendars onto addCalendars and returns that same list, so each call adds the
     * errors again; call it once, after buildPeriods.
     */
    public List<Calendar> getAddCalendars(){
        addCalendars.addAll(errorCalendars);
        return addCalendars;
    }

	/**
	 * 生成开始与结束的标识
	 */
	public void addBoundary(Calendar calendar, boolean isStart, boolean isEnd) {

        // Neither flag set: the date no longer marks a boundary, so each snapshot period starting
        // on that date is removed from the store.
        if(!isStart && !isEnd){ //既不是开也不是结束的boundary
            if(menstrualModels!=null){
                for(int i=0;i<menstrualModels.size();i++){
                    MenstrualModel menstrualModel = menstrualModels.get(i);
                    if(CalendarHelper.isSameDate(calendar,menstrualModel.getStartCalendar())){
                        CalendarController.getInstance().getCalendarManager().removeMenstrual(menstrualModel.getStartCalendar());
                        LogUtils.logDebugFormatted(TAG, "传递isBegin:" + isStart + "  isEnd:" + isEnd+
                                "    删除本地经期数据:"+calendar.getTime().toLocaleString());
                    }
                }
            }

        }
		// The caller's Calendar is changed in place; a start is pinned to 00:00 so it sorts before
		// an end on the same day.
		if(isStart&&calendar!=null){ //开始, 自动填充时间为00:00
            calendar.set(Calendar.HOUR_OF_DAY,0);
            calendar.set(Calendar.MINUTE,0);
			periodStartCalendars.add(calendar);
            LogUtils.logInfoFormatted(TAG, "加入 start 缓存："+calendar.getTime().toLocaleString());
		}
		// An end is pinned to 23:59. With both flags set, the same object sits in both lists and
		// ends at 23:59, since this step runs last.
		if(isEnd&&calendar!=null){ //如果是结束 ,自动填充时间为23:59
            calendar.set(Calendar.HOUR_OF_DAY,23);
            calendar.set(Calendar.MINUTE,59);
			periodEndCalendars.add(calendar);
            LogUtils.logInfoFormatted(TAG, "加入 end 缓存："+calendar.getTime().toLocaleString());
		}
	}

	/**
	 * 根据开始与结束点生成经期
	 */
	public void buildPeriods(boolean isServerToLocal) {
        // Any exception from here on is logged and swallowed, so the add and error lists may be
        // only partly filled.
        try{
            logCalendars("periodStartCalendars",periodStartCalendars);
            logCalendars("periodEndCalendars",periodEndCalendars);
            // toArray copies references and sortCalendars orders them oldest first in place,
            // leaving the boundary lists in insertion order; duplicates are kept.
            Calendar[] sListNoDup = toArray(periodStartCalendars);
            sListNoDup = sortCalendars(sListNoDup);
            Calendar[] eListNoDup = toArray(periodEndCalendars);
            eListNoDup = sortCalendars(eListNoDup);
            LogUtils.logInfoFormatted(TAG,"经期开始数据大小为："+sListNoDup.length+" 经期结束数据大小为："+eListNoDup.length);
            if (sListNoDup != null && sListNoDup.length > 0) {
                // Starts only: each gets an end of start plus period duration minus one days, so
                // with a duration of 5 a start on day 1 ends on day 5.
                if (eListNoDup == null || eListNoDup.length == 0) {
                    LogUtils.logInfoFormatted(TAG,"没有结束点，以开始经期自动构建结束点");
                    for (int i = 0; i < sListNoDup.length; i++) {
                        Calendar eCalendarNew = (Calendar) sListNoDup[i].clone();
                        eCalendarNew.add(Calendar.DAY_OF_YEAR,CalendarController.getInstance().getCalendarManager().getPeriodDuration()-1);
                        if (insertPeriod(sListNoDup[i], eCalendarNew, isServerToLocal)) {
                            addCalendars.add(eCalendarNew);
                        }else {
                            errorCalendars.add(sListNoDup[i]);
                        }
                    }
                } else {
                    LogUtils.logInfoFormatted(TAG,"以每个开始节点，寻找对应结束点并添加到经期中");
                    // Pairs each start with the first strictly later end in sorted order; ends are
                    // never consumed, so one end can serve several starts.
                    for (int i = 0; i < sListNoDup.length; i++) {
                        boolean isFind = false;
                        Calendar sTmp = sListNoDup[i];
                        for (int j = 0; j < eListNoDup.length; j++) {
                            Calendar eTmp = eListNoDup[j];
                            if(sTmp.getTimeInMillis() < eTmp.getTimeInMillis()){
                                // Rejected pair (span not positive, too long, or overlapping local
                                // data when the server wins): retry once with a default-length
                                // end, and if that fails too record both points as errors.
                                if(!insertPeriod(sTmp,eTmp,isServerToLocal)){
                                    LogUtils.logInfoFormatted(TAG,"添加不成功，要不经期过长，要么是以本地为主，但与本地存在交叉，所以重新构建一个，在进行插入，若再失败，当成错误数据处理");
                                    Calendar eCalendarNew = (Calendar) sTmp.clone();
                                    eCalendarNew.add(Calendar.DAY_OF_YEAR,CalendarController.getInstance().getCalendarManager().getPeriodDuration()-1);
                                    if(insertPeriod(sTmp,eCalendarNew,isServerToLocal)){
                                        addCalendars.add(eCalendarNew);
                                    }else {
                                        errorCalendars.add(sListNoDup[i]);
                                        errorCalendars.add(eListNoDup[j]);
                                    }
                                }
                                // 找到了对应的结束点，无论插入是否成功都不再手动构建
                                isFind = true;
                                break;
                            }
                        }

                        LogUtils.logInfoFormatted(TAG,"没找到对应的结束点，自己手动添加结束点");
                        // 没找到对应的结束点
                        if (!isFind) {
                            Calendar eCalendarNew = (Calendar) sTmp.clone();
                            eCalendarNew.add(Calendar.DAY_OF_YEAR,CalendarController.getInstance().getCalendarManager().getPeriodDuration()-1);
                            if(insertPeriod(sTmp,eCalendarNew,isServerToLocal)){
                                addCalendars.add(eCalendarNew);
                            }else {
                                errorCalendars.add(sListNoDup[i]);
                            }

                        }
                    }
                }
            } else {
                LogUtils.logInfoFormatted(TAG,"无开始，有结束的处理规则：从结束点寻找14天以内的开始点，若存在，则更新结束点，若不存在，则不处理");
                // 无开始
                if (eListNoDup != null && eListNoDup.length > 0) {
                    for (int i = 0; i < eListNoDup.length; i++) {
                        Calendar eTmp = eListNoDup[i];
                        List<MenstrualModel> models = CalendarController.getInstance()
                                .getCalendarManager().getMenstrualModels();
                        if(models!=null){
                            for(MenstrualModel model:models){ //分别判断该结束点能否作为其中某一个mode的结束点
                                // A failure on one period skips only that period, and the loop
                                // goes on.
                                try {
                                    int days =  CalendarHelper.getDayDifference(model.getStartCalendar(), eTmp);
                                    // Accepted when the end lies after the period start by fewer
                                    // than getMaxPeriodDays days, whereas insertPeriod also allows
                                    // exactly the maximum; one end can extend several periods.
                                    if(days > 0 && days < CalendarController.getInstance().getCalendarManager().getMaxPeriodDays()){ //该结束点可作为此经期的结束点
                                        // Clone of the period's current end, taken before the
                                        // update, so addCalendars receives both the old and the
                                        // new end.
                                        Calendar sTmp = (Calendar)model.getEndCalendar().clone();
                                        if(CalendarController.getInstance().getCalendarManager().updateMenstrualEndOf(eTmp,model)){ //本地新增
                                            addCalendars.add(sTmp);
                                            addCalendars.add(eTmp);
                                        }else { //本地由于某种原因没有新增，归到现场收集错误中
                                            errorCalendars.add(model.getStartCalendar());
                                            errorCalendars.add(eTmp);
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            logCalendars("addCalendarLists",addCalendars);
            logCalendars("errorCalendarLists",errorCalendars);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
	 * 插入一个经期
     */
	private boolean insertPeriod(Calendar start, Calendar end, boolean isServerToLocal){
        // Only spans of 1 to getMaxPeriodDays days, as measured by getDayDifference, are stored;
        // anything else returns false without touching the store.
        boolean isSuccess=true;
        int days = CalendarHelper.getDayDifference(start, end);
        if (days <= CalendarController.getInstance().getCalendarManager().getMaxPeriodDays()
                && days > 0) {
            // Server data arriving: local periods win, so the span is stored only when
            // hasNoConflict finds no shared day.
            if (isServerToLocal) { //服务器要覆盖本地
                if(hasNoConflict(start, end, CalendarController.getInstance()
                        .getCalendarManager().getMenstrualModels())) { //要覆盖 本地没有交叉时，直接插入即可
                    LogUtils.logInfoFormatted(TAG,"若与本地无交叉，直接插入");
                    CalendarController.getInstance().getCalendarManager()
                            .addPeriod(start, end, false, false);
                }else {  //要覆盖，但本地有交叉,则本地优先
                    LogUtils.logInfoFormatted(TAG,"若与本地经期有交叉，则使用本地的，不处理");
                    isSuccess = false;
                }
            } else { //本地要覆盖服务器
                //下面的代码主要是若本地有这个offset,那么就先删除掉本地的，在进行入库
                int sIndex = CalendarHelper.indexOfPeriodContaining(start,
                        CalendarController.getInstance().getCalendarManager()
                                .getMenstrualModels());
                // Local data wins: a local period holding the start is deleted, then one holding
                // the end, then the span is added; this branch always reports success.
                if (sIndex >= 0) {
                    MenstrualModel menstrualModel = CalendarController
                            .getInstance().getCalendarManager().getMenstrualModels()
                            .get(sIndex);
                    CalendarController.getInstance().getCalendarManager()
                            .deleteMenstrualOn(menstrualModel.getStartCalendar(), false); //强行删除交叉的Mode
                }
                // Looked up after the first deletion, against a list fetched again, rather than
                // reusing an index from before that deletion.
                int eIndex = CalendarHelper.indexOfPeriodContaining(end,
                        CalendarController.getInstance().getCalendarManager()
                                .getMenstrualModels());
                if (eIndex >= 0) {
                    MenstrualModel menstrualModel = CalendarController
                            .getInstance().getCalendarManager().getMenstrualModels()
                            .get(eIndex);
                    CalendarController.getInstance().getCalendarManager()
                            .deleteMenstrualOn(menstrualModel.getStartCalendar(), false);
                }
                //然后在新增
                CalendarController.getInstance().getCalendarManager()
                        .addPeriod(start, end, false, false);
            }
        }else {
            isSuccess = false;
        }
		return isSuccess;
	}
	/**
	 * 指定 开始结束时间，在本地是否有交叉
	 */
    public static boolean hasNoConflict(Calendar calendarStart,Calendar calendarEnd,List<MenstrualModel> menstrualModels){
        if(calendarStart==null||calendarEnd==null){
            return false; // 这种情况不应该出现，如果出现，则视为存在交叉
        }
        // No local periods means nothing can overlap.
        if(menstrualModels==null||menstrualModels.size()==0){
            return true;
        }
        // Walks a copy, leaving the caller's start untouched, one day at a time through both end
        // days inclusive; the cost is days times periods.
        Calendar tempStart=(Calendar) calendarStart.clone();
        //从开始到结束，判断每一天是否存在交叉,包括头尾
        while(CalendarHelper.getDayDifference(tempStart, calendarEnd)>=0){
            long time=tempStart.getTimeInMillis();
            for(int i=0;i<menstrualModels.size();i++){
                MenstrualModel menstrualModel=menstrualModels.get(i);
                if(CalendarHelper.isSameDate(tempStart, menstrualModel.getStartCalendar())
                        ||CalendarHelper.isSameDate(tempStart, menstrualModel.getEndCalendar())){
                    // 某一天与本地经期的开始或结束点相同，则存在交叉
                    return false;
                }
                // A local period with no end counts as open-ended, covering every day from its
                // start on.
                if(menstrualModel.getStartCalendar().getTimeInMillis()<=time
                        &&(menstrualModel.getEndCalendar()==null||time<=menstrualModel.getEndCalendar().getTimeInMillis())){
                    // 某一天落在本地经期范围内，则存在交叉
                    return false;
                }
            }
            tempStart.add(Calendar.DAY_OF_YEAR,1);
        }
        return true;
    }

	/**
	 * Copies references, not Calendars, into a new array of the same length; an empty list gives
	 * an empty array.
	 */
	public static Calendar[] toArray(List<Calendar> list) {
		Calendar[] array = new Calendar[list.size()];
		for (int i = 0; i < list.size(); i++) {
			Calendar zoo = list.get(i);
			array[i] = zoo;
		}
		return array;
	}

	/**
	 * Insertion sort by epoch millis, oldest first, in place, returning the same array; for times
	 * 3,1,2 it swaps to 1,3,2, then to 1,2,3. Equal times keep their order and are not merged, and
	 * a null entry throws.
	 */
	public static Calendar[] sortCalendars(Calendar[] calendars) {
		for (int i = 1; i < calendars.length; i++) {
			for (int k = i; k > 0; k--) {
				if (calendars[k].getTimeInMillis() < calendars[k - 1].getTimeInMillis()) {
					Calendar buffC = calendars[k - 1];
					calendars[k - 1] = calendars[k];
					calendars[k] = buffC;
				} else {
					break;
				}
			}
		}
		return calendars;
	}
}
