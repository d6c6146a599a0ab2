/*
 * Stores ChouchouModel rows in the local calendar database, answers date-bounded queries over
 * them, and syncs them with a server. Every display query starts from buildBaseQuery's window and
 * adds its own day or range bounds. All datetimes are Unix seconds, so calendars are divided by
 * 1000 before comparing. findOrdered feeds buildColumnModels for per-day counts, and
 * groupIntoRecords splits a list into day groups that uploadRecords flattens into a JSON array.
 * The three network methods go through requestWithinParseJson and return null on exceptions, while
 * the queries print SQLException and fall back to an empty list.
 */
package com.velnenex.calendar.mananger;

import android.content.Context;

import com.velnenex.calendar.api.ApiEndpoints;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.db.OrderBy;
import com.velnenex.calendar.db.QueryBuilder;
import com.velnenex.calendar.model.ChouchouColumnModel;
import com.velnenex.calendar.model.ChouchouModel;
import com.velnenex.calendar.model.ChouchouRecordModel;
import com.velnenex.calendar.util.CalendarUtil;
import com.velnenex.framework.http.LgDataWrapper;
import com.oblatia.framework.preference.PreferenceStore;
import com.velnenex.sdk.common.http.HttpBody;
import com.velnenex.sdk.common.http.HttpRequest;
import com.oblatia.sdk.common.http.HttpResult;
import com.velnenex.sdk.common.http.MapParams;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.velnenex.sdk.core.StringUtil;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChouchouManager extends CalendarBaseManager {

    @Inject
    public ChouchouManager(Context context) {
        super(context);
    }

    public ChouchouManager(Context context, int n) {
        super(context);
    }

    // Records between the configured start date and now that are not deleted
    private QueryBuilder buildBaseQuery() {
        QueryBuilder queryBuilder = new QueryBuilder();
        // The lower bound is midnight of the start calendar's day and the upper bound is the
        // current second, so future-dated rows never appear in any query built on this. Callers
        // add their own datetime bounds on top of these four conditions.
        queryBuilder.addCondition("datetime", String.valueOf(CalendarUtil.getDayStart(CalendarController.getInstance().getUserSettings().getStartCalendar()).getTimeInMillis() / 1000L), ">=");
        queryBuilder.addCondition("datetime", String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000L), "<=");
        // Rows with syncStatus 2 are exactly what findSynced returns, so those rows and the
        // display queries never overlap.
        queryBuilder.addCondition("syncStatus", String.valueOf(2), "!=");
        queryBuilder.addCondition("is_delete", "0", "=");
        return queryBuilder;
    }

    /**
     * No exception is caught here, unlike the query methods, so anything thrown by save reaches
     * the caller.
     */
    public void saveRecord(long datetime, int color, int shape, int isDelete, int syncStatus) {
        ChouchouModel chouchouModel = new ChouchouModel();
        // Datetime must be in seconds to match the query bounds. It is the record's key, so a save
        // at the same second replaces the stored row.
        chouchouModel.setDatetime(datetime);
        chouchouModel.setColor(color);
        chouchouModel.setShape(shape);
        chouchouModel.setIs_delete(isDelete);
        chouchouModel.setSyncStatus(syncStatus);
        this.getCalendarDb().save(chouchouModel);
    }

    public ChouchouModel findLatest() {
        QueryBuilder queryBuilder = this.buildBaseQuery();
        OrderBy orderBy = new OrderBy();
        orderBy.addOrder("datetime", "false");
        List<ChouchouModel> list = new ArrayList();
        try {
            list = this.getCalendarDb().query(ChouchouModel.class, queryBuilder, orderBy, false, 0L, 0L);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The order flag "false" is the value findOrdered passes when not ascending, so row 0 is
        // the newest record in the window. An empty table or a SQLException (which leaves the list
        // empty) yields null.
        return list.size() > 0 ? list.get(0) : null;
    }

    public List<ChouchouModel> findRecent() {
        QueryBuilder queryBuilder = this.buildBaseQuery();
        Calendar calendar = CalendarUtil.getDayStart(CalendarController.getInstance().getUserSettings().getStartCalendar());
        Calendar calendar2 = Calendar.getInstance();
        // The lower bound is the later of the start day's midnight and one day before now. For
        // example, with a start day of today at 00:00 and now at 15:00, it is today 00:00 rather
        // than yesterday 15:00.
        queryBuilder.addCondition("datetime", String.valueOf(Math.max(calendar.getTimeInMillis(), CalendarUtil.addDays(calendar2, -1).getTime()) / 1000L), ">=");
        queryBuilder.addCondition("datetime", String.valueOf(calendar2.getTimeInMillis() / 1000L), "<=");
        OrderBy orderBy = new OrderBy();
        orderBy.addOrder("datetime", "false");
        List<ChouchouModel> list = new ArrayList();
        try {
            list = this.getCalendarDb().query(ChouchouModel.class, queryBuilder, orderBy, false, 0L, 0L);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<ChouchouModel> findByDay(Calendar calendar) {
        QueryBuilder queryBuilder = this.buildBaseQuery();
        // Both bounds work on clones, so the caller's Calendar is left unchanged.
        Calendar calendar2 = (Calendar)calendar.clone();
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar = (Calendar)calendar.clone();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        // Minute 60 rolls over, in a lenient Calendar, to 00:00 of the next day, giving an
        // exclusive end bound one second after 23:59:59.
        calendar.set(Calendar.MINUTE, 60);
        calendar.set(Calendar.SECOND, 0);
        // "> midnight minus one second" is the same as ">= midnight" in whole seconds.
        // Milliseconds are not cleared, but the division by 1000 truncates them away.
        queryBuilder.addCondition("datetime", String.valueOf(calendar2.getTimeInMillis() / 1000L - 1L), ">");
        queryBuilder.addCondition("datetime", String.valueOf(calendar.getTimeInMillis() / 1000L), "<");
        OrderBy orderBy = new OrderBy();
        orderBy.addOrder("datetime", "false");
        List<ChouchouModel> list = new ArrayList();
        try {
            list = this.getCalendarDb().query(ChouchouModel.class, queryBuilder, orderBy, false, 0L, 0L);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public boolean existsOn(long datetime) {
        QueryBuilder queryBuilder = new QueryBuilder();
        // This matches the exact second, with no start-day or now bound, so it can find rows
        // outside buildBaseQuery's window as long as they are not deleted and not syncStatus 2.
        queryBuilder.addCondition("datetime", String.valueOf(datetime), "=");
        queryBuilder.addCondition("syncStatus", String.valueOf(2), "!=");
        queryBuilder.addCondition("is_delete", "0", "=");
        List<ChouchouModel> list = new ArrayList();
        try {
            list = this.getCalendarDb().query(ChouchouModel.class, queryBuilder, null, false, 0L, 0L);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list.size() != 0;
    }

    public HttpResult<LgDataWrapper> fetchPage(int n) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("page", String.valueOf(n));
        // Only the first page sends the stored timestamp, and only when it is non-empty. Later
        // pages send just their page number.
        if (n == 1) {
            String timestamp = PreferenceStore.getString("bbshit-timestamp");
            if (!StringUtil.isEmpty(timestamp)) {
                hashMap.put("timestamp", timestamp);
            }
        }
        try {
            HttpResult<LgDataWrapper> httpResult = this.requestWithinParseJson(new HttpRequest(), ApiEndpoints.CHOUCHOU_LIST.getUrl(), ApiEndpoints.CHOUCHOU_LIST.getMethod(), new MapParams(hashMap), LgDataWrapper.class);
            return httpResult;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public HttpResult<LgDataWrapper> uploadRecords(HttpRequest httpRequest, List<ChouchouModel> list, String timestamp) {
        new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // groupIntoRecords reverses both the day groups and their contents, so the JSON array
        // holds the input records in reverse order. An ascending input is sent newest first.
        List<ChouchouRecordModel> records = this.groupIntoRecords(list);
        try {
            // A JSONException ends the whole loop, so the body sent holds only the objects added
            // before the failure.
            for (ChouchouRecordModel chouchouRecordModel : records) {
                for (ChouchouModel chouchouModel : chouchouRecordModel.getChouchouList()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("color", chouchouModel.getColor());
                    jsonObject.put("shape", chouchouModel.getShape());
                    jsonObject.put("datetime", chouchouModel.getDatetime());
                    jsonArray.put(jsonObject);
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The timestamp goes into the request's parameter map, separate from the JSON body, and is
        // left out when empty.
        if (!StringUtil.isEmpty(timestamp)) {
            hashMap.put("timestamp", timestamp);
        }
        HttpBody httpBody = new HttpBody(jsonArray.toString(), (Map<String, String>)hashMap);
        try {
            HttpResult<LgDataWrapper> httpResult = this.requestWithinParseJson(httpRequest, ApiEndpoints.CHOUCHOU_UPLOAD.getUrl(), ApiEndpoints.CHOUCHOU_UPLOAD.getMethod(), httpBody, LgDataWrapper.class);
            return httpResult;
        }
        catch (HttpException httpException) {
            httpException.printStackTrace();
            return null;
        }
        catch (ParseException parseException) {
            parseException.printStackTrace();
            return null;
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public HttpResult<LgDataWrapper> requestDelete(HttpRequest httpRequest, long datetime) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The server identifies the record to delete only by its datetime in seconds, the same
        // value existsOn matches locally.
        hashMap.put("datetime", String.valueOf(datetime));
        try {
            HttpResult<LgDataWrapper> httpResult = this.requestWithinParseJson(httpRequest, ApiEndpoints.CHOUCHOU_DELETE.getUrl(), ApiEndpoints.CHOUCHOU_DELETE.getMethod(), new MapParams(hashMap), LgDataWrapper.class);
            return httpResult;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public List<ChouchouModel> findOrdered(boolean bl) {
        QueryBuilder queryBuilder = this.buildBaseQuery();
        queryBuilder.addCondition("datetime", String.valueOf(CalendarUtil.getDayStart(CalendarController.getInstance().getUserSettings().getStartCalendar()).getTimeInMillis() / 1000L), ">=");
        OrderBy orderBy = new OrderBy();
        // The flag becomes the order string directly, so true here is what buildColumnModels
        // relies on for ascending order.
        orderBy.addOrder("datetime", bl ? "true" : "false");
        List<ChouchouModel> list = new ArrayList();
        try {
            list = this.getCalendarDb().query(ChouchouModel.class, queryBuilder, orderBy, false, 0L, 0L);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    // Counts records per day, walking the list in ascending datetime order
    public List<ChouchouColumnModel> buildColumnModels() {
        int n;
        ArrayList<ChouchouColumnModel> arrayList = new ArrayList<ChouchouColumnModel>();
        List<ChouchouModel> list = this.findOrdered(true);
        // A single record gets one column with count 1 here. The next block then builds a second
        // column for it, but its loop never runs, so nothing more is added.
        if (list.size() == 1) {
            ChouchouColumnModel chouchouColumnModel = new ChouchouColumnModel();
            chouchouColumnModel.setCalendar(list.get(0).getDatetime());
            chouchouColumnModel.setCount(1);
            arrayList.add(chouchouColumnModel);
        }
        if (list.size() > 0) {
            // The walk keeps the current column open while records fall before the next midnight
            // of the day being counted. Because the list is ascending, checking only the upper
            // bound is enough.
            long datetime = list.get(0).getDatetime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(1000L * datetime);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            ChouchouColumnModel chouchouColumnModel = new ChouchouColumnModel();
            chouchouColumnModel.setCalendar(list.get(0).getDatetime());
            n = 1;
            for (int i = 1; i < list.size(); ++i) {
                // Example: records at day1 08:00, day1 20:00 and day2 09:00 give the columns (day1
                // 08:00, 2) and (day2 09:00, 1).
                if (list.get(i).getDatetime() < CalendarUtil.addDays(calendar, 1).getTime() / 1000L) {
                    ++n;
                    if (i == list.size() - 1) {
                        // When the list ends inside a day, the column's calendar becomes that
                        // day's last record rather than its first. Columns closed by a later day
                        // keep their first record's datetime.
                        chouchouColumnModel.setCalendar(list.get(i).getDatetime());
                        chouchouColumnModel.setCount(n);
                        arrayList.add(chouchouColumnModel);
                    }
                    continue;
                }
                // A record past the day boundary closes the current column with its count and
                // opens a new one at that record.
                chouchouColumnModel.setCount(n);
                arrayList.add(chouchouColumnModel);
                n = 1;
                chouchouColumnModel = new ChouchouColumnModel();
                chouchouColumnModel.setCalendar(list.get(i).getDatetime());
                if (i == list.size() - 1) {
                    chouchouColumnModel.setCalendar(list.get(i).getDatetime());
                    chouchouColumnModel.setCount(1);
                    arrayList.add(chouchouColumnModel);
                    continue;
                }
                // The day boundary moves to midnight of the new column's day, so gaps of several
                // empty days produce no columns for those days.
                calendar.setTimeInMillis(1000L * chouchouColumnModel.getCalendar());
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                n = 1;
            }
        }
        return arrayList;
    }

    // Groups records by day; both the groups and their contents are returned reversed
    public List<ChouchouRecordModel> groupIntoRecords(List<ChouchouModel> list) {
        int n;
        ArrayList<ChouchouRecordModel> arrayList = new ArrayList<ChouchouRecordModel>();
        // Unlike buildColumnModels, the day walk below starts only at two records. A single record
        // is wrapped here, and an empty list returns an empty result.
        if (list.size() == 1) {
            ChouchouRecordModel chouchouRecordModel = new ChouchouRecordModel();
            chouchouRecordModel.chouchouList.add(list.get(0));
            arrayList.add(chouchouRecordModel);
        }
        if (list.size() > 1) {
            long datetime = list.get(0).getDatetime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(datetime * 1000L);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            ChouchouRecordModel chouchouRecordModel = new ChouchouRecordModel();
            chouchouRecordModel.chouchouList.add(list.get(0));
            for (n = 1; n < list.size(); ++n) {
                // Day splitting compares each record only against the next midnight, so the input
                // must already be in ascending datetime order for the groups to be correct.
                if (list.get(n).getDatetime() < CalendarUtil.addDays(calendar, 1).getTime() / 1000L) {
                    chouchouRecordModel.chouchouList.add(list.get(n));
                    if (n == list.size() - 1) {
                        arrayList.add(chouchouRecordModel);
                    }
                    continue;
                }
                // Reaching a later day closes the current group and starts a new one with this
                // record. The final group is added only when the last index is reached.
                arrayList.add(chouchouRecordModel);
                chouchouRecordModel = new ChouchouRecordModel();
                chouchouRecordModel.chouchouList.add(list.get(n));
                if (n == list.size() - 1) {
                    arrayList.add(chouchouRecordModel);
                    continue;
                }
                calendar.setTimeInMillis(1000L * list.get(n).getDatetime());
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
            }
        }
        // Example: a (day1 08:00), b (day1 20:00) and c (day2 09:00) group as [[a, b], [c]], and
        // after both reversals the result is [[c], [b, a]].
        n = 0;
        while (n < arrayList.size()) {
            Collections.reverse(arrayList.get(n).chouchouList);
            ++n;
        }
        Collections.reverse(arrayList);
        return arrayList;
    }

    public List<ChouchouModel> findUnsynced() {
        QueryBuilder queryBuilder = new QueryBuilder();
        // Only the start-day lower bound applies here. There is no now bound and no is_delete
        // filter, so deleted and future-dated rows with syncStatus 0 are included.
        queryBuilder.addCondition("datetime", String.valueOf(CalendarUtil.getDayStart(CalendarController.getInstance().getUserSettings().getStartCalendar()).getTimeInMillis() / 1000L), ">=");
        queryBuilder.addCondition("syncStatus", String.valueOf(0), "=");
        List<ChouchouModel> list = new ArrayList();
        try {
            list = this.getCalendarDb().query(ChouchouModel.class, queryBuilder, null, false, 0L, 0L);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<ChouchouModel> findSynced() {
        QueryBuilder queryBuilder = new QueryBuilder();
        queryBuilder.addCondition("datetime", String.valueOf(CalendarUtil.getDayStart(CalendarController.getInstance().getUserSettings().getStartCalendar()).getTimeInMillis() / 1000L), ">=");
        // The filters match findUnsynced's but with status 2, the status every buildBaseQuery
        // query excludes.
        queryBuilder.addCondition("syncStatus", String.valueOf(2), "=");
        List<ChouchouModel> list = new ArrayList();
        try {
            list = this.getCalendarDb().query(ChouchouModel.class, queryBuilder, null, false, 0L, 0L);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void saveModel(ChouchouModel chouchouModel) {
        try {
            // Errors from update are printed and swallowed, so the caller cannot tell whether the
            // row changed.
            this.getCalendarDb().update(chouchouModel);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public int countThisWeek() {
        Calendar calendar = CalendarUtil.getDayStart(Calendar.getInstance());
        QueryBuilder queryBuilder = this.buildBaseQuery();
        // Despite the method name, this counts only today. The lower bound is inclusive, so a
        // record stamped exactly at today's midnight is counted.
        queryBuilder.addCondition("datetime", String.valueOf(calendar.getTimeInMillis() / 1000L), ">=");
        // The inherited "<= now" bound still applies, so the count runs from midnight up to the
        // current second.
        queryBuilder.addCondition("datetime", String.valueOf(CalendarUtil.addDays(calendar, 1).getTime() / 1000L), "<");
        List<ChouchouModel> list = new ArrayList();
        try {
            list = this.getCalendarDb().query(ChouchouModel.class, queryBuilder, null, false, 0L, 0L);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list.size();
    }

    public int countYesterday() {
        Calendar calendar = CalendarUtil.getDayStart(Calendar.getInstance());
        QueryBuilder queryBuilder = this.buildBaseQuery();
        // The range covers yesterday's midnight to today's midnight. The base query's start-day
        // bound still applies, so the count is 0 if the start day is today.
        queryBuilder.addCondition("datetime", String.valueOf(CalendarUtil.addDays(calendar, -1).getTime() / 1000L), ">=");
        queryBuilder.addCondition("datetime", String.valueOf(calendar.getTimeInMillis() / 1000L), "<");
        List<ChouchouModel> list = new ArrayList();
        try {
            list = this.getCalendarDb().query(ChouchouModel.class, queryBuilder, null, false, 0L, 0L);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list.size();
    }

    public String getWeekCount() {
        Calendar calendar = CalendarUtil.getDayStart(Calendar.getInstance());
        long l = CalendarUtil.addDays(CalendarUtil.offsetCalendar(calendar, -1), 1).getTime() / 1000L;
        long l2 = CalendarUtil.getDayStart(CalendarController.getInstance().getUserSettings().getStartCalendar()).getTimeInMillis() / 1000L;
        QueryBuilder queryBuilder = this.buildBaseQuery();
        // The lower bound is never earlier than the start day's midnight, and the base query caps
        // the upper bound at now.
        queryBuilder.addCondition("datetime", String.valueOf(Math.max(l, l2)), ">=");
        queryBuilder.addCondition("datetime", String.valueOf(CalendarUtil.addDays(calendar, 1).getTime() / 1000L), "<");
        List<ChouchouModel> list = new ArrayList();
        try {
            list = this.getCalendarDb().query(ChouchouModel.class, queryBuilder, null, false, 0L, 0L);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The count is always divided by 7 and rounded up, even when the start-day clamp shortens
        // the range. For example, 10 records give ceil(1.43) = 2, any count from 1 to 7 gives "1",
        // and none gives "0".
        return String.valueOf((int)Math.ceil((float)list.size() / 7.0f));
    }

    // The queries under the names the stool analysis (ChouchouAnalysisController) calls.

    public List<ChouchouColumnModel> getColumnModels() {
        return buildColumnModels();
    }

    /** Today's records (countThisWeek counts today only). */
    public int getTodayCount() {
        return countThisWeek();
    }

    /** Every record since the start date. */
    public int getTotalCount() {
        // The count goes through findOrdered, so it also excludes rows after now, rows flagged in
        // is_delete and rows with syncStatus 2.
        return findOrdered(false).size();
    }

    public ChouchouModel getLatestModel() {
        return findLatest();
    }

    public List<ChouchouModel> getModelsOfDay(Calendar calendar) {
        return findByDay(calendar);
    }

    public List<ChouchouModel> getModels(boolean ascending) {
        // The flag passes straight through to findOrdered, where true is used for ascending
        // datetime order.
        return findOrdered(ascending);
    }

    /** The daily average of the last week, as getWeekCount gives it. */
    public String getStatusText() {
        return getWeekCount();
    }
}
