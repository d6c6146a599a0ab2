/*
 * Common contract for trace-change trees: composites group child components in a map, leaves carry
 * one key, value and timestamp, and isLeafData tells callers which structural methods actually
 * work.
 */
package com.velnenex.calendar.db.trace;

import java.util.Map;

/**
 *该类是采用组合模式
 * 组合模式（Composite Pattern），又叫部分整体模式，是用于把一组相似的对象当作一个单一的对象。组合模式依据树形结构来组合对象，用来表示部分以及整体层次。
 * 这种类型的设计模式属于结构型模式，它创建了对象组的树形结构。
 * <p>
 * 跟踪数据组件
 * <p>
 * {@code TraceDataComposite} 组合模型
 *
 */
public interface TraceDataComponent extends Cloneable {
    void addComposite(TraceDataComponent componet);

    Map<String, TraceDataComponent> getCompositeMap();

    String getData();

    String getKey();

    String getPrimaryKey();

    long getTimestemp();

    boolean isLeafData();

    void removeComposite();

    boolean removeComposite(String componet);

    void setData(String data);

    void setKey(String key);

    void setTimestemp(long timestemp);
}
