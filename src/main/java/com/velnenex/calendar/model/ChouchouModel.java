package com.velnenex.calendar.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One stool record of the baby: its time (seconds), colour and shape, with the sync state and the
 * deleted flag that the upload reads.
 */
@DatabaseTable(tableName = "chouchou")
public class ChouchouModel extends BaseOrmliteModel {
    @DatabaseField(id = true)
    private long datetime;
    @DatabaseField
    private int color;
    @DatabaseField
    private int shape;
    /** 0 not synced, 1 synced, 2 deleted but not synced. */
    @DatabaseField
    private int syncStatus;
    @DatabaseField(defaultValue = "0")
    private int is_delete;

    public ChouchouModel() {
    }

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }
}
