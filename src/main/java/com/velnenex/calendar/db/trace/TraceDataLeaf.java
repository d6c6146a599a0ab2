/*
 * Holds one recorded change: the field key, its new and previous values, the owning primary key
 * and the time it was recorded. Structural methods only log, and getCompositeMap returns null, so
 * code walking a tree checks isLeafData before asking for children, as collectJson does.
 */
package com.velnenex.calendar.db.trace;

import com.oblatia.sdk.core.LogUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * 跟踪数据的叶子节点
 *
 */
public class TraceDataLeaf implements TraceDataComponent, Serializable {

    private String key;
    private String data;
    private long timestemp;
    private String lastData;
    private String primaryKey;

    public String getLastData() {
        return lastData;
    }

    public void setLastData(String lastData) {
        this.lastData = lastData;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    @Override
    public void addComposite(TraceDataComponent componet) {
        // Leaves cannot hold children, so the argument is dropped.
        LogUtils.logDebugFormatted("TraceDataLeaf",
                "TraceDataLeaf Don't save TraceDataComponent");
    }

    @Override
    public Map<String, TraceDataComponent> getCompositeMap() {
        LogUtils.logDebugFormatted("TraceDataLeaf",
                "TraceDataLeaf Don't getCompositeMap");
        return null;
    }

    /**
     * Always reports false, so callers removing by key see nothing removed.
     */
    public boolean removeComposite(String componet) {
        LogUtils.logDebugFormatted("TraceDataLeaf",
                "TraceDataLeaf Don't removeComposite");
        return false;
    }

    @Override
    public boolean isLeafData() {
        return true;
    }

    @Override
    public String getData() {
        return this.data;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public String getPrimaryKey() {
        return primaryKey;
    }

    @Override
    public long getTimestemp() {
        return this.timestemp;
    }

    @Override
    public void removeComposite() {
        LogUtils.logDebugFormatted("TraceDataLeaf",
                "TraceDataLeaf Don't removeComposite");
        // Key, data and timestamp are cleared after upload JSON is built; lastData and primaryKey
        // are kept.
        this.key = null;
        this.data = null;
        this.timestemp = 0;
    }

    @Override
    public void setData(String data) {
        this.data = data;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void setTimestemp(long timestemp) {
        this.timestemp = timestemp;
    }

    @Override
    public TraceDataComponent clone() throws CloneNotSupportedException {
        return (TraceDataComponent) super.clone();
    }

}
