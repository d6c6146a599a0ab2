/*
 * Offers the choices for recording an entry, answers local queries through the lazily injected
 * ChouchouManager, and queues background tasks for saving, uploading and server requests.
 * saveRecord queues a local save task and posts an EventBus event with the same model. syncRecords
 * optionally requests a page of records, then uploads the unsynced models, then hands each synced
 * model to fetchRecord. All network paths first check connectivity through NetworkUtils and do
 * nothing when offline.
 */
package com.velnenex.calendar.controller;

import com.oblatia.sdk.core.NetworkUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.event.ChouchouEvent;
import com.velnenex.calendar.mananger.ChouchouManager;
import com.velnenex.calendar.model.ChouchouModel;
import com.velnenex.calendar.model.ChouchouRecordModel;
import com.velnenex.calendar.model.ChouchouSelectionModel;
import com.velnenex.period.base.controller.SyController;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ChouchouController extends SyController {
    public static final String TAG = "ChouchouController";

    /**
     * Passed as the type for requestRecords and for the ChouchouManager that fetchRecord builds.
     */
    public static final  int TYPE_DEFAULT = 1;
    @Inject
    Lazy<ChouchouManager> mChouchouManager;

    @Inject
    public ChouchouController(){

    }


    /**
     * Returns a new list on each call with twelve color choices in a fixed order, all sharing the
     * same drawable.
     */
    public List<ChouchouSelectionModel> getColorOptions() {
        List<ChouchouSelectionModel> list = new ArrayList<>();
        list.add(new ChouchouSelectionModel(R.drawable.trans, "黄色"));
        list.add(new ChouchouSelectionModel(R.drawable.trans, "黄绿色"));
        list.add(new ChouchouSelectionModel(R.drawable.trans, "墨绿色"));
        list.add(new ChouchouSelectionModel(R.drawable.trans, "绿褐色"));
        list.add(new ChouchouSelectionModel(R.drawable.trans, "淡黄色"));
        list.add(new ChouchouSelectionModel(R.drawable.trans, "暗褐色"));
        list.add(new ChouchouSelectionModel(R.drawable.trans, "黑色"));
        list.add(new ChouchouSelectionModel(R.drawable.trans, "绿色"));
        list.add(new ChouchouSelectionModel(R.drawable.trans, "灰白色"));
        list.add(new ChouchouSelectionModel(R.drawable.trans, "暗红色"));
        list.add(new ChouchouSelectionModel(R.drawable.trans, "红色"));
        list.add(new ChouchouSelectionModel(R.drawable.trans, "粉红色"));
        return list;
    }

    /**
     * Returns a new list on each call with fifteen texture choices, each with its own selector
     * drawable.
     */
    public List<ChouchouSelectionModel> getTextureOptions() {
        List<ChouchouSelectionModel> list = new ArrayList<>();
        list.add(new ChouchouSelectionModel(R.drawable.selector_bianbian_hu, "糊状"));
        list.add(new ChouchouSelectionModel(R.drawable.selector_bianbian_ganchou, "干稠"));
        list.add(new ChouchouSelectionModel(R.drawable.selector_bianbian_gao, "膏状"));
        list.add(new ChouchouSelectionModel(R.drawable.selector_bianbian_fen, "粉状"));
        list.add(new ChouchouSelectionModel(R.drawable.selector_bianbian_naiban, "奶瓣"));
        list.add(new ChouchouSelectionModel(R.drawable.selector_bianbian_shuifen, "稀水样"));
        list.add(new ChouchouSelectionModel(R.drawable.selector_bianbian_paomo, "泡沫状"));
        list.add(new ChouchouSelectionModel(R.drawable.selector_bianbian_liti, "泥土状"));
        list.add(new ChouchouSelectionModel(R.drawable.selector_bianbian_yang, "颗粒状"));
        list.add(new ChouchouSelectionModel(R.drawable.selector_bianbian_boyou, "柏油状"));
        list.add(new ChouchouSelectionModel(R.drawable.selector_bianbian_guojiang, "果酱样"));
        list.add(new ChouchouSelectionModel(R.drawable.selector_bianbian_doufu, "豆腐渣"));
        list.add(new ChouchouSelectionModel(R.drawable.selector_bianbian_danhua, "蛋花汤样"));
        list.add(new ChouchouSelectionModel(R.drawable.selector_bianbian_biti, "鼻涕样黏液"));
        list.add(new ChouchouSelectionModel(R.drawable.selector_bianbian_liqing, "黏稠像沥青"));
        return list;
    }

    public List<ChouchouModel> getAllModels() {
        return mChouchouManager.get().findRecent();
    }

    public List<ChouchouRecordModel> getRecordModels(){
        // Takes the ordered list from findOrdered(true) and has the manager group it into record
        // models.
        return mChouchouManager.get().groupIntoRecords(mChouchouManager.get().findOrdered(true));
    }

    public ChouchouModel getLatestModel(){
        return mChouchouManager.get().findLatest();
    }


    /**
     * The event code tells subscribers how the save came about: 1005 when isOnTouch is true, 1004
     * otherwise.
     */
    public void saveRecord(final ChouchouModel chouchouModel, boolean isOnTouch) {
        submitLocalTask("save-chouchou-record", new ChouchouSaveTask(this, chouchouModel));
        if (isOnTouch) {
            EventBus.getDefault().post(new ChouchouEvent(1005, chouchouModel));
        } else {
            EventBus.getDefault().post(new ChouchouEvent(1004, chouchouModel));
        }
    }

    /**
     * The datetime serves as the match key. Only the first matching element is removed, the passed
     * list is changed in place and returned, and it comes back unchanged when nothing matches.
     */
    public List<ChouchouModel> removeRecord(long id, List<ChouchouModel> oldList){
        for (int i = 0; i < oldList.size(); i++){
            if (oldList.get(i).getDatetime() == id){
                oldList.remove(i);
                break;
            }
        }
        return oldList;
    }


    public int countRecords(Calendar day) {
        return mChouchouManager.get().findByDay(day).size();
    }


    /**
     * Builds a fresh ChouchouManager of TYPE_DEFAULT rather than using the injected one, and
     * queues a ChouchouDeleteTask for the model under the same task name that requestRecords uses.
     */
    public void fetchRecord(final ChouchouModel model) {
        if(!NetworkUtils.isNetworkAvailable(AppContextHolder.getAppContext())) {
            return;
        }
        ChouchouManager manager = new ChouchouManager(AppContextHolder.getAppContext(), TYPE_DEFAULT);
        submitNetworkTask("request-chouchou-record", new ChouchouDeleteTask(this, manager, model));
    }


    /**
     * A null model or list returns the list as given. Otherwise the first element with the same
     * datetime is swapped for the new model at the same index, so the order is kept.
     */
    public List<ChouchouModel> replaceRecord(ChouchouModel old, List<ChouchouModel> oldList){
        if (old == null || oldList == null){
            return oldList;
        }
        long id = old.getDatetime();
        for (int i = 0; i < oldList.size(); i++){
            if (oldList.get(i).getDatetime() == id){
                oldList.remove(i);
                oldList.add(i, old);
                break;
            }
        }
        return oldList;
    }

    public List<ChouchouModel> getRecordsOn(Calendar day){
        return mChouchouManager.get().findByDay(day);
    }


    /**
     * Writes the model's datetime, color, shape and delete flag through the manager, with the last
     * argument fixed at 2.
     */
    public void updateRecord(ChouchouModel model){
        mChouchouManager.get().saveRecord(model.getDatetime(), model.getColor(), model.getShape(), model.getIs_delete(), 2);
    }


    /**
     * Each of the three steps checks the network on its own, so offline only the local lookups of
     * unsynced and synced models run.
     */
    public void syncRecords(boolean immediately) {
        if (immediately) {
            requestRecords(TYPE_DEFAULT);
        }
        uploadRecords(mChouchouManager.get().findUnsynced());

        for (ChouchouModel model : mChouchouManager.get().findSynced()) {
            fetchRecord(model);
        }
    }


    public boolean hasRecord(long datetime) {
        return mChouchouManager.get().existsOn(datetime);
    }

    public void requestRecords(int type) {
        if(!NetworkUtils.isNetworkAvailable(AppContextHolder.getAppContext())) {
            return;
        }
        submitNetworkTask("request-chouchou-record", new ChouchouPageFetchTask(this, type));
    }


    /**
     * An empty list returns before the network check; a null list would fail on size().
     */
    public void uploadRecords(List<ChouchouModel> list) {
        if (list.size() == 0 || !NetworkUtils.isNetworkAvailable(AppContextHolder.getAppContext())) {
            return;
        }
        submitNetworkTask("post-chouchou-record", new ChouchouUploadTask(this, list));
    }



    /** Stores the record as deleted and not yet synced (syncStatus 2), so it leaves the lists. */
    public void saveRecord(ChouchouModel chouchouModel) {
        updateRecord(chouchouModel);
    }

    /** Pushes the record's deletion to the server (see fetchRecord); offline it waits for the next sync. */
    public void syncRecord(ChouchouModel chouchouModel) {
        fetchRecord(chouchouModel);
    }
}
