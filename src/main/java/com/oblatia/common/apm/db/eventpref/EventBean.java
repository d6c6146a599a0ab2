/*
 * Holds one custom event record as a Room entity: an event id, a tag and a count. toMetricsArray()
 * flattens them in column order for an insert, and toString() prints all three.
 */
package com.oblatia.common.apm.db.eventpref;

import androidx.room.Entity;

import com.oblatia.common.apm.core.Proguard;
import com.oblatia.common.apm.db.MetricsBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明  自定义数据
 */
@Entity
@Proguard
public class EventBean extends MetricsBaseBean {
    public EventBean() {
    }

    public String eventId = "";
    public String tag = "";
    public int count;

    /**
     * 按插入列的顺序返回字段值
     */
    @Override
    public Object[] toMetricsArray() {

        // The order eventId, tag, count matches the insert columns after id; changing it misaligns
        // the values.
        List<Object> metricsListData = new ArrayList<>();
        clearData();
        metricsListData.add(eventId);
        metricsListData.add(tag);
        metricsListData.add(count);

        Object[] sqlUlInsertTagStr = new Object[metricsListData.size()];
        metricsListData.toArray(sqlUlInsertTagStr);
        return sqlUlInsertTagStr;
    }

    @Override public String toString() {
        return "自定义事件{" + "eventId='" + eventId + '\'' + ", tag='" + tag + '\'' + ", count='" + count + '\'' + '}';
    }

    @Override
    protected void clearData() {}
}
