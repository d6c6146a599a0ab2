/*
 * Remembers in preferences how many menstrual and cycle records existed, and compares those counts
 * with CalendarController's in-memory lists to detect data that has disappeared locally. The sync
 * methods store the current list sizes, isDataMismatch compares stored against live, and
 * clearAllData empties the lists and caches before notifying the calendar. The count accessors are
 * static, while the checks run on a single instance from getInstance.
 */
package com.velnenex.calendar.datacount;

import com.oblatia.framework.context.AppContextProvider;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.util.PreferenceUtil;

/**
 * 本地数据量统计
 */
public class DataCountManager {

    public static int getMenstrualDataCount() {
        return PreferenceUtil.getInt("MenstrualDataCount", AppContextProvider.getContext());
    }

    public static void saveMenstrualDataCount(int count) {
        PreferenceUtil.putInt("MenstrualDataCount", count, AppContextProvider.getContext());
    }

    public static int getRecordDataCount() {
        return PreferenceUtil.getInt("RecordDataCount", AppContextProvider.getContext());

    }

    public static void saveRecordDataCount(int count) {
        PreferenceUtil.putInt("RecordDataCount", count, AppContextProvider.getContext());
    }

    public static DataCountManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which the JVM does once and under a
         * lock, at the first getInstance call.
         */
        static DataCountManager INSTANCE = new DataCountManager();
    }

    public boolean isDataMismatch() {
        boolean isDataMismatch = false;
        try {
            int menstrualDataCount = getMenstrualDataCount();
            int recordDataCount = getRecordDataCount();
            int menstrualDataQuantity = CalendarController.getInstance().getCalendarManager().getMenstrualList().size();
            int recordDataQuantity = CalendarController.getInstance().getCycleManager().getRecordList().size();

            // For example, a stored menstrual count of 5 with an empty list gives true, while a
            // stored 3 with 7 live records gives false; a live list larger than the stored count
            // is never a mismatch.
            if ((menstrualDataCount > 0 && menstrualDataQuantity <= 0)
                    || (recordDataCount > 0 && recordDataQuantity <= 0)) {
                isDataMismatch = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isDataMismatch;
    }

    public void syncMenstrualCount() {
        try {
            int menstrualDataQuantity = CalendarController.getInstance().getCalendarManager().getMenstrualList().size();
            saveMenstrualDataCount(menstrualDataQuantity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void syncAllCounts() {
        syncMenstrualCount();
        syncRecordCount();
    }

    public void syncRecordCount() {
        try {
            int recordDataQuantity = CalendarController.getInstance().getCycleManager().getRecordList().size();
            saveRecordDataCount(recordDataQuantity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored counts are left as they were, so until the sync methods run, isDataMismatch reports
     * true whenever a count was positive and the lists stay empty.
     */
    public void clearAllData() {
        // 清除经期数据
        CalendarController.getInstance().getCalendarManager().getMenstrualList().clear();
        // 清除记录数据
        CalendarController.getInstance().getCycleManager().getRecordList().clear();
        CalendarController.getInstance().getCalendarManager().clearCache();
        CalendarController.getInstance().getCycleManager().clearCache();

        CalendarController.getInstance().notifyNormalCalendarChange(true);
    }
}
