/*
 * Builds the data for a seven-column growth chart of height, weight or head size, and relays
 * growth records between local storage and the server. setChartType or resetChartData runs
 * buildChartData, which fetches records around the day held in calendar. It fills parallel lists
 * of x labels, standard high and low band values, raw values and clamped values, and sets
 * maxValue, minValue and maxIndex, which the getters read afterwards. Day indexes counted from the
 * baby's birthday select the standard values. Saving, syncing, uploading and deleting are queued
 * as local or network tasks, and handleGrowthResponse stores server records as synced.
 */
package com.velnenex.calendar.controller;

import com.alibaba.fastjson.JSON;
import com.oblatia.app.common.util.CalendarDateUtil;
import com.oblatia.framework.storage.StaticFileStore;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.mananger.GrowthManager;
import com.velnenex.calendar.model.GrowthHttpModel;
import com.velnenex.calendar.model.GrowthModel;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.period.base.controller.SyController;
import com.velnenex.period.base.http.ApiResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class GrowthController extends SyController {

    public static final String TAG = "GrowthController";
    /**
     * When there are fewer records than this, projected days pad the chart up to this many
     * columns.
     */
    public static final int POINT_COUNT = 7;
    public static final int WEEK_POINT_COUNT = 7;
    public static final int TYPE_HEIGHT = 0;
    public static final int TYPE_WEIGHT = 1;
    public static final int TYPE_HEAD = 2;
    /**
     * The labels and the high and low band lists get one entry per column; values and nValues get
     * one entry per fetched record only.
     */
    private List<String> xLabels;
    private List<Float> values;
    /**
     * nValues holds the record values pulled to one y step outside the band when they fall beyond
     * it, while values keeps them raw.
     */
    private List<Float> nValues;
    private List<Float> highValues;
    private List<Float> lowValues;
    private int chartType;
    /**
     * The day around which records are fetched; it is set through setCalendar2 and truncated to
     * day start on every build.
     */
    private Calendar calendar = Calendar.getInstance();

    @Inject
    GrowthManager mGrowthManager;

    @Inject
    public GrowthController() {
    }

    private String getUnit(int chartType) {
        switch (chartType) {
            case TYPE_HEAD:
            case TYPE_HEIGHT:
                return "cm";
            case TYPE_WEIGHT:
                return "kg";
            default:
                return "cm";
        }
    }

    /**
     * Picks the chart window in days from the age that DateUtils measures from the given birthday:
     * 180 from one year on, otherwise 30 under 3 months, 46 for 3 to 5 months and 60 for 6 to 11
     * months. Any other month count, or an exception from the date helpers, falls back to 30.
     */
    private int getTickInterval(Calendar inCalendar) {

        try {
            if (DateUtils.getPeriod(inCalendar).getYears() != 0) {
                return 180;
            } else {
                int month = DateUtils.getMonthsBetween(inCalendar);
                if (month < 3) {
                    return 30;
                } else if (month >= 3 && month < 6) {
                    return 46;
                } else if (month >= 6 && month <12) {
                    return 60;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 30;
    }

    /**
     * All timestamps here are in seconds. The window from getTickInterval becomes step; for
     * example, 30 days gives 30 * 86400 = 2,592,000, and even 180 days, 15,552,000, stays well
     * inside int range.
     */
    private void buildChartData(int type) {
        long currentTime = System.currentTimeMillis();

        Calendar todayCalendar = DateUtils.toDayStart(Calendar.getInstance());
        Calendar birthEarlyCalendar = DateUtils.toDayStart(CalendarController.getInstance().getBabyManager().getBabyBirthday());
        calendar = DateUtils.toDayStart(calendar);

        // The number of records fetched for the age-based window decides which of the three
        // layouts below is used.
        List<GrowthModel> points = mGrowthManager.getRecordsAround(calendar, getTickInterval(birthEarlyCalendar));
        xLabels = new ArrayList<>();
        values = new ArrayList<>();
        nValues = new ArrayList<>();
        highValues = new ArrayList<>();
        lowValues = new ArrayList<>();
        maxValue = -Float.MAX_VALUE;

        GrowthModel model = new GrowthModel();
        model.setCalendar(todayCalendar.getTimeInMillis() / 1000);
        int step = getTickInterval(birthEarlyCalendar) * 24 * 3600;
        long stepPerPoint;
        long early;
        long xAxisLabel;
        // With no records, seven columns start today and step forward by a sixth of the window, so
        // the last falls one full window after today; a 30-day window spaces them 5 days apart.
        // formatLabel gives the first column its today label and the future ones an empty string,
        // and values stays empty.
        if (points.size() == 0) {
            early = todayCalendar.getTimeInMillis() / 1000;
            step = step / 6;
            for (int idx = 0; idx < WEEK_POINT_COUNT; idx++) {
                xLabels.add(formatLabel(String.valueOf(early + step * idx)));
                float _value = mGrowthManager.getStandardValue(type, getDayIndex((early + step * idx)), "high");
                highValues.add(_value);
                if (_value > maxValue) {
                    maxValue = _value;
                }
                _value = mGrowthManager.getStandardValue(type, getDayIndex((early + step * idx)), "low");
                lowValues.add(_value);
                // minValue is seeded from the first low band value of the pass. maxValue is reset
                // at the start of each build.
                if (idx == 0) {
                    minValue = _value;
                } else {
                    if (_value < minValue) {
                        minValue = _value;
                    }
                }
            }
        } else if (points.size() < 7) {
            for (int idx = 0; idx < points.size(); idx++) {
                xLabels.add(formatLabel(String.valueOf(points.get(idx).getCalendar())));
                float _value = mGrowthManager.getStandardValue(type, getDayIndex(points.get(idx).getCalendar()), "high");
                highValues.add(_value);
                if (_value > maxValue) {
                    maxValue = _value;
                }
                _value = mGrowthManager.getStandardValue(type, getDayIndex(points.get(idx).getCalendar()), "low");
                lowValues.add(_value);
                if (idx == 0) {
                    minValue = _value;
                } else {
                    if (_value < minValue) {
                        minValue = _value;
                    }
                }
            }
            early = DateUtils.getDayStartMillis(points.get(0).getCalendar() * 1000L) / 1000;
            if (points.size() == 1) {
                xAxisLabel = DateUtils.getDayStartMillis(points.get(0).getCalendar() * 1000L) / 1000;
                // A single record offers no spacing to copy, so the gap is a twelfth of the
                // window: 2,592,000 / 2 / 6 = 216,000 seconds, or 2.5 days, for a 30-day window.
                stepPerPoint = step / 2 / 6;
            } else {
                xAxisLabel = DateUtils.getDayStartMillis(points.get(points.size() - 1).getCalendar() * 1000L) / 1000;
                // Otherwise the projected gap copies the average gap between records; for example,
                // three records spanning 10 days give 5 days.
                stepPerPoint = (xAxisLabel - early) / (points.size() - 1);
            }

            // If the missing columns at that gap would run past half a window after the chart's
            // day, the gap shrinks so that the rest of the window, step minus the recorded span,
            // is spread evenly over the missing columns.
            if ((POINT_COUNT - points.size()) * stepPerPoint + xAxisLabel > calendar.getTimeInMillis() / 1000 + step / 2) {
                stepPerPoint = (step - (xAxisLabel - early)) / (POINT_COUNT - points.size());
            }

            // Projected columns start one gap after the last record. minValue needs no seeding
            // here because the record loop above has already set it.
            for (int idx = 0; idx < POINT_COUNT - points.size(); idx++) {
                xLabels.add(formatLabel(String.valueOf(xAxisLabel + (idx + 1) * stepPerPoint)));
                float _value = mGrowthManager.getStandardValue(type, getDayIndex((xAxisLabel + (idx + 1) * stepPerPoint)), "high");
                highValues.add(_value);
                if (_value > maxValue) {
                    maxValue = _value;
                }
                _value = mGrowthManager.getStandardValue(type, getDayIndex((xAxisLabel + (idx + 1) * stepPerPoint)), "low");
                lowValues.add(_value);
                if (_value < minValue) {
                    minValue = _value;
                }
            }
        } else {
            for (int idx = 0; idx < points.size(); idx++) {
                xLabels.add(formatLabel(String.valueOf(points.get(idx).getCalendar())));
                float _value = mGrowthManager.getStandardValue(type, getDayIndex(points.get(idx).getCalendar()), "high");
                highValues.add(_value);
                if (_value > maxValue) {
                    maxValue = _value;
                }
                _value = mGrowthManager.getStandardValue(type, getDayIndex(points.get(idx).getCalendar()), "low");
                lowValues.add(_value);
                if (idx == 0) {
                    minValue = _value;
                } else {
                    if (_value < minValue) {
                        minValue = _value;
                    }
                }
            }
        }
        // The y step is a quarter of the band's full range; a band from 60 to 80 gives 5.
        float step_y = (maxValue - minValue) / 4;
        setYAxisStep(step_y);

        // For an unknown chart type each record contributes 0.
        for (GrowthModel _pt : points) {
            double value = 0d;

            switch (type) {
                case TYPE_HEAD:
                    value = _pt.getHead();
                    break;
                case TYPE_HEIGHT:
                    value = _pt.getHeight();
                    break;
                case TYPE_WEIGHT:
                    value = _pt.getWeight();
                    break;
                default:
                    value = 0d;
            }
            values.add((float) value);
            // Zero means no measurement and is kept as it is. Other values outside the band are
            // pinned one y step beyond it; with a 60 to 80 band and a step of 5, 90 becomes 85 and
            // 50 becomes 55.
            if(value != 0){
                if (value > maxValue) {
                    value = maxValue + step_y;
                } else if (value < minValue) {
                    value = minValue - step_y;
                }
            }
            nValues.add((float) value);
        }

        // The >= comparison lets the last of several equal maxima win. With no records, maxIndex
        // keeps whatever value it already had.
        if (values.size() > 0) {
            maxIndex = 0;
            for (int idx = 0; idx < values.size(); idx++) {
                if (values.get(idx) >= values.get(maxIndex)) {
                    maxIndex = idx;
                }
            }
        }

        LogUtils.logDebugFormatted(TAG, "setupXAxisLabel() use " + (System.currentTimeMillis() - currentTime) + " milliseconds!");

    }

    private void setYAxisStep(float step_y) {
    }

    /**
     * Stays -1 until a build sees at least one record.
     */
    private int maxIndex = -1;
    /**
     * These two hold the upper and lower standard band bounds over the columns of the last build,
     * not the bounds of the recorded values.
     */
    private float maxValue;
    private float minValue;

    public float getMaxValue() {
        return maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public void saveGrowthInfo(final long calendar, final String height, final String weight, final String headSize) {
        submitLocalTask("save-growth-info", new SaveGrowthRecordTask(this, calendar, height, weight, headSize));
    }

    public void saveGrowthInfoLocal(final long calendar, final String height, final String weight, final String headSize) {
        submitLocalTask("save-growth-info", new SaveGrowthInfoLocalTask(this, calendar, height, weight, headSize));
    }

    /**
     * Converts a time in seconds to a day count that starts at 1 on the birthday. A record 10 days
     * after the birthday's midnight gives 864,000,000 / 86,400,000 + 1 = 11, which is the index
     * used to look up standard band values.
     */
    public static int getDayIndex(long calendar) {
        Calendar earlyCalendar = CalendarController.getInstance().getBabyManager().getBabyBirthday();
        earlyCalendar.set(Calendar.HOUR_OF_DAY, 0);
        earlyCalendar.set(Calendar.MINUTE, 0);
        earlyCalendar.set(Calendar.SECOND, 0);
        Calendar _calendar = Calendar.getInstance();
        _calendar.setTimeInMillis(calendar * 1000);
        long intervalDays = (_calendar.getTimeInMillis() - earlyCalendar.getTimeInMillis()) / (24 * 3600 * 1000L);
        return (int) (intervalDays + 1);
    }

    final GrowthModel createGrowthModel(long calendar, double height, double weight, double head, int is_delete) {
        GrowthModel model = new GrowthModel();
        model.setCalendar(calendar);
        model.setHeight(height);
        model.setWeight(weight);
        model.setHead(head);
        model.setIs_delete(is_delete);

        return model;
    }

    /**
     * The last entered weight, height and head size persist as strings in StaticFileStore under
     * fixed keys outside any group.
     */
    public String getLastWeight() {
        return StaticFileStore.getStringNoGroup("last_record_baby_weight");
    }

    public void setLastWeight(String lastWeight) {
        StaticFileStore.putStringNoGroup("last_record_baby_weight", lastWeight);
    }

    public String getLastHeight() {
        return StaticFileStore.getStringNoGroup("last_record_baby_height");
    }

    public void setLastHeight(String lastWeight) {
        StaticFileStore.putStringNoGroup("last_record_baby_height", lastWeight);
    }

    public String getLastHeadSize() {
        return StaticFileStore.getStringNoGroup("last_record_baby_headSize");
    }

    public void setLastHeadSize(String lastWeight) {
        StaticFileStore.putStringNoGroup("last_record_baby_headSize", lastWeight);
    }

    /**
     * Turns a seconds timestamp string into an axis label: the current day gives 今天, earlier days
     * give month/day with Calendar's zero-based month shifted by one (5 March gives 3/5), and
     * later days give an empty string. A non-numeric string makes Long.parseLong throw.
     */
    public String formatLabel(String raw) {
        Calendar currentCal = Calendar.getInstance();
        Calendar recordCal = Calendar.getInstance();
        recordCal.setTimeInMillis(Long.parseLong(raw) * 1000);
        if (CalendarDateUtil.isSameDay(currentCal, recordCal)) {
            return "今天";
        }
        return recordCal.before(currentCal) ? (recordCal.get(Calendar.MONTH) + 1) + "/" + recordCal.get(Calendar.DATE) : "";
    }

    /**
     * Only stores the day; the chart is not rebuilt until setChartType or resetChartData runs.
     */
    public void setCalendar2(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * These lists are null until the first build, and each build swaps in new instances.
     */
    public List<String> getXLabels() {
        return xLabels;
    }

    public List<GrowthModel> getGrowthRecords() {
        return mGrowthManager.getAllRecords();
    }

    public List<Float> getValues() {
        return values;
    }

    /**
     * Without a network the request is dropped rather than queued; uploads and deletes below
     * behave the same way.
     */
    public void syncGrowthRecords() {
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getAppContext()))
            return;
        submitNetworkTask("request-growth-record", new SyncGrowthRecordsTask(this));
    }

    /**
     * An empty list submits nothing; otherwise the whole list goes to one batch task.
     */
    public void postGrowthRecords(final List<GrowthModel> records) {
        if (records.size() == 0) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getAppContext()))
            return;
        submitNetworkTask("post-growth-record", new GrowthBatchSyncRunnable(this, records));
    }

    private void deleteGrowthRecord(GrowthModel record) {
        if (record == null)
            return;

        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getAppContext()))
            return;
        // Each record gets its own network task.
        submitNetworkTask("delete-growth-record", new GrowthSyncRunnable(this, record));
    }

    /**
     * 处理同步结果
     */
    private void handleGrowthResponse(HttpResult<ApiResponse> result) {

        int index = 0;

        // The response data is read as a JSON array. Each entry's yy-MM-dd post_date becomes
        // seconds, its measurements are copied, and it is saved with sync status 1.
        for (GrowthHttpModel _m : JSON.parseArray(result.getResult().getData().toString(), GrowthHttpModel.class)) {
            GrowthModel model = new GrowthModel();
            model.setCalendar(DateUtils.parseDate(_m.getPost_date(), "yy-MM-dd") / 1000);
            model.setHeight(_m.data.getHeight());
            model.setWeight(_m.data.getWeight());
            model.setHead(_m.data.getHead());
            model.setIs_delete(_m.getIs_delete());
            model.setSyncStatus(1);
            mGrowthManager.save(model);

            // Only the first entry's update_at is stored as growth-timestamp; an empty array
            // leaves the stored value unchanged.
            if (index == 0) {
                StaticFileStore.putStringNoGroup("growth-timestamp", _m.getUpdate_at());
                index += 1;
            }
        }

    }

    /**
     * The rebuild runs synchronously on the calling thread, so the getters reflect the new type as
     * soon as this returns.
     */
    public void setChartType(int type) {
        chartType = type;
        refreshChart(type);
    }

    public GrowthModel getGrowthModel(Calendar calendar) {
        return mGrowthManager.getRecordForDay(calendar);
    }

    public boolean hasGrowthRecord(long time) {
        return mGrowthManager.hasRecordOnDay(time);
    }

    private void refreshChart(int type) {
        buildChartData(type);
    }

    /**
     * @param isNeedSyn 是否需要先同步查询
     */
    public void reload(boolean isNeedSyn) {
        // Each step here only queues a network task, and each is skipped when no network is
        // available.
        if (isNeedSyn) {
            syncGrowthRecords();
        }

        // Records from getUnsyncedRecords go up in one batch, and then each record from
        // getSyncedRecords gets its own delete task.
        postGrowthRecords(mGrowthManager.getUnsyncedRecords());

        // sync delete to remote server
        for (GrowthModel m : mGrowthManager.getSyncedRecords()) {
            deleteGrowthRecord(m);
        }
    }

    /**
     * 重置图表
     */
    public void resetChartData(int type) {
        // A previous build is required, because these lists are null before one; the rebuild that
        // follows replaces them anyway.
        xLabels.clear();
        values.clear();
        highValues.clear();
        lowValues.clear();
        setChartType(type);
    }

    /**
     * Saves the records a growth response carries (synced) and keeps its newest update time as
     * the sync timestamp.
     */
    void refreshAllCache(HttpResult<ApiResponse> result) {
        handleGrowthResponse(result);
    }
}
