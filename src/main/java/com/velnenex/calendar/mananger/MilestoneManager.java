/*
 * Stores milestone models in a table reached through the record database's ORM helper and
 * exchanges them with the server. Construction builds that helper and a separate milestone
 * database, then copies every row of the latter into the table when a full query of the table
 * returns nothing. Saved rows are read back by level, by an is_sync value of 0, or all together.
 * Unsynced rows are uploaded as one JSON array, and markAllSynced writes 1 into is_sync. Database
 * and network errors are printed and become empty lists, 0 or null results.
 */
package com.velnenex.calendar.mananger;

import android.content.Context;

import com.oblatia.sdk.common.http.FormRequestBody;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonRequestBody;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.velnenex.calendar.api.ApiUrl;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.db.CalendarOrmHelper;
import com.velnenex.calendar.db.DbQuery;
import com.velnenex.calendar.db.MilestoneDatabase;
import com.velnenex.calendar.db.QueryConditions;
import com.velnenex.calendar.db.RecordDatabase;
import com.velnenex.calendar.model.MilestoneModel;
import com.velnenex.period.base.http.ApiResponse;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Milestone data manager: local storage and sync with the server.
 */
@Singleton
public class MilestoneManager extends CalendarBaseManager {

    private RecordDatabase openHelper;
    private CalendarOrmHelper dao;
    private MilestoneDatabase milestoneDb;

    @Inject
    public MilestoneManager(Context mContext) {
        super(mContext);
        // The record database is built on the application context rather than the injected one,
        // and its helper supplies the ORM helper that every query below goes through.
        openHelper = new RecordDatabase(AppContextHolder.getAppContext(), null);
        dao = ((RecordDatabase.RecordDatabaseHelper) openHelper.getSQLiteOpenUpdateHelper()).getTableHelper();
        // Read only by migrateMilestones, as the source for the copy.
        milestoneDb = new MilestoneDatabase(mContext, "milestone.db");

        // Must run after dao is assigned, since getAllMilestones queries it. A failed query also
        // yields an empty list, which likewise triggers the copy.
        if (this.getAllMilestones().size() == 0) {
            this.migrateMilestones();
        }
    }

    /**
     * Saves each model from the "milestone" table of the older database through dao, one save per
     * row. It relies on the constructor's empty check to avoid copying twice.
     */
    private void migrateMilestones() {
        List<MilestoneModel> list = milestoneDb.queryAll("milestone");
        for (MilestoneModel m : list) {
            dao.save(m);
        }
    }

    /**
     * Returns the id of the first row whose level column equals level. It returns 0 when nothing
     * matches or the query throws.
     */
    public int getMilestoneIdByLevel(int level) {
        List<MilestoneModel> list = new ArrayList<>();
        QueryConditions lastCondition = new QueryConditions();
        lastCondition.add("level", String.valueOf(level), "=");
        try {
            list = dao.queryList(MilestoneModel.class, lastCondition, null, false, 0, 0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list.size() > 0) {
            return list.get(0).getId();
        } else {
            return 0;
        }
    }

    /**
     * Sends the milestone request with an empty form body. Every exception is caught and printed,
     * so callers receive null on any failure.
     */
    public HttpResult<ApiResponse> fetchRemoteMilestones() {
        Map<String, String> params = new HashMap<>();
        HttpResult<ApiResponse> result = null;
        try {
            result = requestWithinParseJson(new HttpHelper(), ApiUrl.babyMilestone.getUrl(), ApiUrl.babyMilestone.getMethod(), new FormRequestBody(params), ApiResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Selects rows with is_sync = 0. The result is an empty list when nothing matches or the query
     * fails.
     */
    public List<MilestoneModel> getUnsyncedMilestones() {
        List<MilestoneModel> list = new ArrayList<>();
        QueryConditions lastCondition = new QueryConditions();
        lastCondition.add("is_sync", "0", "=");
        try {
            list = dao.queryList(MilestoneModel.class, lastCondition, null, false, 0, 0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<MilestoneModel> getAllMilestones() {
        List<MilestoneModel> list = new ArrayList<>();
        DbQuery query = new DbQuery();
        query.add("", "true");
        try {
            list = dao.queryList(MilestoneModel.class, null, query, false, 0, 0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * After this, the is_sync = 0 condition in getUnsyncedMilestones no longer matches the updated
     * rows.
     */
    public void markAllSynced() {
        dao.updateColumn(MilestoneModel.class, "is_sync", String.valueOf(1));
    }

    public void saveMilestone(MilestoneModel milestoneModel) {
        dao.save(milestoneModel);
    }

    /**
     * Each model becomes an object with timeline_id, post_date, picture and content, and the array
     * is posted to the record endpoint. It does not touch is_sync, and it returns null when the
     * request fails.
     */
    public HttpResult<ApiResponse> uploadMilestones(HttpHelper httpHelper, List<MilestoneModel> unsyncedMilestones) {
        HttpResult<ApiResponse> result = null;
        JSONArray jsonArray = new JSONArray();
        try {
            for (MilestoneModel milestoneModel : unsyncedMilestones) {
                JSONObject jsb = new JSONObject();
                jsb.put("timeline_id", milestoneModel.getTimeline_id());
                jsb.put("post_date", milestoneModel.getPost_date());
                jsb.put("picture", milestoneModel.getPicture());
                jsb.put("content", milestoneModel.getContent());
                jsonArray.put(jsb);
            }
        } catch (JSONException e) {
            // A JSON error ends the loop, and objects added before it are still sent.
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        JsonRequestBody formBody = new JsonRequestBody(jsonArray.toString(), params);
        try {
            // Only HttpException, ParseException and IOException are caught here. Other runtime
            // exceptions propagate, unlike fetchRemoteMilestones, which catches Exception.
            result = requestWithinParseJson(httpHelper, ApiUrl.babyMilestoneRecord.getUrl(), ApiUrl.babyMilestoneRecord.getMethod(), formBody, ApiResponse.class);
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
