/*
 * Keeps sleep intervals inside each day's CalendarRecordModel. The save and remove methods change
 * the day's model at once on the calling thread and then queue a background task that stores it
 * and posts a day event. getSleepingRecords gathers the intervals of all records into one flat
 * list. The single instance is created lazily under a class lock.
 */
package com.velnenex.calendar.controller;

import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.SleepingRecordModel;
import com.velnenex.calendar.util.SleepFormatUtil;
import com.oblatia.sdk.common.task.TaskManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 睡眠记录Controller
 */
public class SleepingRecordController {
    private static final String TAG = "SleepingController";

    private SleepingRecordController() {
    }

    private static SleepingRecordController instance;

    public static SleepingRecordController getInstance() {
        if (instance == null) {
            synchronized (SleepingRecordController.class) {
                if (instance == null) {
                    instance = new SleepingRecordController();
                }
            }
        }
        return instance;
    }

    /**
     * 保存睡眠记录
     *
     * @param calendar 数据表中对应的日期
     * @param start    睡眠记录开始日期时间
     * @param end      睡眠记录结束日期时间
     * @param position 要替换的记录位置
     */
    public void saveSleepingRecord(final Calendar calendar, Calendar start, Calendar end, int position) {
        if (calendar == null || start == null || end == null)
            return;

        // formatTime runs on the passed-in start and end objects before their millis are read.
        SleepFormatUtil.formatTime(start);
        SleepFormatUtil.formatTime(end);

        final CalendarRecordModel model = CalendarController.getInstance().getCycleManager().getOrCreateRecord(calendar);
        if (model == null) return;

        if (model.getSleepingRecordModels() == null) {
            model.setSleepingRecordModels(new ArrayList<SleepingRecordModel>());
        } else {
            // A position inside the list replaces that interval, and any other position appends a
            // new one. For example, with two intervals, position 1 removes the second before
            // adding, while position 2 or -1 removes nothing, so the list holds three intervals
            // before formatRecords. When the list was null, the position is ignored.
            if (position >= 0 && position <= model.getSleepingRecordModels().size() - 1) {
                model.getSleepingRecordModels().remove(position);
            }
        }

        model.getSleepingRecordModels().add(new SleepingRecordModel(start.getTimeInMillis(), end.getTimeInMillis()));
        // The list is replaced by whatever formatRecords returns. Positions used in later calls
        // refer to that list.
        model.setSleepingRecordModels(SleepFormatUtil.formatRecords(model.getSleepingRecordModels()));

        TaskManager.getInstance().submitTask("save-sleeping-record", new SaveSleepingRecordTask(this, model, calendar));
    }


    public void removeSleepingRecord(Calendar calendar, int position) {
        if (calendar == null)
            return;

        final CalendarRecordModel model = CalendarController.getInstance().getCycleManager().getOrCreateRecord(calendar);
        // Does nothing if the day has no sleep record. An out-of-range position removes nothing,
        // but the save is still queued.
        if (model == null || !model.hasSleepingRecord()) return;

        if (position >= 0 && position <= model.getSleepingRecordModels().size() - 1) {
            model.getSleepingRecordModels().remove(position);
        }

        TaskManager.getInstance().submitTask("save-sleeping-record", new SaveSleepingRecordRetryTask(this, model, calendar));
    }


    /**
     * Returns the interval objects themselves, in record order, in a new list. With no records it
     * returns an empty list.
     */
    public List<SleepingRecordModel> getSleepingRecords() {
        List<SleepingRecordModel> sleepingRecords = new ArrayList<>();
        List<CalendarRecordModel> records = CalendarController.getInstance().getCycleManager().getRecords();
        if (records != null && records.size() > 0) {
            for (CalendarRecordModel model : records) {
                if (model == null || !model.hasSleepingRecord()) continue;

                sleepingRecords.addAll(model.getSleepingRecordModels());
            }
        }
        return sleepingRecords;
    }
}
