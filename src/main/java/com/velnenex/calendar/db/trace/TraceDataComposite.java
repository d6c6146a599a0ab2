/*
 * Groups the recorded field changes of one GetTraceDataModel into a map of child components.
 * Changes are only accepted after setBeginTrace(true), and each accepted change registers this
 * composite with the TraceDataControl singleton. That singleton later walks the tree to build
 * upload JSON and then calls removeComposite to clear it.
 */
package com.velnenex.calendar.db.trace;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 组合模型
 */
public class TraceDataComposite implements TraceDataComponent, Serializable {

    // 处理模型的所有更改状态
    private HashMap<String, TraceDataComponent> alllModelDataChange = new HashMap<>();
    private String key;
    private String data;
    private long timestemp;

    // 标识开始
    private boolean isBeginTrace = false;

    // 当前模型
    private GetTraceDataModel model;

    public TraceDataComposite(GetTraceDataModel model) {
        this.model = model;
    }

    @Override
    public void addComposite(TraceDataComponent componet) {
        if (isBeginTrace) {
            // Registration with TraceDataControl happens on every accepted child, but that class
            // keeps only the first composite registered per model.
            if (componet != null) {
                // Children are keyed by their own key plus this model's primary key, so a second
                // change to the same field for the same primary key replaces the first; e.g. key
                // "a" with primary key "p" is stored under "ap".
                alllModelDataChange.put(componet.getKey() + getPrimaryKey(), componet);
                // 将它加入到集合中
                TraceDataControl.getInstance().addComponent(model, this);
            }
        }
    }

    @Override
    public Map<String, TraceDataComponent> getCompositeMap() {
        return this.alllModelDataChange;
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
        if (model != null) {
            return model.getPrimaryKey();
        } else {
            return "";
        }
    }

    @Override
    public long getTimestemp() {
        return this.timestemp;
    }

    public boolean isBeginTrace() {
        return isBeginTrace;
    }

    @Override
    public void removeComposite() {
        // Each child is cleared first, recursing through nested composites, and then the map
        // itself is emptied.
        Iterator<Map.Entry<String, TraceDataComponent>> it = alllModelDataChange.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, TraceDataComponent> entry = it.next();
            TraceDataComponent traceDataComponent = entry.getValue();
            if (traceDataComponent != null) {
                traceDataComponent.removeComposite();
            }
        }
        alllModelDataChange.clear();
    }

    public void setBeginTrace(boolean isBeginTrace) {
        this.isBeginTrace = isBeginTrace;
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

    public void addComposite(String key, String currentData, String lastData) {
        if (isBeginTrace) {
            // Builds a leaf stamped with the current time and this model's primary key, then
            // stores it through addComposite; nothing happens while tracing is off.
            TraceDataLeaf comp = new TraceDataLeaf();
            comp.setKey(key);
            comp.setData(currentData);
            comp.setTimestemp(System.currentTimeMillis());
            comp.setLastData(lastData);
            comp.setPrimaryKey(getPrimaryKey());
            addComposite(comp);
        }
    }

    /**
     * 删除组件
     */
    @Override
    public boolean removeComposite(String componet) {
        return this.alllModelDataChange.remove(componet) != null;
    }

    @Override
    public boolean isLeafData() {
        return false;
    }

}
