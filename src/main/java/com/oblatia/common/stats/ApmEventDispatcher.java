/*
 * Writes ApmEvent records into ApmDatabase, either on a dedicated background thread named
 * "apm-thread" or synchronously on the caller's thread. onEvent and postMapEvent queue a
 * RecordInsertTask or MapInsertTask on that thread's Handler, so inserts run one at a time in
 * posting order. Both tasks reach the database through this dispatcher's context field.
 */
package com.oblatia.common.stats;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.oblatia.common.new_apm.db.ApmDatabase;
import com.oblatia.common.new_apm.db.ApmEvent;
import com.oblatia.sdk.core.LogUtils;

import java.util.HashMap;

public class ApmEventDispatcher {
    private Handler handler;
    /**
     * Package-visible so the insert tasks can open the database with it.
     */
    Context context;
    private HandlerThread handlerThread;

    public ApmEventDispatcher(Context context) {
        try {
            this.context = context;
            if (handlerThread == null) {
                handlerThread = new HandlerThread("apm-thread");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEvent(ApmEvent record) {
        if (record == null) {
            return;
        }
        // Null records are dropped; all others are inserted later on the background thread.
        handler.post(new RecordInsertTask(this, record));
    }

    /**
     * 主线程入库
     */
    public void onEventOnMainThread(ApmEvent record) {
        if (record == null) {
            return;
        }
        try {
            // Runs the insert on whatever thread calls this, blocking it until the write finishes.
            ApmDatabase.getInstance(context).getDao().insert(record);
            LogUtils.logErrorFormatted("ApmTag", "插入数据成功：" + record.type);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logErrorFormatted("ApmTag", "插入数据失败");
        }
    }


    public void postMapEvent(String tableName, HashMap<String, Object> values) {
        if (tableName == null) {
            return;
        }
        // The table name becomes the event type, and the map is turned into JSON only when the
        // task runs.
        handler.post(new MapInsertTask(this, tableName, values));
    }
}
