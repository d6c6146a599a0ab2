/*
 * Base chart controller that lays out subclass-supplied stacked columns with axis labels.
 * Subclasses implement getRecordList; setUpChart fetches it and builds the parallel xAxisLabel and
 * values lists. Fewer than eight records are padded to fifteen columns and scrolling is turned
 * off.
 */
package com.velnenex.calendar.controller;

import android.support.annotation.NonNull;

import com.oblatia.app.common.util.CalendarDateUtil;
import com.velnenex.calendar.mananger.LactationManager;
import com.velnenex.calendar.model.StackedColumnModel;
import com.velnenex.period.base.controller.SyController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public abstract class LactationBaseController extends SyController {
    public static final String EMPTY_LABEL = "  ";
    public static final int COLUMN_COUNT_PER_SCREEN = 8;
    @Inject
    LactationManager mLactationAnalysisManager;
    protected boolean isScrollEnabled = true;
    protected float scrollOffset;
    protected List<StackedColumnModel> values;
    protected List<String> xAxisLabel;
    private List<StackedColumnModel> recordList;

    protected abstract List<StackedColumnModel> getRecordList();

    private void configure() {
        recordList = getRecordList();
        setupXAxisLabel();
    }

    /**
     * Example: index 1 for today gives "1\n 今天 ", index 1 for 5 March gives "1\n3/5", and index 2
     * gives "2\n".
     */
    private String formatAxisLabel(long time, int index) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);

        int monthOfYear = c.get(Calendar.MONTH);
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        String text = CalendarDateUtil.isSameDay(Calendar.getInstance(), c) ? " 今天 " : (monthOfYear + 1) + "/" + dayOfMonth;
        return index + "\n" + (index == 1 ? text : "");
    }

    private void setupXAxisLabel() {
        long startTime = System.currentTimeMillis();
        // One shared empty model instance fills every padding column.
        StackedColumnModel EMPTY_ENTRY = new StackedColumnModel();
        xAxisLabel = new ArrayList<>();
        values = new ArrayList<>();

        if (recordList.size() < COLUMN_COUNT_PER_SCREEN) {
            isScrollEnabled = false;
            // Example with 3 records: scrollOffset is 3*0.5+3=4.5, and there are 7 leading
            // empties, 3 records and 5 trailing empties, 15 in all.
            scrollOffset = recordList.size() * 0.5f + (COLUMN_COUNT_PER_SCREEN / 2.f - 1);
            // Few records: pad with empty columns on both sides
            for (int i =0; i < COLUMN_COUNT_PER_SCREEN - 1; i++) {
                xAxisLabel.add(EMPTY_LABEL);
                values.add(EMPTY_ENTRY);
            }
            for (int i = 0; i < recordList.size(); i++) {
                xAxisLabel.add(formatAxisLabel(recordList.get(i).getCalendar(), recordList.get(i).getIndex()));
                values.add(recordList.get(i));

            }
            for (int i = 0; i < 15 - (recordList.size() + COLUMN_COUNT_PER_SCREEN - 1); i++) {
                xAxisLabel.add(EMPTY_LABEL);
                values.add(EMPTY_ENTRY);
            }
        } else {
            // With eight or more records there is no padding, and isScrollEnabled keeps its prior
            // value.
            for (int i = 0; i < recordList.size(); i++) {
                xAxisLabel.add(formatAxisLabel(recordList.get(i).getCalendar(), recordList.get(i).getIndex()));
                values.add(recordList.get(i));
            }
        }
        long endTime = System.currentTimeMillis();
    }

    public boolean getScrollEnabled() {
        return isScrollEnabled;
    }
    public float getScrollOffset() {
        return scrollOffset;
    }
    @NonNull
    public List<StackedColumnModel> getValues() {
        return values;
    }

    /**
     * getValues and the axis labels are empty until this has run at least once.
     */
    protected void setUpChart() {
        configure();
    }
}
