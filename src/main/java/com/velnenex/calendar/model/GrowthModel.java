/*
 * ORMLite row of table growth holding height, weight and head measurements for one calendar value,
 * plus a sync status and a delete flag. The column and key constants name stored columns and keys,
 * and the OPT_ constants match the syncStatus codes described on that field. isToday carries no
 * DatabaseField annotation, so it is not stored.
 */
package com.velnenex.calendar.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "growth")
public class GrowthModel extends BaseOrmliteModel implements Serializable {
    private boolean isToday;
    public final static String COLUMN_DAY = "day";
    public final static String KEY_TIMESTAMP = "growth-timestamp";
    public final static String COLUMN_HIGH = "high";
    public final static String COLUMN_MEDIUM = "medium";
    public final static String COLUMN_LOW = "low";
    public static final int OPT_UNSYNC = 0;
    public static final int OPT_SYNC = 1;
    public static final int OPT_DELETE_UNSYNC = 2;
    public static final int SKIPPED_CALENDAR = -1;
    public static final int UN_DELETE = 0;
    public static final int HAD_DELETE = 1;
    /**
     * Primary key, so the table holds at most one row per calendar value.
     */
    @DatabaseField(id = true)
    private long calendar;
    @DatabaseField
    private double height;
    @DatabaseField
    private double weight;
    @DatabaseField
    private double head;
    @DatabaseField
    private int syncStatus;             // 同步状态: 0:未同步，1已经同步，2删除但未同步
    /**
     * Rows stored without a value read back as 0, which equals UN_DELETE.
     */
    @DatabaseField(defaultValue = "0")
    private int is_delete; // 是否删除

    public long getCalendar() {
        return calendar;
    }

    public void setCalendar(long calendar) {
        this.calendar = calendar;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getHead() {
        return head;
    }

    public void setHead(double head) {
        this.head = head;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    /**
     * Uses exact zero comparisons, so a record with only a weight, such as 3.2, is not empty.
     */
    public boolean isEmpty() {
        return height == 0D && weight == 0D && head == 0D;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public enum Status {LOW, NORMAL, HIGH, NOT_RECORDED}
}
