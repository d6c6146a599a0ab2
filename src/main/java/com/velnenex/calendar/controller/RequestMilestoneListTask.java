package com.velnenex.calendar.controller;

import com.alibaba.fastjson.JSON;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.wrapper.task.HttpRunnable;
import com.velnenex.calendar.model.MilestoneModel;
import com.velnenex.period.base.http.ApiResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches the milestones stored on the server and keeps the ones this device lacks (same
 * timeline and day), marked as synced; then tells the milestone screen they have arrived.
 */
class RequestMilestoneListTask extends HttpRunnable {
    final MilestoneController controller;

    RequestMilestoneListTask(MilestoneController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        HttpResult<ApiResponse> result = controller.mMilestoneManager.fetchRemoteMilestones();
        if (result == null || !result.isSuccess() || result.getResult() == null
                || result.getResult().code != 0 || result.getResult().getData() == null) {
            return;
        }
        List<MilestoneModel> remote = JSON.parseArray(result.getResult().getData().toString(), MilestoneModel.class);
        if (remote == null) {
            return;
        }
        List<MilestoneModel> local = controller.mMilestoneManager.getAllMilestones();
        for (MilestoneModel model : remote) {
            boolean known = false;
            for (MilestoneModel m : local) {
                if (m.getTimeline_id() == model.getTimeline_id() && m.getPost_date() == model.getPost_date()) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                model.setIs_sync(1);
                controller.mMilestoneManager.saveMilestone(model);
            }
        }
        EventBus.getDefault().post(new MilestoneController.MilestonesArrived());
    }
}
