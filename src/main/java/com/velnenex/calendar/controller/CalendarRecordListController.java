/*
 * Builds the day-record list for a record view and keeps the position of the selected day in it,
 * and turns stored mood maps into per-key mood rows for month, year or all-time analysis.
 * loadRecords fetches one of three lists from the cycle manager, makes sure the selected day has
 * an entry, sets pregnancy flags on the entries, and refills cachedRecords with copies.
 * getSelectedIndex and getCachedRecords only read what the last loadRecords call left behind.
 * getMoodModels reads its records through buildMoodValueMap, which uses appendMoodValues. The
 * submit methods pass records to the cycle manager or run work behind a loading dialog.
 */
package com.velnenex.calendar.controller;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.oblatia.sdk.common.taskold.ThreadUtil;

import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.mananger.analysis.HabitAnalysisManager;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.MoodModel;
import com.velnenex.calendar.model.PregnancyModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.period.base.controller.SyController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CalendarRecordListController extends SyController {

    /**
     * Position, in the list last returned by loadRecords, of the entry for the selected day. It is
     * 0 until the first call, and every call sets it again.
     */
    private int selectedIndex;
    /**
     * Holds one copy for each record returned by the last loadRecords call, in the same order.
     * Each copy keeps only the fields that matter for that record type. Each call clears and
     * refills it, and it stays empty when the record type is not 1, 2 or 3.
     */
    private List<CalendarRecordModel> cachedRecords = new ArrayList<>();

    /**
     * Type 1 reads diary records, type 2 baby diary records and type 3 mood diary records. Any
     * other type keeps the empty list below, so only the selected day's record gets inserted, at
     * index 0, yet the returned list and cachedRecords stay empty.
     */
    public List<CalendarRecordModel> loadRecords(Calendar selectedCalendar, int recordType) {

        // For types 1 to 3 this ends up with the same model objects as recordModels, in the same
        // order.
        List<CalendarRecordModel> complete = new ArrayList<>();
        List<CalendarRecordModel> recordModels = new ArrayList<>();
        if (recordType == 1) {
            recordModels = CalendarController.getInstance().getCycleManager().getDiaryRecordsDesc();
        } else if (recordType == 2) {
            recordModels = CalendarController.getInstance().getCycleManager().getBabyDiaryRecords();
        } else if (recordType == 3) {
            recordModels = CalendarController.getInstance().getCycleManager().getMoodDiaryRecords();
        }
        //本地取出的model
        CalendarRecordModel localModel = CalendarController.getInstance().getCycleManager().getOrCreateRecord(selectedCalendar);
        // With no stored records, the selected day's record becomes the only entry.
        if (recordModels.size() == 0) {
            recordModels.add(localModel);
            selectedIndex = 0;
        } else {
            boolean flag = false;
            // The first pass looks for a record on the same date. It stops at the first match, so
            // when dates repeat, the lowest index wins.
            for (int i = 0; i < recordModels.size(); i++) {
                if (CalendarHelper.isSameDate(selectedCalendar, recordModels.get(i).getmCalendar())) {
                    selectedIndex = i;
                    flag = true;
                    break;
                }
            }

            // With no record on the same date, the local record goes in before the first record
            // whose getDayDifference from the selected date is positive. For example, with three
            // records where index 1 is the first positive one, the record is inserted at 1,
            // selectedIndex becomes 1 and the list grows to four.
            if (!flag) {
                for (int i = 0; i < recordModels.size(); i++) {
                    if (CalendarHelper.getDayDifference(selectedCalendar, recordModels.get(i).getmCalendar()) > 0) {
                        selectedIndex = i;
                        recordModels.add(i, localModel);
                        flag = true;
                        break;
                    }
                }

                // When no record gives a positive difference, the local record is added at the
                // end. With three records it lands at index 3.
                if (!flag) {
                    recordModels.add(localModel);
                    selectedIndex = recordModels.size() - 1;
                }
            }
        }

        // Runs after the insertion, so the local record also gets its pregnancy flag. The copies
        // below do not carry that flag over.
        fillPregnancyStatus(recordModels);

        cachedRecords.clear();

        if (recordType == 1) {
            for (int i = 0; i < recordModels.size(); i++) {
                complete.add(recordModels.get(i));
                // Each copy is a new model filled through setters with the getter values of the
                // source record. So cachedRecords and the returned list never share a model
                // instance.
                CalendarRecordModel temp = new CalendarRecordModel();

                temp.setmCalendar(recordModels.get(i).getmCalendar());
                temp.setmExtend(recordModels.get(i).getmExtend());
                temp.setmMood(recordModels.get(i).getmMood());
                temp.setmDiaryImgSet(recordModels.get(i).getmDiaryImgSet());
                temp.setmImage(recordModels.get(i).getmImage());
                temp.resetDoingWhat(recordModels.get(i).getDoingWhat());
                cachedRecords.add(temp);
            }
        } else if (recordType == 2) {
            // Baby records copy only the calendar and the baby fields.
            for (int i = 0; i < recordModels.size(); i++) {
                complete.add(recordModels.get(i));
                CalendarRecordModel temp = new CalendarRecordModel();

                temp.setmCalendar(recordModels.get(i).getmCalendar());
                temp.setmBabyExtend(recordModels.get(i).getmBabyExtend());
                temp.setmBabyMood(recordModels.get(i).getmBabyMood());
                temp.setmBabyImage(recordModels.get(i).getmBabyImage());
                temp.setmBabyThing(recordModels.get(i).getmBabyThing());

                cachedRecords.add(temp);
            }
        } else if (recordType == 3) {

            // Mood records copy both the diary fields and the baby fields.
            for (int i = 0; i < recordModels.size(); i++) {
                complete.add(recordModels.get(i));
                CalendarRecordModel temp = new CalendarRecordModel();

                temp.setmCalendar(recordModels.get(i).getmCalendar());
                temp.setmExtend(recordModels.get(i).getmExtend());
                temp.setmMood(recordModels.get(i).getmMood());
                temp.setmDiaryImgSet(recordModels.get(i).getmDiaryImgSet());
                temp.setmImage(recordModels.get(i).getmImage());
                temp.resetDoingWhat(recordModels.get(i).getDoingWhat());
                temp.setmBabyExtend(recordModels.get(i).getmBabyExtend());
                temp.setmBabyMood(recordModels.get(i).getmBabyMood());
                temp.setmBabyImage(recordModels.get(i).getmBabyImage());
                temp.setmBabyThing(recordModels.get(i).getmBabyThing());

                cachedRecords.add(temp);
            }
        }
        return complete;
    }

    /**
     * Returns the live list itself. A later loadRecords call clears and refills the list a caller
     * already holds.
     */
    public List<CalendarRecordModel> getCachedRecords() {
        return this.cachedRecords;
    }

    /**
     * For each pregnancy model in order, a record whose date is within the start and end days
     * (both getDayDifference checks at zero or more) is set to 2. Otherwise it is set to -1, but
     * only on the pass for the first model, so a later pass never undoes a 2. For example, with
     * two pregnancies and a record inside only the second, pass 0 sets -1 and pass 1 sets 2. With
     * a null or empty pregnancy list, no record is changed.
     */
    private void fillPregnancyStatus(List<CalendarRecordModel> calendarRecords) {
        ArrayList<PregnancyModel> pregnancyModels = CalendarController.getInstance().getModeManager().getPregnancyModels();
        if (pregnancyModels != null && pregnancyModels.size() > 0) {
            for (int i = 0; i < pregnancyModels.size(); i++) {
                PregnancyModel model = pregnancyModels.get(i);

                for (int j = 0; j < calendarRecords.size(); j++) {
                    CalendarRecordModel recordModel = calendarRecords.get(j);

                    if (CalendarHelper.getDayDifference(model.getCalendarStart(), recordModel.getmCalendar()) >= 0
                            && CalendarHelper.getDayDifference(recordModel.getmCalendar(), model.getCalendarEnd()) >= 0) {
                        recordModel.setPregnancy(2);
                    } else if (i == 0) {
                        recordModel.setPregnancy(-1);
                    }

                }
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * monthType and month are used only for TYPE_MONTH, and sdkYear only for TYPE_YEAR. Any other
     * type leaves the record list empty and gives an empty result. Each record adds one MoodModel
     * per key of its mood maps. The model carries the record's calendar, the key as hourMinute and
     * the list of values for that key.
     */
    public List<MoodModel> getMoodModels(int type, int sdkYear, int monthType, int month) {
        List<MoodModel> models = new ArrayList<>();
        List<CalendarRecordModel> recordModels = new ArrayList<>();

        try {
            RecordManager manager = CalendarController.getInstance().getCycleManager();
            if (type == HabitAnalysisManager.TYPE_MONTH) {
                recordModels = manager.getRecordsInMonth(monthType, month);
            } else if (type == HabitAnalysisManager.TYPE_YEAR) {
                recordModels = manager.getRecordsOfYear(sdkYear);
            } else if (type == HabitAnalysisManager.TYPE_ALL) {
                recordModels = manager.getMoodRecordsDesc();
            }

            Map<String, List<Integer>> moodMap = new HashMap<>();

            for (int i = 0; i < recordModels.size(); i++) {
                CalendarRecordModel record = recordModels.get(i);
                ArrayList<Map<String, Integer>> moodList = record.getMoodsList();
                // The map is rebuilt for each record, so values from different records never mix.
                moodMap = buildMoodValueMap(moodList);

                // HashMap order means the rows for one record come out in no fixed key order.
                Iterator<Map.Entry<String, List<Integer>>> it = moodMap.entrySet().iterator();
                while (it.hasNext()) {
                    MoodModel moodRecord = new MoodModel();
                    Map.Entry<String, List<Integer>> entry = it.next();
                    moodRecord.setMoodList(entry.getValue());
                    moodRecord.calendar = record.getmCalendar();
                    moodRecord.hourMinute = entry.getKey();

                    models.add(moodRecord);
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
            // If any exception occurs, for example a record with a null mood list, the partial
            // results are dropped and an empty list is returned.
            return new ArrayList<>();
        }
        return models;
    }

    /**
     * For every key, walks moodList in order and appends one value per map: the value stored under
     * that key, or 0 when the map does not have it. So every list ends up with exactly
     * moodList.size() values, lined up by index. For example, [{k1:3},{k1:5,k2:2}] gives k1 ->
     * [3,5] and k2 -> [0,2]. A null value under a matching key fails at unboxing and ends in
     * getMoodModels' catch.
     */
    private void appendMoodValues(ArrayList<Map<String, Integer>> moodList, Map<String, List<Integer>> moodValueMap) {
        Iterator<Map.Entry<String, List<Integer>>> entries = moodValueMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, List<Integer>> entry = entries.next();
            List<Integer> list = entry.getValue();
            for (int i = 0; i < moodList.size(); i++) {
                int moodValue = 0;
                Map<String, Integer> moodMap = moodList.get(i);
                Iterator<Map.Entry<String, Integer>> iterator = moodMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Integer> subEntry = iterator.next();
                    if (entry.getKey().equals(subEntry.getKey())) {
                        moodValue = subEntry.getValue();
                        break;
                    }
                }
                list.add(moodValue);
            }
        }
    }

    @NonNull
    private Map<String, List<Integer>> buildMoodValueMap(ArrayList<Map<String, Integer>> moodList) {
        Map<String, List<Integer>> moodValueMap = new HashMap<>();
        for (int i = 0; i < moodList.size(); i++) {
            Map<String, Integer> moodMap = moodList.get(i);
            Iterator<String> iterator = moodMap.keySet().iterator();
            while (iterator.hasNext()) {
                String timeKey = iterator.next();
                moodValueMap.put(timeKey, new ArrayList<Integer>());
            }
        }

        appendMoodValues(moodList, moodValueMap);
        return moodValueMap;
    }

    /** Saves the day record (database, cache, sync queue). */
    public void submitCalendarRecordDb(CalendarRecordModel record) {
        CalendarController.getInstance().getCycleManager().updateRecord(record);
    }

    /**
     * Saves the records one at a time in list order. If one save throws, the records after it are
     * not saved.
     */
    public void submitCalendarRecordsDb(List<CalendarRecordModel> records) {
        for (CalendarRecordModel record : records) {
            submitCalendarRecordDb(record);
        }
    }

    /**
     * Runs the runnable off the main thread while the message shows as a loading dialog over the
     * activity. The group and task names only label the job.
     */
    public void submitNetworkTask(Activity activity, String message, String groupName, String taskName, Runnable runnable) {
        ThreadUtil.executeWithLoading(activity, true, message, runnable);
    }
}
