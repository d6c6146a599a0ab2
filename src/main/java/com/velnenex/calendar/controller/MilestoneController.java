/*
 * Turns stored milestones into list items and submits milestone network tasks. buildSingleItems
 * reads every milestone from MilestoneManager and maps each to a single item, pairItems folds such
 * items into two-per-row models, and getPosition searches the built list for a time line's head.
 * Writes go through addRecord, which stores locally and then calls postRecord. postRecord and
 * requestMilestoneList do nothing when offline and otherwise hand a task to submitNetworkTask
 * under a fixed name.
 */
package com.velnenex.calendar.controller;

import com.oblatia.sdk.core.NetworkUtils;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.mananger.MilestoneManager;
import com.velnenex.calendar.model.MilestoneDoubleItemModel;
import com.velnenex.calendar.model.MilestoneModel;
import com.velnenex.calendar.model.MilestoneSingleItemModel;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.period.base.controller.SyController;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@SuppressWarnings("all")
public class MilestoneController extends SyController {
    public static final String TAG = MilestoneController.class.getSimpleName();

    @Inject
    MilestoneManager mMilestoneManager;

    /** Posted once the server's milestones are stored (see requestMilestoneList). */
    public static class MilestonesArrived {
    }

    /**
     * Each odd index closes a pair and starts a new one, and a last item at an even index is added
     * alone. Five items give [0,1], [2,3], [4]; an empty input gives an empty list.
     */
    public List<MilestoneDoubleItemModel> pairItems(List<MilestoneSingleItemModel> singleItemList) {

        List<MilestoneDoubleItemModel> list = new ArrayList<MilestoneDoubleItemModel>();
        MilestoneDoubleItemModel doubleModel = new MilestoneDoubleItemModel();
        for (int i = 0; i < singleItemList.size(); i++) {
            doubleModel.addItem(singleItemList.get(i));
            if (i % 2 == 1) {
                list.add(doubleModel);
                doubleModel = new MilestoneDoubleItemModel();
            } else if (i == singleItemList.size() - 1) {
                list.add(doubleModel);
            }
        }
        return list;
    }

    public List<MilestoneSingleItemModel> buildSingleItems() {
        List<MilestoneModel> dblist = mMilestoneManager.getAllMilestones();
        List<MilestoneSingleItemModel> list = new ArrayList<MilestoneSingleItemModel>();
        for (MilestoneModel dbModel : dblist) {
            MilestoneSingleItemModel item = new MilestoneSingleItemModel();
            // Levels of 100 and above map to type 0 and lower levels to type 1: level 250 gives 0
            // and level 42 gives 1.
            item.setType(dbModel.getLevel() >= 100 ? 0 : 1);
            item.setDescription(dbModel.getContent());
            item.setImageUrl(dbModel.getPicture());
            item.setLevel(dbModel.getLevel());
            item.setTimelineId(dbModel.getTimeline_id());
            list.add(item);
        }
        return list;
    }

    /**
     * The place in the list of buildSingleItems of the head of a time line (level timelineId *
     * 100, as countMilestonesByTimeline scales it), 0 when there is none.
     */
    public int getPosition(int timelineId) {
        // The list is rebuilt from the database on every call. A match at index 0 and no match
        // both return 0.
        List<MilestoneSingleItemModel> items = buildSingleItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getLevel() == timelineId * 100) {
                return i;
            }
        }
        return 0;
    }

    public int countMilestonesByTimeline(int timelineId) {
        return mMilestoneManager.getMilestoneIdByLevel(timelineId * 100);
    }

    public void requestMilestoneList() {
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getAppContext())) {
            return;
        }
        RequestMilestoneListTask task = new RequestMilestoneListTask(this);
        submitNetworkTask("get-milestone-list",task);
    }

    public void addRecord(int timeLineId,String postDate,String picture,String content){
        // The post date must follow the "yy-MM-dd" pattern for DateUtils.parseDate. The model is
        // saved before postRecord, so it stays stored locally when the network is down.
        MilestoneModel model = createModel(timeLineId, DateUtils.parseDate(postDate, "yy-MM-dd"), picture, content);
        mMilestoneManager.saveMilestone(model);
        postRecord(model);
    }

    private MilestoneModel createModel(int timeline_id, long post_date, String picture, String content) {
        MilestoneModel model = new MilestoneModel();
        model.setTimeline_id(timeline_id);
        model.setPost_date(post_date);
        model.setPicture(picture);
        model.setContent(content);
        return model;
    }

    public void postRecord(MilestoneModel model){
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getAppContext())) {
            return;
        }
        PostMilestoneTask task = new PostMilestoneTask(this);
        submitNetworkTask("post-milestone-record",task);
    }
}
