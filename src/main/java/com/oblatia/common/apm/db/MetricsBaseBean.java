package com.oblatia.common.apm.db;

import androidx.room.PrimaryKey;

/**
 * Base of every APM table row: the auto-generated id and the row's values in insert-column order
 * (without the id). Each bean overrides one of the value getters; the others hand on to it.
 */
public abstract class MetricsBaseBean {
    /**
     * 0 until the row is inserted; the insert adapters turn 0 into NULL so SQLite assigns the id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * Normalises the fields before their values are read.
     */
    protected abstract void clearData();

    public Object[] toValues() {
        return new Object[0];
    }

    public Object[] toMetricsArray() {
        return toValues();
    }

    public Object[] getValues() {
        return toMetricsArray();
    }
}
