/*
 * Keeps a cached list of per-day calendar records loaded from a RecordDatabase and answers queries
 * over it: diary, mood, baby, image, weight, month and year filters, plus direct database reads
 * for period, pain, habit and love data. Writes go through updateRecord, which adds, replaces or
 * deletes the day's row in the database, mirrors that change in the cache, and then passes the day
 * to SyncManager. Lookups by day use indexOfRecord, a linear scan with CalendarHelper.isSameDay,
 * so one cached record per day is expected. The cache is dropped by clearCache or resetDbHelper
 * and reloaded lazily by the next getRecords call. Many methods near the end only forward to the
 * others under other names.
 */
package com.velnenex.calendar.mananger;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.db.RecordDatabase;
import com.velnenex.calendar.db.trace.RecordModelTraceData;
import com.velnenex.calendar.listener.OnCalendarListener;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.LoveModel;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.sync.SyncManager;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateFormatUtil;
import com.velnenex.calendar.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RecordManager{
    /**
     * Marker time put on the placeholder record built by getRecordOrEmpty; isEmptyRecord compares
     * against this exact value to tell that no record exists for the day.
     */
    private static final long NO_TIME = -1L;
    /**
     * Preference key read by isFirstUseWeight, defaulting to true, and set to false by
     * clearFirstUseWeight; changing the string would lose flags already stored under it.
     */
    private static final String FIRST_USE_WEIGHT_KEY = "fistUseWeightkey_RecordManager"; // 第一次使用记录体重
    /**
     * Day records as loaded from the database, with new entries placed by addRecord through
     * findInsertPosition. Null or empty means getRecords reloads on its next call. getRecords
     * hands out this list itself, so every caller shares it.
     */
    private List<CalendarRecordModel> records;
    /**
     * Filled once by getExampleMoods and reused after that; neither clearCache nor resetDbHelper
     * empties it.
     */
    private List<CalendarRecordModel> exampleMoods = new ArrayList<>();
    private static final String TAG = "RecordManager";
    /**
     * Passed to each RecordDatabase this manager opens, and asked for the user's height by
     * getBmiLabel.
     */
    private OnCalendarListener listener;
    private Context context;
    /**
     * Opened in the constructor and replaced by resetDbHelper; the null checks in the readers
     * rebuild it from the same context and listener if it is ever null.
     */
    private RecordDatabase dbHelper;

    public RecordManager(Context context, OnCalendarListener listener) {
        this.listener = listener;
        this.context = context;
        // The database is opened here, so it exists before the first query.
        this.dbHelper = new RecordDatabase(this.context,listener);
    }

    public List<LoveModel> getLoveModelsOfMonth(Calendar calendar) {
        // The RecordDatabase is opened only when none is held yet. The range runs from the first
        // day of the month to the first day of the next; the 15th of a month gives the 1st of that
        // month to the 1st of the next.
        if (dbHelper == null) {
            dbHelper = new RecordDatabase(context,listener);
        }
        Calendar monthStart = DateUtils.toFirstDayOfMonth(calendar);
        Calendar monthEnd = DateUtils.addMonths(monthStart, 1);
        return dbHelper.getLoveModelsBetween(
                monthStart.getTimeInMillis(),
                monthEnd.getTimeInMillis());
    }

    /**
     * 删除生理期之间的月经时间
     *
     * @param startCalendar
     * @param savedCalendar
     */
    public void clearMenstrualRange(Calendar startCalendar, Calendar savedCalendar) {
        try {
            // space is the day count CalendarHelper reports from start to saved; a negative count
            // ends the method with nothing changed.
            int space = CalendarHelper.daysBetween(startCalendar, savedCalendar);
            if (space < 0) {
                return;
            }

            // 遍历该范围
            for (int i = 0; i < space + 1; i++) {
                // Each day is cloned from the start, so the caller's Calendar keeps its value.
                Calendar calendar = (Calendar) startCalendar.clone();
                calendar.add(Calendar.DAY_OF_YEAR, i);

                // 查询当天的记录
                CalendarRecordModel recMode = getOrCreateRecord(calendar);
                if (recMode != null) {
                    // A day is cleared only when hasRecordTongjing is true and flow or pain is
                    // above 0. Symptoms, flow and dysmenorrhea are reset, and updateRecord saves
                    // the result, or deletes the row if hasRecord then reports no data.
                    if (recMode.getmSymptom().hasRecordTongjing() && (recMode.getmMenstrual() > 0 || recMode.getMenalgia() > 0)) {
                        recMode.getmSymptom().clear();
                        recMode.setmMenstrual(-1);
                        recMode.getmDysmenorrhea().clear();
                        updateRecord(recMode);
                        LogUtils.logDebugFormatted(TAG, "---updateMenstrualEnd removeCalendarMenstrualRecord has period data:" + calendar.getTime().toLocaleString());
                    } else {
                        LogUtils.logDebugFormatted(TAG, "---updateMenstrualEnd removeCalendarMenstrualRecord no period data:" + calendar.getTime().toLocaleString());
                    }
                }
            }
        } catch (Exception e) {
            // The try wraps the whole loop, so an exception on one day is printed and the
            // remaining days are not visited.
            e.printStackTrace();
        }
    }

    public void clearCache() {
        // Only the record list is dropped; the next getRecords reads the database again, and
        // exampleMoods stays.
        records = null;
    }

    /**
     * Synchronized on this manager, so two saves cannot interleave their database writes and cache
     * edits with each other.
     */
    public synchronized void updateRecord(CalendarRecordModel record) {
        try {
            LogUtils.logInfoFormatted("getRecordLists"," updateRecord 1");
            LogUtils.logInfo("update::" + record.getmCalendar().getTime().toLocaleString());
            List<CalendarRecordModel> temps = getRecords();
            // The day is matched with isSameDay, so a record whose time of day differs still finds
            // the existing entry.
            int idx = indexOfRecord(record.getmCalendar(), temps);
            if (idx == -1) {
                // hasRecord decides the path: a record with data and no cached entry is inserted
                // into both the database and the cache; one without data has any stored row for
                // that day deleted, and the cache is left as it is.
                if (record.hasRecord()) {
                    dbHelper.addRecord(record);
                    addRecord(record);
                } else {
                    LogUtils.logInfo("返回数据为empty,删除它");
                    if (dbHelper.deleteRecord(record.getmCalendar())) {
                        LogUtils.logInfo("删除成功");
                    }
                }

            } else {
                // The stored entry's Calendar is cloned onto the incoming record, so the database
                // update and later lookups keep the stored time of day, not the caller's.
                Calendar targetCalendar = (Calendar) temps.get(idx).getmCalendar().clone();
                if (record.hasRecord()) {
                    record.setmCalendar(targetCalendar);
                    dbHelper.updateRecord(record);
                    // The old entry must be removed before addRecord, because addRecord skips a
                    // day that is already cached.
                    getRecords().remove(idx);
                    addRecord(record);
                } else {
                    // Empty update: the row is deleted by the stored time and the cached entry is
                    // dropped.
                    dbHelper.deleteRecord(targetCalendar);
                    getRecords().remove(idx);
                }
            }

            // Every path, including a delete, sends the day to SyncManager as a one-element array;
            // the clone means later changes to the record's Calendar are not seen through this
            // array.
            Calendar[] record_calendars = new Calendar[1];
            record_calendars[0] = (Calendar) record.getmCalendar().clone();
            SyncManager.getInstance(context).syncRecords(record_calendars);
        } catch (Exception e) {
            // Exceptions are printed and not rethrown, so callers get no sign of failure.
            e.printStackTrace();
        }
    }

    public void clearDb() {
        // Only the database rows go; the cached list is kept, and getRecords keeps returning it
        // until clearCache or resetDbHelper runs.
        dbHelper.deleteAllRecords();
    }

    public boolean deleteRecordByTime(long timeInMillis) {
        try {
            // Returns what the database's hasPotentialPregnancy reports for this time, or false
            // when that call throws.
            return dbHelper.hasPotentialPregnancy(timeInMillis);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取记录集合
     *
     * @return
     */
    @NonNull
    public List<CalendarRecordModel> getRecords() {
        // An empty cache counts as not loaded, so with no records every call queries the database
        // again through the held RecordDatabase. The list returned is the cache itself, so changes
        // to it change the cache.
        if (this.records == null || this.records.size() == 0) {
            if (dbHelper == null) {
                dbHelper = new RecordDatabase(context, listener);
            }
            List<CalendarRecordModel> tempRecords = dbHelper.getAllRecords();
            this.records = tempRecords;
        }
        // Covers a null result from the database, so callers get a list and never null.
        if (this.records == null) {
            this.records = new ArrayList<>();
        }
        return records;
    }

    public List<CalendarRecordModel> getStoredRecords() {
        // Reads the period records from the database on every call, bypassing the cache; an
        // exception yields a new empty list.
        try {
            if (dbHelper == null) {
                dbHelper = new RecordDatabase(context, listener);
            }
            return dbHelper.getPeriodRecords();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 获取习惯记录
     *
     * @return
     */
    public List<CalendarRecordModel> getHabitRecords() {
        // Same pattern as getStoredRecords, for habit records: a fresh database read each call,
        // and an empty list on error.
        try {
            if (dbHelper == null) {
                dbHelper = new RecordDatabase(context, listener);
            }
            return dbHelper.getHabitRecords();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public List<LoveModel> getLoveModels() {
        // Reads every love entry from the database, not only one month as getLoveModelsOfMonth
        // does; an empty list on error.
        try {
            if (dbHelper == null) {
                dbHelper = new RecordDatabase(context, listener);
            }
            return dbHelper.getAllLoveModels();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public List<CalendarRecordModel> getSavedRecords() {
        // Same pattern as getStoredRecords, for the database's menalgia records.
        try {
            if (dbHelper == null) {
                dbHelper = new RecordDatabase(context, listener);
            }
            return dbHelper.getMenalgiaRecords();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public HashMap<String, List<CalendarRecordModel>> getRecordsGroupedByMonth() {
        LogUtils.logInfoFormatted("getRecordLists"," getRecordMaps 1");
        HashMap<String, List<CalendarRecordModel>> mMaps = new HashMap<>();
        // Runs of consecutive records in the same month are grouped in one pass, keyed as
        // year年month月. A month that shows up in two separate runs keeps only the later run,
        // because the second put replaces the first. Example: Jan 3, Jan 9, Feb 2 stores the
        // January pair when Feb 2 arrives, and February is stored after the loop.
        if (getRecords() == null || getRecords().size() == 0) {
            return mMaps;
        }
        List<CalendarRecordModel> mTempList = new ArrayList<>();
        Calendar tempCal = getRecords().get(0).getmCalendar();
        List<CalendarRecordModel> mAllRecords = getRecords();
        int allRecordSize = mAllRecords.size();
        for (int i = 0; i < allRecordSize; i++) {
            CalendarRecordModel daterRecordModel = mAllRecords.get(i);

            if (CalendarHelper.isSameMonth(tempCal, daterRecordModel.getmCalendar())) {
                mTempList.add(mAllRecords.get(i));
            } else {
                // On a month change the finished run is stored as a copy keyed by its month, then
                // a new run starts with this record.
                mMaps.put(
                        DateFormatUtil.getInstance().format(
                                "yyyy年M月",
                                tempCal

                        ), new ArrayList<CalendarRecordModel>(mTempList)
                );
                mTempList = new ArrayList<>();
                mTempList.add(mAllRecords.get(i));
                tempCal = daterRecordModel.getmCalendar();
            }

        }
        // The last run is stored after the loop, keyed by the last record's month, which is that
        // run's month.
        mMaps.put(DateFormatUtil.getInstance().format("yyyy年M月",mAllRecords.get(allRecordSize - 1).getmCalendar()),
                mTempList);
        return mMaps;
    }

    /**
     * 是否有习惯记录
     *
     * @return
     */
    public boolean hasHabitRecord() {
        LogUtils.logInfoFormatted("hasHabit"," hasHabit");
        // Asks the database on each call through getHabitRecords, not the cache.
        List<CalendarRecordModel> temps = getHabitRecords();
        return (temps != null && temps.size() > 0);
    }

    /**
     * 是否有情绪记录
     *
     * @return
     */
    public boolean hasMoodRecord() {
        LogUtils.logInfoFormatted("hasMood"," hasMood");
        // Stops at the first cached record that has mood data.
        List<CalendarRecordModel> mCalendarRecordList = getRecords();
        int size = mCalendarRecordList.size();
        for (int i = 0; i < size; i++) {
            CalendarRecordModel daterRecordModel = mCalendarRecordList.get(i);
            boolean hasData = daterRecordModel.hasMoodsRecord();
            if (hasData) {
                return true;
            }
        }
        return false;
    }

    public void resetDbHelper() {
        // The old handle is closed before a new one opens, and the cache is dropped, so the next
        // read comes from the new database.
        if (dbHelper != null){
            dbHelper.close();
        }

        dbHelper = new RecordDatabase(context,listener);
        records = null;
    }

    /**
     * 获取情绪记录 - 倒序
     *
     * @return
     */
    public List<CalendarRecordModel> getMoodRecordsDesc() {
        LogUtils.logInfoFormatted("getMoodsListDesc"," getMoodsListDesc");
        List<CalendarRecordModel> moodLists = new ArrayList<>();
        List<CalendarRecordModel> mAllRecords = getRecords();
        int size = mAllRecords.size();
        for (int i = 0; i < size; i++) {
            CalendarRecordModel dateRecordModel = mAllRecords.get(i);
            if (dateRecordModel.hasMoodsRecord()) {
                // Inserting each match at index 0 reverses the cached order, which gives this
                // descending list.
                moodLists.add(0, dateRecordModel);
            }
        }
        return moodLists;
    }

    /**
     * 获取情绪记录 - 示例
     *
     * @return
     */
    public List<CalendarRecordModel> getExampleMoods() {
        LogUtils.logInfoFormatted("getMoodsListExample"," getMoodsListExample");
        // Built once per instance and then returned as the same list, so callers share it and any
        // changes they make to it.
        if (exampleMoods != null && exampleMoods.size() > 0) {
            return exampleMoods;
        }
        // Goes back 149 days so that 150 days end on today: entry 0 is today minus 149, and entry
        // 149 is today.
        Calendar nowCal = (Calendar) Calendar.getInstance().clone();
        nowCal.add(Calendar.DAY_OF_YEAR, -149); // 退回到149天前

        for (int i = 0; i < 150; i++) {
            CalendarRecordModel temp = new CalendarRecordModel();
            temp.setmCalendar((Calendar) nowCal.clone());
            // A new Random for each value; nextInt(5) yields 0 to 4.
            int happy = new Random().nextInt(5); // 开心【0，4】
            int kiss = new Random().nextInt(5); // 甜蜜【0，4】
            int normal = new Random().nextInt(5); // 一般【0，4】
            int angry = new Random().nextInt(5); // 愤怒【0，4】
            int cry = new Random().nextInt(5); // 哭泣【0，4】
            temp.setHappy(happy);
            temp.setKiss(kiss);
            temp.setNormal(normal);
            temp.setAngry(angry);
            temp.setCry(cry);

            // Happy counts double and kiss once; cry counts double and angry once against them.
            // Example: happy 3, kiss 1, cry 2, angry 0 gives 6 + 1 − 4 = 3. The score runs from
            // −12 to 12.
            int averageMood = happy * 2 + kiss - (cry * 2 + angry);
            temp.setAverageMood(averageMood);
            // 添加
            exampleMoods.add(temp);
            // 指向下一天
            nowCal.add(Calendar.DAY_OF_YEAR, 1);
        }

        return exampleMoods;
    }

    /**
     * 获取心情日记记录 - 倒序
     *
     * @return
     */
    public List<CalendarRecordModel> getMoodDiaryRecordsDesc() {
        List<CalendarRecordModel> lists = new ArrayList<>();
        List<CalendarRecordModel> mAllRecords = getRecords();
        int size = mAllRecords.size();
        for (int i = 0; i < size; i++) {
            CalendarRecordModel dateRecordModel = mAllRecords.get(i);
            if (dateRecordModel.hasMoodDiary()) {
                // Front insertion gives reversed cache order, as in getMoodRecordsDesc.
                lists.add(0, dateRecordModel);
            }
            if (dateRecordModel.hasBabyMoodDiary()) {
                lists.add(0, dateRecordModel);
            }
        }
        return lists;
    }

    /**
     * 获取日记记录
     *
     * @return
     */
    public List<CalendarRecordModel> getDiaryRecords() {
        LogUtils.logInfoFormatted("getRecordLists"," getDiaryList 1");
        List<CalendarRecordModel> lists = new ArrayList<>();
        List<CalendarRecordModel> mAllRecords = getRecords();
        int size = mAllRecords.size();
        for (int i = 0; i < size; i++) {
            CalendarRecordModel dateRecordModel = mAllRecords.get(i);
            // A day counts as diary when its mood is 0 or more, or it has extend text or a diary
            // image set. The list keeps cache order, which getPreviousDiaryRecord,
            // getNextDiaryRecord and getDiaryIndex rely on.
            if (dateRecordModel.getmMood() >= 0
                    || !TextUtils.isEmpty(dateRecordModel.getmExtend())
                    || !TextUtils.isEmpty(dateRecordModel.getmDiaryImgSet())) {
                lists.add(dateRecordModel);
            }
        }
        return lists;
    }

    /**
     * 获取日记记录-倒序
     *
     * @return
     */
    public List<CalendarRecordModel> getDiaryRecordsDesc() {
        LogUtils.logInfoFormatted("getRecordLists"," getDiaryListDesc 1");
        List<CalendarRecordModel> lists = new ArrayList<>();
        List<CalendarRecordModel> mAllRecords = getRecords();
        int size = mAllRecords.size();
        for (int i = 0; i < size; i++) {
            CalendarRecordModel dateRecordModel = mAllRecords.get(i);
            // The same test as getDiaryRecords plus hasEventNew, using StringUtils, with matches
            // placed at the front so the result is in reversed cache order.
            if (dateRecordModel.getmMood() >= 0
                    || !StringUtils.isEmpty(dateRecordModel.getmExtend())
                    || !StringUtils.isEmpty(dateRecordModel.getmDiaryImgSet())
                    || dateRecordModel.hasEventNew()) {
                lists.add(0, dateRecordModel);
            }
        }
        return lists;
    }

    /**
     * 获取宝宝记录-倒序
     *
     * @return
     */
    public List<CalendarRecordModel> getBabyRecordsDesc() {
        List<CalendarRecordModel> lists = new ArrayList<>();
        List<CalendarRecordModel> mAllRecords = getRecords();
        int size = mAllRecords.size();
        for (int i = 0; i < size; i++) {
            CalendarRecordModel dateRecordModel = mAllRecords.get(i);
            // Baby mood and baby thing must be above 0 here, unlike the diary test's mood of 0 or
            // more.
            if (dateRecordModel.getmBabyMood() > 0
                    || !StringUtils.isEmpty(dateRecordModel.getmBabyImage())
                    || dateRecordModel.getmBabyThing() > 0
                    || !StringUtils.isEmpty(dateRecordModel.getmBabyExtend())) {
                lists.add(0, dateRecordModel);
            }
        }
        return lists;
    }

    public static List<CalendarRecordModel> sortRecords(List<CalendarRecordModel> list, int type) {
        // Sorts the given list in place and returns that same list. Type 0 uses
        // CalendarRecordDescComparator and type 1 uses CalendarRecordAscComparator; any other
        // value leaves the order unchanged.
        if (type == 0) {
            Collections.sort(list, new CalendarRecordDescComparator());
        } else if (type == 1) {
            Collections.sort(list, new CalendarRecordAscComparator());
        }
        return list;
    }


    /**
     * 返回当前时间前的前一条日记列表
     *
     * @param calendar
     * @return
     */
    public CalendarRecordModel getPreviousDiaryRecord(Calendar calendar) {
        // Walks the diary list in its own order. A same-day match returns the entry before it;
        // otherwise the first entry for which daysBetween(entry, calendar) is above 0 also returns
        // the entry before it. With [A, B, C], a match on B gives A and a match on A gives null.
        // If nothing matches, the last entry is returned, or null when the list is empty.
        List<CalendarRecordModel> list_records = getDiaryRecords();
        for (int i = 0; i < list_records.size(); i++) {
            CalendarRecordModel temp = list_records.get(i);
            if (CalendarHelper.isSameDay(calendar, temp.getmCalendar())) {
                if (i == 0) {
                    return null;
                }
                return list_records.get(i - 1);
            }else {
                int size = CalendarHelper.daysBetween(temp.getmCalendar(), calendar);
                if (size > 0) {
                    if (i == 0) {
                        return null;
                    }
                    return list_records.get(i - 1);
                }
            }

        }

        if (list_records.size() > 0) {
            return list_records.get(list_records.size() - 1);
        } else {
            return null;
        }
    }

    /**
     * 返回当前时间的后一条日记列表
     *
     * @param calendar
     * @return
     */
    public CalendarRecordModel getNextDiaryRecord(Calendar calendar) {
        // A same-day match returns the following entry, or null at the end of the list. Otherwise
        // the first entry for which daysBetween(entry, calendar) is above 0 is returned itself;
        // null when nothing matches.
        List<CalendarRecordModel> list_records = getDiaryRecords();
        for (int i = 0; i < list_records.size(); i++) {
            CalendarRecordModel temp = list_records.get(i);
            if (CalendarHelper.isSameDay(calendar, temp.getmCalendar())) {
                if (i == list_records.size() - 1) {
                    return null;
                }
                return list_records.get(i + 1);
            } else {
                int size = CalendarHelper.daysBetween(temp.getmCalendar(), calendar);
                if (size > 0) {
                    return temp;
                }
            }

        }
        return null;
    }

    /**
     * 添加record时，按日期顺序插入
     *
     * @param record
     */
    public void addRecord(CalendarRecordModel record) {
        // A day that is already cached is left alone and the cached entry wins; updateRecord
        // removes the old entry first when it needs to replace it.
        int exists = indexOfRecord(record.getmCalendar(), getRecords());
        // 判断是否有
        if (exists != -1) {
            return;
        }
        List<CalendarRecordModel> records = getRecords();
        LogUtils.logInfoFormatted("getRecordLists"," addRecord 1 before size:"+getRecords().size());
        int insert = findInsertPosition(record.getmCalendar(), records);
        // Inserts in place into the shared cached list that getRecords returned.
        records.add(insert, record);
        LogUtils.logInfoFormatted("getRecordLists"," addRecord 1 position:"+insert+"-->size:"+getRecords().size());
    }

    /**
     * 找到合适的插入位置
     *
     * @param calendar
     * @param records
     * @return
     */
    private int findInsertPosition(Calendar calendar, List<CalendarRecordModel> records) {
        // The position assumes newest-first order. With times [30, 20, 10], a new 15 finds the gap
        // at index 2 (20 > 15 > 10), a new 40 goes to index 0 because it is not older than the
        // first entry, and a new 5 goes to index 3 (the end) because the last entry is not older
        // than it. An empty list gives 0.
        int indexOfAdd = 0;
        if (records.size() > 0 && records.get(0).getmCalendar().getTimeInMillis() > calendar.getTimeInMillis()) {
            if (records.get(records.size() - 1).getmCalendar().getTimeInMillis() < calendar.getTimeInMillis()) {
                for (int i = 1; i < records.size(); i++) {
                    if (records.get(i - 1).getmCalendar().getTimeInMillis() > calendar.getTimeInMillis()
                            && records.get(i).getmCalendar().getTimeInMillis() < calendar.getTimeInMillis()) {
                        indexOfAdd = i;
                    }

                }
            } else {
                indexOfAdd = records.size();
            }

        }

        return indexOfAdd;
    }

    /**
     * 返回日记列表中所在的索引
     *
     * @param calendar
     * @return
     */
    public int getDiaryIndex(Calendar calendar) {
        // The index is within getDiaryRecords, not the full cache, so it only pairs with that
        // list; -1 when the day is absent or the list is empty.
        List<CalendarRecordModel> list_record = getDiaryRecords();
        if (list_record == null || list_record.size() <= 0) return -1;
        for (int i = 0; i < list_record.size(); i++) {
            if (CalendarHelper.isSameDay(list_record.get(i).getmCalendar(), calendar)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取最近一条有体重的记录，create为true时不包含今天
     *
     * @param create
     * @return
     */
    public CalendarRecordModel getRecordForToday(boolean create) {
        // create only picks today as the day to skip; no record is created.
        return getRecordWithWeight(create ? Calendar.getInstance() : null);
    }

    public CalendarRecordModel getOrCreateRecord(Calendar targetRecord) {
        // When a cached record is found, that cached object itself is returned, so edits to it
        // change the cache at once. A new record is not added to the cache; only updateRecord
        // stores it.
        CalendarRecordModel record = new RecordModelTraceData();
        int recordIndex = getRecordIndex(targetRecord);
        if (recordIndex > -1) {
            record = getRecords().get(recordIndex);
        } else {
            // Cloned so the new record does not share the caller's Calendar.
            record.setmCalendar((Calendar) targetRecord.clone());
        }
        // beginTrace runs on any returned RecordModelTraceData, whether cached or new; a cached
        // record of another type is returned without it.
        if (record != null && record instanceof RecordModelTraceData) {
            ((RecordModelTraceData) record).beginTrace();
        }
        return record;
    }

    /**
     * 获取record，如果不存在，则返回空的record（注意：其calendar时间为NO_TIME）
     * @param calendar 获取record的calendar
     * @return
     */
    public CalendarRecordModel getRecordOrEmpty(Calendar calendar) {
        CalendarRecordModel record = new RecordModelTraceData();
        int recordIndex = getRecordIndex(calendar);
        if (recordIndex > -1) {
            record = getRecords().get(recordIndex);
        } else {
            // 不存在时，设置为新的record，其时间设置为NO_TIME
            Calendar createCal = Calendar.getInstance();
            // −1 ms, one millisecond before the epoch; isEmptyRecord checks for exactly this
            // value. Calling this method also starts tracing on the record it returns.
            createCal.setTimeInMillis(NO_TIME);
            record.setmCalendar(createCal);
        }
        if (record != null && record instanceof RecordModelTraceData) {
            ((RecordModelTraceData) record).beginTrace();
        }
        return record;
    }

    public CalendarRecordModel getRecordWithWeight(@Nullable Calendar notIncludeCalendar) {
        List<CalendarRecordModel> records = new ArrayList<>();
        // Sorts a copy, so the shared cache keeps its order.
        records.addAll(getRecords());
        sortRecords(records, 0);
        for (CalendarRecordModel model : records) {
            if (notIncludeCalendar != null && CalendarHelper.isSameDay(model.getmCalendar(), notIncludeCalendar)) {
                continue;
            }
            if (model != null) {
                // Any non-null weight counts here, with no numeric check, unlike
                // getWeightRecordAfter. The caller gets a new CalendarRecordModel built from the
                // match, not the cached object.
                if (model.getmWeight() != null) {
                    return new CalendarRecordModel(model);
                }
            }
        }
        return null;
    }

    /**
     * 根据时间获取record在列表中的索引
     */
    public int getRecordIndex(Calendar targetRecord) {
        return indexOfRecord(targetRecord, getRecords());
    }

    public CalendarRecordModel getOrCreateRecordCopy(Calendar targetRecord) {
        // 不会修改当前的calendar时间
        targetRecord = (Calendar) targetRecord.clone();
        CalendarRecordModel record = new RecordModelTraceData();
        int recordIndex = getRecordIndex(targetRecord);
        if (recordIndex > -1) {
            record = getRecords().get(recordIndex);
        } else {
            record.setmCalendar(targetRecord);
        }
        if (record != null && record instanceof RecordModelTraceData) {
            ((RecordModelTraceData) record).beginTrace();
        }
        return record;
    }

    public CalendarRecordModel getWeightRecordAfter(Calendar calendar) {
        List<CalendarRecordModel> records = new ArrayList<>();
        records.addAll(getRecords());
        if (calendar == null || records.size() == 0) {
            return null;
        }
        // Sorts a copy in ascending order, then returns the first record whose weight is above 0
        // and for which daysBetween(record, calendar) is 0 or more.
        sortRecords(records, 1);
        for (CalendarRecordModel model : records) {
            // Double.valueOf throws NumberFormatException on a weight that is not a number, and
            // nothing here catches it.
            if (model.getmWeight() != null && Double.valueOf(model.getmWeight()) > 0) {
                if (CalendarHelper.daysBetween(model.getmCalendar(), calendar) >= 0) {
                    return model;
                }
            }

        }
        return null;
    }

    public int indexOfRecord(Calendar targetRecord, List<CalendarRecordModel> records) {
        // A linear scan: the first same-day match wins, and a null or empty list gives −1.
        if (records != null) {
            int len = records.size();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    if (CalendarHelper.isSameDay(records.get(i).getmCalendar(), targetRecord)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public List<String> getMonthKeys(HashMap<String, List<CalendarRecordModel>> maps) {
        // Keys come out in HashMap iteration order, not in date order.
        List<String> keyLists = new ArrayList<>();
        for (Map.Entry<String, List<CalendarRecordModel>> entry : maps.entrySet()) {
            keyLists.add(entry.getKey());
        }
        return keyLists;
    }

    @Deprecated
    public String getBmiLabel(Context context, double bmi) {
        try {
            float height = listener.getUserHeight();
            // A height of 0 or less returns an empty label before any division.
            if (height <= 0) {
                return "";
            }
            // The input is divided by height in metres squared, with height stored in centimetres.
            // An input of 60 with a height of 160 gives 60 / 2.56 ≈ 23.4, "（正常）". Values between
            // the ranges, such as 25, fall through to "（偏胖）".
            double bmiNumber = bmi / ((height / 100) * (height / 100));
            if (bmiNumber < 18.5) {
                return "（偏瘦）";
            } else if (bmiNumber >= 18.5 && bmiNumber <= 23.9) {
                return "（正常）";
            } else if (bmiNumber > 40) {
                return "（肥胖）";
            } else if (bmiNumber > 30) {
                return "（肥胖）";
            } else if (bmiNumber >= 27 && bmiNumber <= 30) {
                return "（肥胖）";
            } else {
                return "（偏胖）";
            }
        }catch (Exception e){
             e.printStackTrace();
        }
        return "";

    }

    public List<CalendarRecordModel> getImageRecords(){
        List<CalendarRecordModel> imageRecords = new ArrayList<>();
        List<CalendarRecordModel> allRecords  = getRecords();
        if(allRecords != null){
            for (CalendarRecordModel model:allRecords) {
                // Skips empty image values and the literal text "null".
                if(!TextUtils.isEmpty(model.getmImage()) && !model.getmImage().equals("null") ){
                    LogUtils.logInfoFormatted("今日自拍","model.mImage->:"+model.getmImage());
                    imageRecords.add(model);
                }
            }
        }
        return imageRecords;
    }

    public List<CalendarRecordModel> getRecordsOfYear(int year) {
        List<CalendarRecordModel> records = new ArrayList<>();
        try {
            List<CalendarRecordModel> allRecords = getRecords();
            // Only the year of a current Calendar is set and compared, so month and day play no
            // part.
            Calendar calendarOfYear = Calendar.getInstance();
            calendarOfYear.set(Calendar.YEAR, year);

            for (CalendarRecordModel model : allRecords) {
                if (calendarOfYear.get(Calendar.YEAR) == model.getmCalendar().get(Calendar.YEAR)) {
                    records.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return records;
    }

    /**
     * 根据年和月获取记录
     * @param year
     * @param month
     * @return
     */
    public List<CalendarRecordModel> getRecordsInMonth(int year, int month) {
        List<CalendarRecordModel> result = new ArrayList<>();
        try {
            List<CalendarRecordModel> allRecords = getRecords();
            Calendar start = CalendarHelper.getMonthStart(year, month);
            Calendar end = CalendarHelper.getMonthEnd(year, month);

            for (CalendarRecordModel model : allRecords) {
                // year and month go straight to CalendarHelper, and both month bounds are
                // included.
                if (CalendarHelper.isBetweenInclusive(start, end, model.getmCalendar())) {
                    result.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<CalendarRecordModel> getRecordsBetween(Calendar start, Calendar end) {
        List<CalendarRecordModel> result = new ArrayList<>();
        Calendar currentCal = (Calendar) start.clone();
        // The +1 includes both ends: an interval of 3 gives 4 entries.
        int days = CalendarHelper.calculateDayInterval(start, end) + 1; // 要加计1天
        for (int recordIndex = 0; recordIndex < days; recordIndex++) {
            // Days with no stored record get new traced placeholders that are not added to the
            // cache; getOrCreateRecordCopy clones currentCal, so moving it forward does not change
            // earlier entries.
            result.add(getOrCreateRecordCopy(currentCal));
            currentCal.add(Calendar.DAY_OF_YEAR, 1);
        }
        return result;
    }

    public boolean hasRecord(Calendar today) {
        return getRecordIndex(today) > -1;
    }


    public boolean isFirstUseWeight() {
        // Uses the application context from AppContextProvider, not the context this manager
        // holds.
        return SharedPrefUtil.getBoolean(AppContextProvider.getContext(), FIRST_USE_WEIGHT_KEY, true);
    }

    public void clearFirstUseWeight() {
        SharedPrefUtil.putBoolean(AppContextProvider.getContext(), FIRST_USE_WEIGHT_KEY, false);
    }

    /**
     * 当前日期是否为空的记录
     *
     * @param calendar
     * @return
     */
    public boolean isEmptyRecord(Calendar calendar) {
        // A null calendar gives false; otherwise the result is true only when getRecordOrEmpty had
        // to build its NO_TIME placeholder.
        return calendar != null &&
                getRecordOrEmpty(calendar).getmCalendar().getTimeInMillis() == NO_TIME;
    }

    public boolean isRecordEnabled(int record) {
        // Returns what CalendarController.deleteUserDatabase reports for the "record" key and this
        // value.
        return CalendarController.getInstance().deleteUserDatabase("record",record);
    }

    /**
     * 清空姨妈期内记录的流量和痛经
     */
    public void resetMenstrualRange(Calendar today, MenstrualModel menstrualModel) {
        if (today == null) {
            // A null today means the current moment.
            today = Calendar.getInstance();
        }
        Calendar end;
        Calendar start = menstrualModel.getStartCalendar();
        // A period with no end date runs up to now.
        if (menstrualModel.getEndCalendar() == null){
            end = Calendar.getInstance();
        }else {
            end = menstrualModel.getEndCalendar();
        }
        LogUtils.logInfoFormatted("getRecordLists"," resetRemoveMenstrualMessage 1");
        List<CalendarRecordModel> recordLists = getRecords();
        int size = recordLists.size();
        // The loop runs over a snapshot because updateRecord removes and re-adds entries in the
        // cached list while it goes.
        List<CalendarRecordModel> tempRecordLists = new ArrayList<>(recordLists);
        for (int i = 0; i < size; i++) {
            CalendarRecordModel thisRecord = tempRecordLists.get(i);
            // Only days with a flow, calc or pain value of 0 or more are looked at. Unlike
            // clearMenstrualRange, symptoms are left as they are.
            if (thisRecord.getmMenstrual() >= 0 || thisRecord.getMenalgiaCalc() >= 0 || thisRecord.getMenalgia() >= 0) {
                // 开始日与today为同一天时，包含开始日
                if (CalendarHelper.isSameDay(today, start)) {
                    if (CalendarHelper.daysBetween(start, thisRecord.getmCalendar()) >= 0 &&
                            CalendarHelper.daysBetween(thisRecord.getmCalendar(), end) >= 0) {
                        LogUtils.logInfoFormatted("CalendarRecordController", "流量被设置为-1");
                            thisRecord.setmMenstrual(-1);
                            thisRecord.getmDysmenorrhea().clear();
                            updateRecord(thisRecord);
                    }
                } else {
                    // 判断是否包含在该范围内
                    if ((CalendarHelper.daysBetween(start, thisRecord.getmCalendar()) > 0) && (CalendarHelper.daysBetween(thisRecord.getmCalendar(), end) >= 0)) {
                        LogUtils.logInfoFormatted("CalendarRecordController", "流量被设置为-1");
                            thisRecord.setmMenstrual(-1);
                            thisRecord.getmDysmenorrhea().clear();
                            updateRecord(thisRecord);
                    }
                }
            }

        }
    }

    // The record queries under the names the calendar's screens and managers call.

    public List<CalendarRecordModel> getAllRecords() {
        return getRecords();
    }

    public List<CalendarRecordModel> getRecordList() {
        return getRecords();
    }

    public List<CalendarRecordModel> getRecordModels() {
        return getRecords();
    }

    public List<CalendarRecordModel> getCalendarRecords() {
        return getRecords();
    }

    public List<CalendarRecordModel> getAllRecordList() {
        return getRecords();
    }

    /** The stored record of that day, or null when the day has none (the weight screen's loaders test for null). */
    public CalendarRecordModel getRecord(Calendar calendar) {
        int index = getRecordIndex(calendar);
        return index > -1 ? getRecords().get(index) : null;
    }

    public CalendarRecordModel getRecordModel(Calendar calendar) {
        // Unlike getRecord, this never returns null: a missing day gives a new traced record.
        return getOrCreateRecord(calendar);
    }

    public CalendarRecordModel findRecord(Calendar calendar) {
        // Same as getRecordModel: a cached record or a new traced one, never null.
        return getOrCreateRecord(calendar);
    }

    public void saveRecord(CalendarRecordModel record) {
        // Adds, replaces or deletes the day, then syncs it, all through updateRecord.
        updateRecord(record);
    }

    public boolean isRecordEmpty(Calendar calendar) {
        return isEmptyRecord(calendar);
    }

    /** The day records; the love analysis keeps those with love entries. */
    public List<CalendarRecordModel> getLoveAnalysisList() {
        return getRecords();
    }

    public List<LoveModel> getLoveList(Calendar calendar) {
        return getLoveModelsOfMonth(calendar);
    }

    public List<LoveModel> getLoveRecords(Calendar calendar) {
        return getLoveModelsOfMonth(calendar);
    }

    public List<CalendarRecordModel> getMoodDiaryRecords() {
        return getMoodDiaryRecordsDesc();
    }

    public List<CalendarRecordModel> getBabyDiaryRecords() {
        return getBabyRecordsDesc();
    }

    public List<CalendarRecordModel> getMenstrualRecords() {
        // Reads the database, not the cache.
        return getStoredRecords();
    }

    public List<CalendarRecordModel> getDysmenorrheaRecords() {
        // Reads the database's menalgia records, not the cache.
        return getSavedRecords();
    }

    /**
     * The period days from start to end changed: their flow and pain marks are cleared.
     */
    public void refreshMenstrualRecords(Calendar start, Calendar end) {
        clearMenstrualRange(start, end);
    }

    /**
     * The period was removed: the flow and pain marks of its days are cleared.
     */
    public void removeMenstrualRecords(Calendar today, MenstrualModel model) {
        resetMenstrualRange(today, model);
    }

    public CalendarRecordModel getLatestRecord(boolean create) {
        // create only excludes today from the weight search.
        return getRecordForToday(create);
    }

    /**
     * The start of the newest recorded period, or null when none is recorded.
     */
    public Calendar getLatestMenstrualStart() {
        return CalendarController.getInstance().getCalendarManager().getFirstStartCalendar();
    }

    public CalendarRecordModel getLastRecord(boolean create) {
        // The same search as getLatestRecord: the latest record with a weight, skipping today when
        // create is true.
        return getRecordForToday(create);
    }
}
