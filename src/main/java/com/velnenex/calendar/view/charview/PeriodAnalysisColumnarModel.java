package com.velnenex.calendar.view.charview;

/**
 * One column of the period analysis table: the cycle's start label, its cycle length and period
 * length in days, and whether it is the cycle still running.
 */
public class PeriodAnalysisColumnarModel {
    private String time;
    private int cycleDay;
    private int periodDay;
    private boolean starting;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCycleDay() {
        return cycleDay;
    }

    public void setCycleDay(int cycleDay) {
        this.cycleDay = cycleDay;
    }

    public int getPeriodDay() {
        return periodDay;
    }

    public void setPeriodDay(int periodDay) {
        this.periodDay = periodDay;
    }

    public boolean isStarting() {
        return starting;
    }

    public void setStarting(boolean starting) {
        this.starting = starting;
    }
}
