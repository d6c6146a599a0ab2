/*
 * Shared singleton for the community message screens. It records whether the community page is
 * showing and runs local-database work off the UI thread. Deletes remove each community's stored
 * detail rows and, where a delete succeeds, its in-memory entry; they report through a
 * ResultCallback or DeleteMessageEvent. Loading reads one community's rows, drops error messages
 * and posts them as a MsgCommunityDetailEvent.
 */
package com.oblatia.message.ui.community;

import com.oblatia.app.common.support.UserManager;
import com.oblatia.framework.ui.common.ResultCallback;
import com.oblatia.message.MessageController;
import com.oblatia.message.db.MsgCommunityDetailDo;
import com.oblatia.message.db.MsgCommunityDetailTableUtil;
import com.oblatia.message.event.DeleteMessageEvent;
import com.oblatia.message.event.MsgCommunityDelEvent;
import com.oblatia.message.event.MsgCommunityDetailEvent;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.period.base.controller.SyController;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MsgCommunityController extends SyController {

    /**
     * Set by callers through setInCommunityPage and read back through isInCommunityPage; nothing
     * else here uses it.
     */
    private boolean isInPage;

    /**
     * The instance is created when Holder is first loaded, on the first getInstance call, and JVM
     * class initialization makes that creation thread-safe.
     */
    private static class Holder {
        static MsgCommunityController instance = new MsgCommunityController();
    }

    private MsgCommunityController() {
    }

    public static MsgCommunityController getInstance() {
        return Holder.instance;
    }

    public void setInCommunityPage(boolean isInPage) {
        this.isInPage = isInPage;
    }

    public boolean isInCommunityPage() {
        return isInPage;
    }

    /**
     * 删除单个社区DB的消息
     */
    public void deleteCommunityData(MessageAdapterModel model, boolean sendEvent, ResultCallback callBackValue) {
        // Wraps the single model in a list so both paths share one implementation.
        List<MessageAdapterModel> models = new ArrayList<>();
        models.add(model);
        deleteCommunityDatas(models, sendEvent, callBackValue);
    }

    /**
     * 删除社区DB的多个消息
     */
    public void deleteCommunityDatas(List<MessageAdapterModel> models, boolean sendEvent, ResultCallback callBack) {
        ThreadUtil.addTask(UserManager.getInstance().getContext(), "MsgCommunityController_deleteCommunityData", new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                long userId = MessageController.getInstance().getUserId();
                boolean flag = false;
                // flag is overwritten on each pass, so the returned value is the last model's
                // result. For example, A deleted and then B failing gives false; an empty list
                // gives false.
                for (MessageAdapterModel model : models) {
                    int communityId = model.getPublisherId();
                    flag = MsgCommunityDetailTableUtil.getInstance().deleteData(userId, communityId);
                    if (flag) {
                        // The in-memory entry is removed only for communities whose database rows
                        // were deleted.
                        MessageController.getInstance().deleteCommunityOnMainThread(communityId);
                    }
                }

                if (sendEvent) {
                    // Posted from the worker thread before onFinish hands the result to the
                    // callback.
                    EventBus.getDefault().post(new DeleteMessageEvent(null));
                }
                return flag;
            }

            @Override
            public void onFinish(Object resultObj) {
                // A null callback is allowed; the result is then dropped.
                if (callBack != null) {
                    callBack.call(resultObj);
                }
            }
        });
    }

    /**
     * 加载社区的消息
     */
    public void loadMsgCommunityDetail(final int publisherId) {
        // Appending the current time gives each load task a distinct name.
        submitLocalTask("loadMsgCommunityDetail" + System.currentTimeMillis(), new Runnable() {
            @Override
            public void run() {
                long userId = MessageController.getInstance().getUserId();
                List<MsgCommunityDetailDo> detailDos = MsgCommunityDetailTableUtil.getInstance().selectAllData(userId, publisherId);
                List<MsgCommunityDetailModel> list = new ArrayList<>();
                for (MsgCommunityDetailDo detailDo : detailDos) {
                    MsgCommunityDetailModel model = new MsgCommunityDetailModel(detailDo);
                    // Rows whose model reports isErrorMsg are left out.
                    if (!model.isErrorMsg()) {
                        list.add(model);
                    }
                }
                // Posted even when the list is empty, so the page can show its no-data state.
                EventBus.getDefault().post(new MsgCommunityDetailEvent(list));
            }

        });
    }

    /**
     * 将对应社区的数据库信息删除
     */
    public void unCommunityBroadcast(final List<Integer> list) {
        submitLocalTask("MsgCommunityController_unCommunityBroadcast", new Runnable() {
            @Override
            public void run() {
                long userId = MessageController.getInstance().getUserId();
                for (int communityId : list) {
                    boolean flag = MsgCommunityDetailTableUtil.getInstance().deleteData(userId, communityId);
                    if (flag) {
                        MessageController.getInstance().deleteCommunityOnMainThread(communityId);
                    }
                }
                // Both events are posted after the loop, whether or not any delete succeeded.
                EventBus.getDefault().post(new MsgCommunityDelEvent());
                EventBus.getDefault().post(new DeleteMessageEvent(null));
            }
        });
    }
}
