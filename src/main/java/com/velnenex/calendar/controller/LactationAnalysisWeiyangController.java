/*
 * Turns the manager's feeding groups into chart columns, x-axis labels and a time-of-day axis for
 * a scrollable day chart. setUpChart runs configure, which fetches merged groups and raw groups,
 * builds three parallel column lists, and then sizes the time axis. The sum and date accessors
 * read the values list by column position, so setUpChart must run before them. With fewer than
 * five records, padding columns centre the data and scrolling is turned off.
 */
package com.velnenex.calendar.controller;

import com.oblatia.app.common.util.CalendarDateUtil;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.mananger.LactationManager;
import com.velnenex.calendar.model.LactationWeiyangModel;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.period.base.controller.SyController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class LactationAnalysisWeiyangController extends SyController {
    public static final String EMPTY_LABEL = "  ";
    public static final String TAG = "LactationAnalysisWeiyangController";
    /**
     * Filled by the inject adapter; configure and isRecordEmpty call it, so it must be injected
     * before setUpChart.
     */
    @Inject
    LactationManager mLactationAnalysisManager;
    private boolean scrollEnabled = true;
    private List<String> xAxisLabel;
    private List<List<LactationWeiyangModel>> values;
    private List<List<LactationWeiyangModel>> recordColumns;
    private List<String> timeLabels;
    private boolean has3AmLabel = false;
    private boolean has0AmLabel = false;
    /**
     * Default axis span of 1080 minutes; adjustAxisRange widens it to 1260 or 1440.
     */
    private int endMinute = 18 * 60;
    private int startHour = 6;
    private float scrollOffset;
    private List<List<LactationWeiyangModel>> dataList;
    private List<List<LactationWeiyangModel>> recordList;

    // Extends the time axis down to 3:00 or 0:00 when a group starts that early
    private void adjustAxisRange(List<List<LactationWeiyangModel>> groups) {
        // Only the first entry of each merged group is checked. Flags and ranges are only ever
        // widened, so a second setUpChart keeps an earlier widening. Example: a group starting at
        // 02:30 gives hour 2, which sets startHour 0, endMinute 1440 and both flags, and stops the
        // loop.
        for(List<LactationWeiyangModel> group: groups){
            if(group.size() <= 0){
                continue;
            }
            LactationWeiyangModel model = group.get(0);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(model.getCalendar());
            if(c.get(Calendar.HOUR_OF_DAY) < 6){
                endMinute = 21 * 60;
                startHour = 3;
                has3AmLabel = true;
                if(c.get(Calendar.HOUR_OF_DAY) < 3){
                    endMinute = 24 * 60;
                    startHour = 0;
                    has0AmLabel = true;
                    break;
                }
            }
        }
    }

    private void buildTimeLabels(){
        // The axis range has to be adjusted before the labels are built, because the 3:00 and 0:00
        // labels depend on the flags it sets.
        adjustAxisRange(recordList);
        timeLabels = new ArrayList();
        // Labels run top-down from 24:00, and the extra early-hour labels are appended at the
        // bottom.
        timeLabels.add("24:00");
        timeLabels.add("21:00");
        timeLabels.add("18:00");
        timeLabels.add("15:00");
        timeLabels.add("12:00");
        timeLabels.add("9:00");
        timeLabels.add("6:00");
        if(has3AmLabel) {
            timeLabels.add("3:00");
        }
        if(has0AmLabel) {
            timeLabels.add("0:00");
        }
    }

    private void configure() {
        recordList = mLactationAnalysisManager.getMergedWeiyangGroups();
        dataList = mLactationAnalysisManager.getWeiyangGroups();
        // setupXAxisLabel and buildTimeLabels both read recordList, so the two fetches must come
        // first.
        setupXAxisLabel();
        buildTimeLabels();
    }

    private String formatCalendarLabel(long time) {
        Calendar lastFeedPingyangDate = Calendar.getInstance();
        lastFeedPingyangDate.setTimeInMillis(time);

        // Calendar.MONTH is zero-based, so 5 March gives "3/5" followed by a newline and either "
        // 今天 " for today or the day label from DateUtils.
        int monthOfYear = lastFeedPingyangDate.get(Calendar.MONTH);
        int dayOfMonth = lastFeedPingyangDate.get(Calendar.DAY_OF_MONTH);
        String text = CalendarDateUtil.isSameDay(Calendar.getInstance(), lastFeedPingyangDate) ? " 今天 " : DateUtils.getDayLabel(lastFeedPingyangDate);
        return (monthOfYear + 1) + "/" + dayOfMonth + "\n"+text;
    }

    private void setupXAxisLabel() {
        try {
            long startTime = System.currentTimeMillis();
            // A single shared empty list is used for every padding column.
            ArrayList<LactationWeiyangModel> EMPTY_ENTRY = new ArrayList();
            xAxisLabel = new ArrayList<String>();
            recordColumns = new ArrayList<List<LactationWeiyangModel>>();
            values = new ArrayList<List<LactationWeiyangModel>>();
            xAxisLabel.clear();
            // Example with 2 records: scrollOffset is 2*0.5+2.5=3.5, and there are 5 leading
            // empties, 2 record columns and 4 trailing empties, 11 columns in all.
            if (recordList.size() < 5) {
                // scrollEnabled is only ever set false here and is never set back to true.
                scrollEnabled = false;
                scrollOffset = recordList.size() * 0.5f + 2.5f;
                // Few records: pad with empty columns on both sides
                for (int i =0; i < 5; i++) {
                    xAxisLabel.add(EMPTY_LABEL);
                    recordColumns.add(EMPTY_ENTRY);
                    values.add(EMPTY_ENTRY);
                }
                for (int i = 0; i < recordList.size(); i++) {
                    xAxisLabel.add(formatCalendarLabel(recordList.get(i).get(0).getCalendar()));
                    recordColumns.add(recordList.get(i));
                    // dataList is indexed in step with recordList, so merged group i and raw group
                    // i share a column.
                    values.add(dataList.get(i));

                }
                for (int i = 0; i < 11 - (recordList.size() + 5); i++) {
                    xAxisLabel.add(EMPTY_LABEL);
                    recordColumns.add(EMPTY_ENTRY);
                    values.add(EMPTY_ENTRY);
                }
            } else {
                for (int i = 0; i < recordList.size(); i++) {
                    xAxisLabel.add(formatCalendarLabel(recordList.get(i).get(0).getCalendar()));
                    recordColumns.add(recordList.get(i));
                    values.add(dataList.get(i));

                }
            }
            long endTime = System.currentTimeMillis();
            LogUtils.logDebugFormatted(TAG, "setupXAxisLabel() use " + (endTime - startTime) +" milliseconds!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The position counts padding columns as well, and a padding column sums to 0 because its list
     * is empty.
     */
    public int sumQinweiMinute(int position) {
        int qinweiMinuteAmount = 0;
        List<LactationWeiyangModel> group = values.get(position);
        for (LactationWeiyangModel model : group) {
            qinweiMinuteAmount += model.getQinweiMinute();
        }
        return qinweiMinuteAmount;
    }

    public int sumNaifenDose(int position) {
        int naifenAmount = 0;
        List<LactationWeiyangModel> group = values.get(position);
        for (LactationWeiyangModel model : group) {
            naifenAmount += model.getPingweiNaifenDose();
        }
        return naifenAmount;
    }

    public int sumMuruDose(int position) {
        int muruAmount = 0;
        List<LactationWeiyangModel> group = values.get(position);
        for (LactationWeiyangModel model : group) {
            muruAmount += model.getPingweiMuruDose();
        }
        return muruAmount;
    }

    /**
     * The position must be a record column, because padding lists are empty and get(0) would fail
     * on them.
     */
    public String formatDate(int position) {
        List<LactationWeiyangModel> group = values.get(position);
        return DateUtils.format(group.get(0).getCalendar(), "M月d日");
    }

    public boolean getScrollEnabled() {
        return scrollEnabled;
    }

    public float getScrollOffset() {
        return scrollOffset;
    }

    public List<List<LactationWeiyangModel>> getValues() {
        return values;
    }

    public void setUpChart() {
        configure();
    }

    public boolean isRecordEmpty() {
        // This asks the manager directly instead of using the cached lists, so it works before
        // setUpChart.
        return mLactationAnalysisManager.getWeiyangGroups().size() == 0;
    }

    /**
     * Returns 1080, 1260 or 1440, depending on the earliest group start found.
     */
    public int getEndMinute() {
        return endMinute;
    }
}
