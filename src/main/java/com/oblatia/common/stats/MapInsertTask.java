/*
 * Background task posted by ApmEventDispatcher that turns a table name and a map into one ApmEvent
 * row and inserts it into ApmDatabase; failures are logged and dropped.
 */
package com.oblatia.common.stats;

import com.oblatia.common.new_apm.db.ApmDatabase;
import com.oblatia.common.new_apm.db.ApmEvent;
import com.oblatia.sdk.core.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

class MapInsertTask implements Runnable {
    final ApmEventDispatcher dispatcher;
    final String tableName;
    final HashMap values;

    MapInsertTask(ApmEventDispatcher dispatcher, String tableName, HashMap values) {
        this.dispatcher = dispatcher;
        this.tableName = tableName;
        this.values = values;
    }

    @Override
    public void run() {
        try {
            ApmEvent apmEvent = new ApmEvent();
            apmEvent.type = tableName;
            // A null map stores the event with no data.
            if (values != null) {
                JSONObject jsonObject = new JSONObject();
                Set<Map.Entry<String, Object>> entrySet = values.entrySet();
                for (Map.Entry<String, Object> entry : entrySet) {
                    // Every value is stored as text: a map {count=3, flag=null} becomes
                    // {"count":"3","flag":"null"}.
                    jsonObject.put(entry.getKey(), "" + entry.getValue());
                }
                apmEvent.data = jsonObject.toString();
            }

            ApmDatabase.getInstance(dispatcher.context).getDao().insert(apmEvent);
            LogUtils.logErrorFormatted("ApmTag", "插入数据成功：" + apmEvent.type);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logErrorFormatted("ApmTag", "插入数据失败");
        }
    }
}
