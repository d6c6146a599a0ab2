/*
 * Holds one database-performance sample as a Room entity: database path and size, error code and
 * message, SQL text, execution and start time, and a count. toMetricsArray() flattens these fields
 * for an insert, and toString() summarises the timing.
 */
package com.oblatia.common.apm.db.dbpref;

import androidx.room.Entity;

import com.oblatia.common.apm.core.Proguard;
import com.oblatia.common.apm.db.MetricsBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明  数据库的性能统计
 */
@Entity
@Proguard
public class DbBean extends MetricsBaseBean {


    public DbBean() {
    }

    public String dbPath = "";
    public long dbSize = 0;

    public int errorCode = 0;//错误码
    public String error = "";//错误信息
    public String sql = "";//执行的sql
    public long execTime = 0;//执行sql的时间
    public long startTime = 0;  //执行sql的开始时间
    public int count = 0;       // 统计次数

    /**
     * 按插入列的顺序返回字段值
     */
    @Override
    public Object[] toMetricsArray() {

        // Values follow the table's column order after id, so reordering these adds shifts each
        // value into the wrong column.
        List<Object> metricsListData = new ArrayList<>();
        clearData();
        metricsListData.add(dbPath);

        metricsListData.add(dbSize);
        metricsListData.add(errorCode);
        metricsListData.add(error);
        metricsListData.add(sql);
        metricsListData.add(execTime);
        metricsListData.add(startTime);
        metricsListData.add(count);

        Object[] sqlUlInsertTagStr = new Object[metricsListData.size()];
        metricsListData.toArray(sqlUlInsertTagStr);
        return sqlUlInsertTagStr;
    }

    @Override
    public String toString() {
        // execTime gets an ms suffix; execTime 12 with sql SELECT 1 gives sql 时间：12ms,sql: SELECT
        // 1.
        return String.format("sql 时间：%sms,sql: %s", execTime, sql);
    }

    @Override
    protected void clearData() {}
}
