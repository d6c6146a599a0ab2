/*
 * Process-wide singleton that runs knowledge work through SyController. loadKnowledgeList submits
 * a network task that fetches the list and posts the result on the default EventBus.
 * saveReadRecord submits a local task that stores one read record. Both tasks reach dataManager
 * through this single instance.
 */
package com.velnenex.calendar.activity.knowledgedata;

import android.content.Context;

import com.velnenex.calendar.activity.knowledge.model.KnowledgeReadDo;
import com.velnenex.calendar.event.BaseResult;
import com.oblatia.framework.context.AppContextProvider;
import com.velnenex.period.base.controller.SyController;

import org.greenrobot.eventbus.EventBus;

public class KnowledgeController extends SyController {

    /**
     * The application context is taken when the instance is built, and dataManager is built from
     * it.
     */
    private Context context = AppContextProvider.getContext();
    KnowledgeDataManager dataManager = new KnowledgeDataManager(context);

    private static KnowledgeController instance;

    /**
     * The instance is created on the first call; the second null check inside the class lock keeps
     * two racing threads from both constructing one.
     */
    public static KnowledgeController getInstance() {
        if (instance == null) {
            synchronized (KnowledgeController.class) {
                if (instance == null) {
                    instance = new KnowledgeController();
                }
            }
        }
        return instance;
    }

    private KnowledgeController() {

    }

    /**
     * 加载指定模式下的数据
     * @param mode
     */
    public void loadKnowledgeList(int mode) {
        // The mode is passed unchanged to the request's mode parameter.
        submitNetworkTask("knowledge-list-request", new KnowledgeListTask(this,mode));
    }

    /**
     * 保存阅读记录
     * @param mdo
     */
    public void saveReadRecord(KnowledgeReadDo mdo) {
        submitLocalTask("MenstrualKnowlegeController_insertRead",new KnowledgeInsertTask(this,mdo));
    }

    /**
     * 交给EventBus去抛出这个事件
     * @param event
     */
    void postEvent(BaseResult event) {
        // Results reach only subscribers registered on the default EventBus.
        EventBus.getDefault().post(event);
    }

}
