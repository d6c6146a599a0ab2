/*
 * Holds one sleep record as start and end values and sorts records by start.
 */
package com.velnenex.calendar.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class SleepingRecordModel implements Serializable, Comparable<SleepingRecordModel> {
    /**
     * 睡眠开始时间
     */
    public long start;
    /**
     * 睡眠结束时间
     */
    public long end;

    public SleepingRecordModel(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public SleepingRecordModel() {
    }

    /**
     * Compares start only, so records with equal starts but different ends rank as equal;
     * comparing rather than subtracting avoids long overflow.
     */
    @Override
    public int compareTo(@NonNull SleepingRecordModel o) {
        if (start < o.start) {
            return -1;
        } else if (start > o.start) {
            return 1;
        }
        return 0;
    }
}
