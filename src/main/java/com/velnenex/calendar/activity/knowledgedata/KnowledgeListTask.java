/*
 * Network task that fetches the knowledge list for its mode and collects read ids from the local
 * store. It posts both as a KnowledgeListResult with code 1000.
 */
package com.velnenex.calendar.activity.knowledgedata;

import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.wrapper.task.HttpRunnable;
import com.velnenex.calendar.activity.knowledge.model.KnowledgePregnancyModel;
import com.velnenex.calendar.activity.knowledge.model.KnowledgeReadDo;
import com.velnenex.calendar.activity.knowledgedata.result.KnowledgeListResult;

import java.util.HashMap;
import java.util.List;

class KnowledgeListTask extends HttpRunnable {
    final int mode;

    final KnowledgeController controller;

    KnowledgeListTask(KnowledgeController controller, int mode) {
        this.controller = controller;
        this.mode = mode;
    }

    @Override
    public void run() {
        List<KnowledgePregnancyModel> data = null;
        HttpResult<List<KnowledgePregnancyModel>> result = this.controller.dataManager.requestKnowledgeList(new HttpHelper(), mode);
        // A null result or payload leaves data null, and the event is still posted with it.
        if(result!=null&&result.getResult()!=null){
            data = result.getResult();
        }

        List<KnowledgeReadDo> list = this.controller.dataManager.getReadRecords();
        HashMap<Integer, Integer> maps = new HashMap();
        for (KnowledgeReadDo mdo : list) {
            LogUtils.logError("readID=" + mdo.getReadId());
            // Key and value are both the read id, so repeats collapse; ids 3, 3, 7 give {3=3,
            // 7=7}.
            maps.put(mdo.getReadId(), mdo.getReadId());
        }
        controller.postEvent(new KnowledgeListResult(1000, data, maps));
    }
}
