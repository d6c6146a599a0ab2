package com.velnenex.calendar.db.trace;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One change kept for the trace upload: the key of the changed field, its data and when it
 * changed, stored through TraceDataManager.submitModel.
 */
@DatabaseTable(tableName = "trace_data")
public class TraceDataModel {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String key;
    @DatabaseField
    private String data;
    @DatabaseField
    private long timestemp;
}
