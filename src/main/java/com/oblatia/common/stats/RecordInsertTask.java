/*
 * Background task posted by ApmEventDispatcher.onEvent that inserts one prepared ApmEvent into
 * ApmDatabase using the dispatcher's context. It logs success or failure, and errors are not
 * rethrown.
 */
package com.oblatia.common.stats;

import com.oblatia.common.new_apm.db.ApmDatabase;
import com.oblatia.common.new_apm.db.ApmEvent;
import com.oblatia.sdk.core.LogUtils;

class RecordInsertTask implements Runnable {
    final ApmEventDispatcher dispatcher;
    final ApmEvent record;

    RecordInsertTask(ApmEventDispatcher dispatcher, ApmEvent record) {
        this.dispatcher = dispatcher;
        this.record = record;
    }

    @Override
    public void run() {
        try {
            ApmDatabase.getInstance(dispatcher.context).getDao().insert(record);
            LogUtils.logErrorFormatted("ApmTag", "插入数据成功：" + record.type);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logErrorFormatted("ApmTag", "插入数据失败");
        }
    }
}
