/*
 * Stores one recorded exception as a Room entity: a type code, a time, a label, a description, a
 * reason, stack text and extra info, plus the id that the DAO reads and writes. getValues flattens
 * these fields into an array in a fixed order, and it calls clearData first.
 */
package com.oblatia.common.apm.db.exception;

import androidx.room.Entity;
import androidx.room.Ignore;

import com.oblatia.common.apm.core.Proguard;
import com.oblatia.common.apm.db.MetricsBaseBean;

import java.util.ArrayList;

@Entity
@Proguard
public class ExceptionBean extends MetricsBaseBean {
    /**
     * Zero is also the initial value of type, so a bean whose type was never set reports this
     * code.
     */
    public static final int DEFAULT_CODE = 0;
    // 异常类型
    public int type = DEFAULT_CODE;
    // 异常时间
    public long timestamp = 0;
    // 异常标签
    public String label = "";
    // 异常描述
    public String desc = "";
    // 异常reason
    public String reason = "";
    // exception堆栈
    public String stack = "";
    public String extraInfo = "";

    @Ignore
    public ExceptionBean(String label) {
        this.label = label;
    }

    public ExceptionBean() {
    }

    /**
     * The array holds type, timestamp, label, desc, reason, stack and extraInfo in that order and
     * leaves out id; callers that read by position depend on this order.
     */
    @Override
    public Object[] getValues() {
        ArrayList<Object> arrayList = new ArrayList<>();
        clearData();
        arrayList.add(this.type);
        arrayList.add(this.timestamp);
        arrayList.add(this.label);
        arrayList.add(this.desc);
        arrayList.add(this.reason);
        arrayList.add(this.stack);
        arrayList.add(this.extraInfo);

        Object[] objects = new Object[arrayList.size()];
        arrayList.toArray(objects);
        return objects;
    }

    @Override
    protected void clearData() {

    }

    @Override
    public String toString() {
        return String.format("错误label：%s", this.label);
    }
}
