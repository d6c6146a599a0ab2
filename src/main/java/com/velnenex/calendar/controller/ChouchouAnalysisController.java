/*
 * Builds bar-chart data for the stored records and exposes counts and a status check from the
 * lazily injected ChouchouManager. setUpChart runs configure and then setupXAxisLabel, which fills
 * the labels, values, scroll flag and scroll offset that the getters return. Those getters return
 * null lists and default numbers until setUpChart has run. Every other method reads the manager
 * directly, so the controller is only usable after injection has set mChouchouManager.
 */
package com.velnenex.calendar.controller;

import android.content.Context;

import com.oblatia.app.common.util.CalendarDateUtil;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.mananger.ChouchouManager;
import com.velnenex.calendar.model.ChouchouColumnModel;
import com.velnenex.calendar.model.ChouchouModel;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.period.base.controller.SyController;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class ChouchouAnalysisController extends SyController {
    public static final String TAG = "ChouchouAnalysisController";

    @Inject
    Lazy<ChouchouManager> mChouchouManager;

    private boolean scrollEnabled;
    private float scrollOffset;
    private List<Float> values;

    private List<String> xAxisLabels;
    private List<ChouchouColumnModel> records;

    public static final String PLACEHOLDER = "  ";

    private Context context;
    /**
     * The id is in epoch seconds, so it is scaled to milliseconds. The label is the time text
     * under "今天" for today, or under month/day otherwise; Calendar.MONTH starts at zero, hence the
     * +1, so a record on 5 March gives "3/5" and a newline before the time.
     */
    private String formatLabel(long id) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(id * 1000);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        String result = DateUtils.getTimeText(c);

        if (CalendarDateUtil.isSameDay(Calendar.getInstance(), c)) {
            result = "今天" + "\n" + result;
        } else {
            result = (month + 1) + "/" + day + "\n" + result;
        }
        return result;
    }

    @Inject
    public ChouchouAnalysisController() {
        // Scrolling stays enabled until setupXAxisLabel decides otherwise.
        scrollEnabled = true;
        context = AppContextHolder.getAppContext();
    }

    private void configure() {
        setupXAxisLabel();
    }


    /**
     * Rebuilds the chart series from the manager's column models, keeping labels and values
     * index-aligned, with one entry per bar.
     */
    private void setupXAxisLabel() {

        long startTime = System.currentTimeMillis();
        records = mChouchouManager.get().getColumnModels();

        xAxisLabels = new ArrayList<>();
        values = new ArrayList<>();

        xAxisLabels.clear();
        values.clear();

        // With fewer than six records, zero-valued placeholder bars pad the chart to 11 slots:
        // five before the records and 6 - n after them. For n = 3 that gives 5 + 3 + 3 bars,
        // scrolling off, and an offset of 3 * 0.5 + 2 = 3.5.
        if (records.size() < 6) {
            scrollEnabled = false;
            scrollOffset = records.size() * 0.5f + 2f;
            for (int i = 0; i < 5; i++) {
                xAxisLabels.add(PLACEHOLDER);
                values.add(0f);
            }

            for (int i = 0; i < records.size(); i++) {
                xAxisLabels.add(formatLabel(records.get(i).getCalendar()));
                values.add((float) records.get(i).getCount());
            }

            for (int i = 0; i < 11 - (5 + records.size()); i++) {
                xAxisLabels.add(PLACEHOLDER);
                values.add(0f);
            }
        } else {
            scrollEnabled = true;
            scrollOffset = (float) (records.size() - 6);
            for (int i = 0; i < records.size(); i++) {
                xAxisLabels.add(formatLabel(records.get(i).getCalendar()));
                values.add((float) records.get(i).getCount());
            }
        }
        // Logs how long the rebuild took, measured from startTime.
        LogUtils.logDebugFormatted(TAG, "setupXAxisLabel() use " + (System.currentTimeMillis() - startTime) + " milliseconds!");
    }

    /**
     * Takes the count from the manager's getTodayCount, while getTodayCount below counts
     * getModels(true) instead.
     */
    public int getRecordCount() {
        return mChouchouManager.get().getTodayCount();
    }

    public List<String> getXAxisLabels() {
        return xAxisLabels;
    }

    public int getTotalCount() {
        return mChouchouManager.get().getTotalCount();
    }

    // False when any record on the latest record's day has a flagged color, shape or color/shape pair
    public boolean isClear() {
        ChouchouModel latest = mChouchouManager.get().getLatestModel();
        // With no record at all the status counts as clear.
        if (latest == null) {
            return true;
        }

        Calendar cal = Calendar.getInstance();
        // The record time is stored in seconds, so it is scaled to milliseconds before every model
        // of that calendar day is loaded.
        cal.setTimeInMillis(latest.getDatetime() * 1000L);
        List<ChouchouModel> list = mChouchouManager.get().getModelsOfDay(cal);

        for (ChouchouModel model : list) {
            int color = model.getColor();
            int shape = model.getShape();
            if (color == 4 || color == 12 || shape == 6 || shape == 12 || shape == 13 || shape == 14) {
                return false;
            }

            if (color == 9 && shape == 11) {
                return false;
            }
            if (color == 5 && shape == 10) {
                return false;
            }
            if (color == 8 && shape == 7) {
                return false;
            }
        }
        return true;
    }


    public ChouchouModel getLatestRecord(){
        return mChouchouManager.get().getLatestModel();
    }


    public int getTodayCount() {
        return mChouchouManager.get().getModels(true).size();
    }

    public boolean getScrollEnabled() {
        return scrollEnabled;
    }

    public float getScrollOffset() {
        return scrollOffset;
    }

    public List<Float> getValues() {
        return values;
    }

    public ChouchouModel getCurrentRecord() {
        return mChouchouManager.get().getLatestModel();
    }

    public void setUpChart() {
        configure();
    }

    public String getStatusText() {
        return mChouchouManager.get().getStatusText();
    }
    /**
     * The number in the text comes from getRecordCount.
     */
    public String getTodaySummary(Context context) {
        return "今日臭臭" + getRecordCount() + "次";
    }

}
