/*
 * Holds one day's integer temperature and its timestamp, and at construction turns the timestamp
 * into two month-and-day labels using the default time zone.
 */
package com.oblatia.framework.ui.views.weather;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DayTrendEntry {
    public int temperature;

    public String dateLabel;

    public long timestampMillis;

    public float weightY;
    public float weightX;

    public String shortDate;

    public DayTrendEntry(int temperature, long timestampMillis) {
        this.temperature = temperature;
        this.timestampMillis = timestampMillis;
        dateLabel = formatDate(timestampMillis);
    }

    /**
     * Fills shortDate as a side effect, so the constructor's call is what sets both labels; the
     * value it returns is the one it already stored in dateLabel.
     */
    private String formatDate(long timestampMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        Date date = new Date(timestampMillis);

        dateLabel = sdf.format(date);
        shortDate = new SimpleDateFormat("MM.dd").format(date);
        return dateLabel;
    }

    public int getTemperature() {
        return temperature;
    }

    public long getTimestampMillis() {
        return timestampMillis;
    }

    public String getDateLabel() {
        return dateLabel;
    }
}
