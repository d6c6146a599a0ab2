package com.oblatia.common.new_apm.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One APM record waiting for upload: its type ("apm_crash", "apm_anr", "apm_block",
 * "networkMetrics", ...) and its JSON data. actionsKey "actionsArray" marks data that holds a JSON
 * array instead of an object.
 */
@Entity
public class ApmEvent {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String type = "";
    public String data = "";
    public String actionsKey = "";
    public long createTime = System.currentTimeMillis();

    @Override
    public String toString() {
        return "ApmEvent{id=" + id + ", type='" + type + "', data=" + data + "}";
    }
}
