package com.velnenex.calendar.controller;

import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.wrapper.task.HttpRunnable;
import com.velnenex.calendar.model.MilestoneModel;
import com.velnenex.period.base.http.ApiResponse;

import java.util.List;

/**
 * Uploads the milestones not yet on the server; once the server accepts them, the ones sent are
 * marked as synced.
 */
class PostMilestoneTask extends HttpRunnable {
    final MilestoneController controller;

    PostMilestoneTask(MilestoneController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        List<MilestoneModel> unsynced = controller.mMilestoneManager.getUnsyncedMilestones();
        if (unsynced.isEmpty()) {
            return;
        }
        HttpResult<ApiResponse> result = controller.mMilestoneManager.uploadMilestones(new HttpHelper(), unsynced);
        if (result != null && result.isSuccess() && result.getResult() != null && result.getResult().code == 0) {
            for (MilestoneModel model : unsynced) {
                model.setIs_sync(1);
                controller.mMilestoneManager.saveMilestone(model);
            }
        }
    }
}
