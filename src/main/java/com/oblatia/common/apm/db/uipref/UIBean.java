package com.oblatia.common.apm.db.uipref;

import androidx.room.Entity;

import com.oblatia.common.apm.core.Proguard;
import com.oblatia.common.apm.db.MetricsBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面 UI 性能指标: one page's load time and frame figures.
 */
@Entity
@Proguard
public class UIBean extends MetricsBaseBean {
    public String pageName = "";
    public long startTime = 0;
    public long loadTime = 0;    // 页面加载耗时 ms
    public int frameCount = 0;   // 统计的帧数
    public int dropCount = 0;    // 掉帧数
    public long memory = 0;      // java 堆占用 KB

    @Override
    protected void clearData() {
    }

    /**
     * pageName, startTime, loadTime, frameCount, dropCount, memory: the insert columns after id.
     */
    @Override
    public Object[] toValues() {
        List<Object> list = new ArrayList<>();
        clearData();
        list.add(pageName);
        list.add(startTime);
        list.add(loadTime);
        list.add(frameCount);
        list.add(dropCount);
        list.add(memory);
        Object[] array = new Object[list.size()];
        list.toArray(array);
        return array;
    }

    @Override
    public String toString() {
        return String.format("页面：%s, 加载时间：%sms, 掉帧：%s/%s", pageName, loadTime, dropCount, frameCount);
    }
}
