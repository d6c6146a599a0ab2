/*
 * Reads and writes a child's growth measurements (height, weight, head size) in the calendar
 * record database. It compares the latest measurement with per-day standard bounds held in a
 * separate baby_standard.db, and builds the lists a chart and a nearby-dates view show. Record
 * times are kept in the calendar column as seconds since the epoch, so every bound built here
 * divides milliseconds by 1000. Most reads combine buildDateRangeCondition, which spans the
 * birthday's day start to today's day start, with applyActiveFilter, which drops rows with
 * syncStatus 2 or is_delete 1. The status getters take the newest record through getAllRecords and
 * getLatestModel, then get the bounds for the child's age in days from getStandardValue, and the
 * upload, fetch and delete calls return the base class's parsed HTTP result, or null when the
 * request throws.
 */
package com.velnenex.calendar.mananger;

import android.content.Context;

import com.oblatia.app.common.util.CalendarDateUtil;
import com.oblatia.framework.storage.StaticFileStore;
import com.oblatia.sdk.common.http.FormRequestBody;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonRequestBody;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.api.ApiUrl;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.db.DbQuery;
import com.velnenex.calendar.db.QueryConditions;
import com.velnenex.calendar.db.StandardDbHelper;
import com.velnenex.calendar.model.GrowthModel;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.period.base.http.ApiResponse;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the methods that build conditions, getSyncedRecords, getUnsyncedRecords and
 * deleteRecordsOnDay are the only ones that leave out applyActiveFilter, so they also match rows
 * marked deleted.
 */
public class GrowthManager extends CalendarBaseManager {
  /**
   * Opened on baby_standard.db, separate from the record database that getDao returns; only
   * getStandardValue reads it.
   */
  private StandardDbHelper dbHelper;
  /**
   * Sent as the timestamp parameter by uploadRecords and fetchRecords when nothing is stored under
   * growth-timestamp.
   */
  private static final String DEFAULT_DATE="1970-01-01";

    @Inject
    public GrowthManager(Context context) {
        super(context);
        dbHelper = new StandardDbHelper(context, "baby_standard.db");
    }

    /**
     * 创建 calendar>=起始日零点, calendar<=今天零点 的条件
     *
     * @return
     */
    private QueryConditions buildDateRangeCondition() {
        // The lower bound is the day start of the birthday from the reminder manager, in seconds,
        // so records dated before birth never match.
        final String TODAY_STAMP = String.valueOf(DateUtils.getDayStart(CalendarController.getInstance().getReminderManager().getBirthday()).getTimeInMillis() / 1000);
        QueryConditions q = new QueryConditions();
        q.add("calendar", TODAY_STAMP, ">=");
        // The upper bound is today's day start, not now, and is inclusive, so a record stamped
        // later today, such as at 09:00, falls outside this range.
        final String NOW_STAMP = String.valueOf(DateUtils.getDayStart(Calendar.getInstance()).getTimeInMillis() / 1000);
        q.add("calendar", NOW_STAMP, "<=");
        return q;
    }

    /**
     * Returns active records strictly before the current moment, so unlike getAllRecords it
     * includes records stamped later today and has no birthday lower bound.
     */
    private List<GrowthModel> getPastRecords() {
        List<GrowthModel> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        final String TODAY_STAMP = String.valueOf((calendar.getTimeInMillis()) / 1000);
        QueryConditions q = new QueryConditions();
        q.add("calendar", TODAY_STAMP, "<");
        applyActiveFilter(q);

        DbQuery query = new DbQuery();
        // Flag "true" is the order getRecordsAround also uses, where the tail of its
        // earlier-records list holds the records closest to the chosen time.
        query.orderBy("calendar", "true");

        try {
            // An SQLException is printed and the empty list created above is returned instead.
            list = getDao().query(GrowthModel.class, q, query, false, 0, 0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void save(GrowthModel m) {
        // Writes through getDao with no date check, so a record outside the birthday-to-today
        // window can be saved but will not come back from the ranged reads.
        getDao().insertOrUpdate(m);
    }

    /**
     * The timestamp is in seconds. The day window is added on top of the birthday-to-today range,
     * so a day before birth or after today gives false, and for today only a record stamped
     * exactly at midnight matches.
     */
    public boolean hasRecordOnDay(long timestamp) {
        QueryConditions q = buildDateRangeCondition();

        Calendar day = Calendar.getInstance();
        // Converted to milliseconds before taking the local day start, e.g. 1700000000 becomes
        // 1700000000000.
        day.setTimeInMillis(timestamp * 1000);
        day = DateUtils.getDayStart(day);
        final Calendar DAY_START = day;
        // The exclusive upper bound is the next day's start, so a record at 23:59:59 still counts
        // for this day.
        final Calendar NEXT_DAY_START = DateUtils.addDays(day, 1);
        q.add("calendar", String.valueOf(DAY_START.getTimeInMillis() / 1000), ">=");
        q.add("calendar", String.valueOf(NEXT_DAY_START.getTimeInMillis() / 1000), "<");
        applyActiveFilter(q);

        List<GrowthModel> list = new ArrayList<>();
        try {
            list = getDao().query(GrowthModel.class, q, null, false, 0, 0);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // True when any active record falls in the window; a query error leaves the list empty and
        // gives false.
        return list.size() !=0;
    }

    /**
     * 从历史记录中找出今天的非空记录, 没有则返回null
     *
     * @param pastRecords
     * @return
     */
    public GrowthModel findTodayModel(List<GrowthModel> pastRecords) {
        // TODAY is taken once, so every record is compared against the same moment.
        final Calendar TODAY = Calendar.getInstance();
        GrowthModel m = null;

        // The first non-empty record of today in list order wins; null is returned when none
        // matches or the list is empty.
        for (GrowthModel r : pastRecords) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(r.getCalendar() * 1000);

            // isSameDay compares calendar days, so the time of day is ignored.
            if (CalendarDateUtil.isSameDay(day, TODAY)) { // 是今天的记录
                if (!r.isEmpty()) { // if 不是空的
                    m = r;
                    break;
                }
            }
        }
        return m;
    }

    /**
     * 最近的一次测量
     *
     * @return
     */
    public double getLatestHeight() {
         // The records are loaded only to test for emptiness, and getLatestModel loads them again.
         // A result of 0 means no record in range and is what getHeightStatus treats as not
         // recorded.
         List<GrowthModel> list = getAllRecords();
        double height = list.size() == 0 ? 0 : getLatestModel().getHeight();
        return height;
    }

    /**
     * The placeholder carries calendar -1 so callers can tell it from a stored record; it is
     * returned when no record lies between the birthday and today's midnight.
     */
    public GrowthModel getLatestModel() {
        GrowthModel latestModel = new GrowthModel();
        latestModel.setCalendar(-1);

        List<GrowthModel> list = getAllRecords();
        // getAllRecords sorts with flag "false", and index 0 is taken as the latest record in
        // range.
        latestModel = list.size() == 0 ? latestModel : list.get(0);
        return latestModel;
    }

    /**
     * 最近的一次测量
     *
     * @return
     */
    public double getLatestWeight() {
         List<GrowthModel> list = getAllRecords();
         double weight = list.size() == 0 ? 0 : getLatestModel().getWeight();
        return weight;
    }

    /**
     * 最近的一次测量
     *
     * @return
     */
    public GrowthModel.Status getHeadStatus() {
        // A result of 0 covers both no record and a latest record whose head field is 0, even if
        // an earlier record has a head value, since only the newest record is read.
        double head = getLatestHead();
        if (head == 0) {
            return GrowthModel.Status.NOT_RECORDED;
        }
        CalendarController controller=CalendarController.getInstance();
        final Calendar BIRTHDAY =controller.getReminderManager().getBirthday();
        Calendar recordDay = Calendar.getInstance();
        // Age is counted from the birthday to the latest record's day, not to today.
        recordDay.setTimeInMillis(getLatestModel().getCalendar() * 1000);
        int DAY=DateUtils.getDaysBetween(BIRTHDAY, recordDay);

        // Type 2 selects head size. The bounds are inclusive for NORMAL: with low 42 and high 47,
        // both 42 and 47 are NORMAL, 41.9 is LOW and 47.1 is HIGH.
        float max = getStandardValue(2, DAY, "high");
        float min = getStandardValue(2, DAY, "low");

        if (head < min) {
            return GrowthModel.Status.LOW;
        }else if (head > max) {
            return GrowthModel.Status.HIGH;
        }else  {
            return GrowthModel.Status.NORMAL;
        }
    }

    /**
     * 最近的一次测量
     *
     * @return
     */
    public GrowthModel.Status getHeightStatus() {
        // Same steps as getHeadStatus; a latest record with height 0 reads as NOT_RECORDED.
        double height = getLatestHeight();
        if (height ==0) {
            return GrowthModel.Status.NOT_RECORDED;
        }
        CalendarController controller=CalendarController.getInstance();
        final Calendar BIRTHDAY =controller.getReminderManager().getBirthday();
        Calendar recordDay = Calendar.getInstance();
        recordDay.setTimeInMillis(getLatestModel().getCalendar() * 1000);
        int DAY=DateUtils.getDaysBetween(BIRTHDAY, recordDay);

        // Type 0 reads the height standard, whose day is clamped at 2430.
        float max = getStandardValue(0, DAY, "high");
        float min = getStandardValue(0, DAY, "low");

        if (height < min) {
            return GrowthModel.Status.LOW;
        }else if (height > max) {
            return GrowthModel.Status.HIGH;
        }else  {
            return GrowthModel.Status.NORMAL;
        }
    }

    /**
     * 最近的一次测量
     *
     * @return
     */
    public GrowthModel.Status getWeightStatus() {
        // Same steps with type 1, whose bounds come from the weight standard.
        double weight = getLatestWeight();
        if (weight == 0) {
            return GrowthModel.Status.NOT_RECORDED;
        }
        CalendarController controller=CalendarController.getInstance();
        final Calendar BIRTHDAY =controller.getReminderManager().getBirthday();
        Calendar recordDay = Calendar.getInstance();
        recordDay.setTimeInMillis(getLatestModel().getCalendar() * 1000);
        int DAY=DateUtils.getDaysBetween(BIRTHDAY, recordDay);

        float max = getStandardValue(1, DAY, "high");
        float min = getStandardValue(1, DAY, "low");

        if (weight < min) {
            return GrowthModel.Status.LOW;
        }else if (weight > max) {
            return GrowthModel.Status.HIGH;
        }else  {
            return GrowthModel.Status.NORMAL;
        }
    }

    /**
     * 获取所有记录 (calendar>=起始日零点, calendar<=今天零点)
     *
     * @return
     */
    public List<GrowthModel> getAllRecords() {
        // Covers the birthday's day start through today's day start, active rows only.
        QueryConditions q = buildDateRangeCondition();
        applyActiveFilter(q);

        DbQuery query = new DbQuery();
        // getLatestModel relies on this ordering when it takes index 0 as the newest record.
        query.orderBy("calendar", "false");

        List<GrowthModel> list = new ArrayList<>();
        try {
            list = getDao().query(GrowthModel.class, q, query, false, 0, 0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取所有已经记录的数据
     *
     * @return
     */
    public List<GrowthModel> logPastRecords() {
        // Runs the same query as getPastRecords; the list is returned unchanged after logging.
        List<GrowthModel> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        final String TODAY_STAMP = String.valueOf((calendar.getTimeInMillis()) / 1000);
        QueryConditions q = new QueryConditions();
        q.add("calendar", TODAY_STAMP, "<");
        applyActiveFilter(q);

        DbQuery query = new DbQuery();
        query.orderBy("calendar", "true");

        try {
            list = getDao().query(GrowthModel.class, q, query, false, 0, 0);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        LogUtils.e("GrowthDebug", "======  list === " + list.size());
        // The first and last calendar values are logged only when the list is non-empty, which
        // avoids an index error.
        if (list.size() > 0) {
            LogUtils.e("GrowthDebug", "======  list === " + list.get(0).getCalendar());
            LogUtils.e("GrowthDebug", "======  list === " + list.get(list.size()-1).getCalendar());
        }

        return list;
    }

    /**
     * 获取 syncStatus 为 2 的记录 (calendar>=起始日零点, calendar<=今天零点)
     *
     * @return
     */
    public List<GrowthModel> getSyncedRecords() {
        // Matches rows with syncStatus 2, the value applyActiveFilter removes everywhere else,
        // within the birthday-to-today range; rows marked deleted are not excluded here.
        QueryConditions q = buildDateRangeCondition();
        q.add("syncStatus", String.valueOf(2), "=");

        List<GrowthModel> list = new ArrayList<>();
        try {
            list = getDao().query(GrowthModel.class, q, null, false, 0, 0);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 获取未同步记录 (calendar>=起始日零点, calendar<=今天零点)
     *
     * @return
     */
    public List<GrowthModel> getUnsyncedRecords() {
        // Matches rows with syncStatus 0 in the same range, deleted rows included; a query error
        // gives an empty list.
        QueryConditions q = buildDateRangeCondition();
        q.add("syncStatus", String.valueOf(0), "=");

        List<GrowthModel> list = new ArrayList<>();
        try {
            list = getDao().query(GrowthModel.class, q, null, false, 0, 0);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 将所有记录的 syncStatus 改为 1
     */
    public void markAllUploading() {
        // Sets syncStatus to 1 on every row of the table, with no date or deletion condition.
        getDao().updateColumn(GrowthModel.class, "syncStatus", String.valueOf(1));
    }

    /**
     * 履历比较时, 不能比较已删除的历史
     * 查询时, 不能查询已删除的
     *
     * @param q
     */
    private void applyActiveFilter(QueryConditions q) {
        // 过滤掉 syncStatus 为 2 的
        q.add("syncStatus", String.valueOf(2), "!=");
        // 过滤掉已删除的
        q.add("is_delete", String.valueOf(1), "!=");
    }

    /**
     * 查找某一天的数据
     *
     * @param calendar
     * @return
     */
    public GrowthModel getRecordForDay(Calendar calendar) {
        // A fresh GrowthModel, never null, is returned when nothing matches or the query fails, so
        // callers test its fields rather than null.
        GrowthModel model = new GrowthModel();
        QueryConditions q = buildDateRangeCondition();
        applyActiveFilter(q);

        final Calendar DAY_START = DateUtils.getDayStart(calendar);
        final Calendar NEXT_DAY_START = DateUtils.addDays(DAY_START, 1);
        q.add("calendar", String.valueOf(DAY_START.getTimeInMillis() / 1000), ">=");
        q.add("calendar", String.valueOf(NEXT_DAY_START.getTimeInMillis() / 1000), "<");

        DbQuery query = new DbQuery();
        // Ordered as in getAllRecords; when several rows share the day, index 0 is returned.
        query.orderBy("calendar", "false");
        List<GrowthModel> list = new ArrayList<>();
        try {
            list = getDao().query(GrowthModel.class, q, query, false, 0, 0);
            model = list.size() > 0 ? list.get(0) : model;
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return model;
    }

    /**
     * 最近的一次测量
     *
     * @return
     */
    public double getLatestHead() {
         // Same pattern as getLatestHeight; returns 0 when there is no record in range or the
         // latest record's head is 0.
         List<GrowthModel> list = getAllRecords();
        double head = list.size() == 0 ? 0 : getLatestModel().getHead();
        return head;
    }

    /**
     * Copies element by element in list order; an empty list gives an empty array.
     */
    public String[] toStringArray(List<String> list) {
        String[] array = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    /**
     * 查询指定时间前后各 range/2 天内的实测记录, 中间放指定时间当天的记录(没有则新建一个)。
     * 前后记录合计不足6条时全部取; 否则前后各取3条, 一侧不足3条时由另一侧补足6条。
     */
    public List<GrowthModel> getRecordsAround(Calendar calendar, int range) {
        // Works in seconds; all three queries use the chosen moment as an exact second, not a day
        // start.
        long selecttimestamp = calendar.getTimeInMillis() / 1000;
        // Half the range in seconds, computed in int: range 30 gives 86400 * 30 / 2 = 1296000 (15
        // days). The product overflows int for range 24856 and above before it is widened to long.
        long timerange = 3600 * 24 * range / 2;
        // 开始时间不早于起始日零点
        final long FROM_TIME = DateUtils.getDayStart(CalendarController.getInstance().getReminderManager().getBirthday()).getTimeInMillis() / 1000;
        long beforefirsttime = selecttimestamp - timerange;
        long afterfirsttime = calendar.getTimeInMillis() / 1000 + timerange;
        long todaytimestamp = Calendar.getInstance().getTimeInMillis() / 1000;

        List<GrowthModel> list = new ArrayList<>();
        List<GrowthModel> beforelist = new ArrayList<>();
        QueryConditions beforeQuery = new QueryConditions();

        // The earlier window starts at the later of the chosen time minus half the range and the
        // birthday's day start.
        beforeQuery.add("calendar", String.valueOf(Math.max(beforefirsttime, FROM_TIME)), ">=");
        beforeQuery.add("calendar", String.valueOf(calendar.getTimeInMillis() / 1000), "<");
        applyActiveFilter(beforeQuery);

        List<GrowthModel> afterlist = new ArrayList<>();
        QueryConditions afterQuery = new QueryConditions();
        afterQuery.add("calendar", String.valueOf(calendar.getTimeInMillis() / 1000), ">");
        // The later window ends at the earlier of the chosen time plus half the range and the
        // current moment, not today's midnight.
        afterQuery.add("calendar", String.valueOf(Math.min(afterfirsttime, todaytimestamp)), "<=");
        applyActiveFilter(afterQuery);

        List<GrowthModel> thisDaylist = new ArrayList<>();
        QueryConditions theDayQuery = new QueryConditions();
        // A record counts as the chosen one only when its calendar equals the chosen second
        // exactly; otherwise a new model stamped with that second is used.
        theDayQuery.add("calendar", String.valueOf(calendar.getTimeInMillis() / 1000), "=");
        applyActiveFilter(theDayQuery);

        DbQuery query = new DbQuery();
        // Both side lists share this order, so the tail of beforelist holds the nearest earlier
        // records and the head of afterlist the nearest later ones.
        query.orderBy("calendar", "true");

        try {
            // 早于指定时间的记录
            beforelist = getDao().query(GrowthModel.class, beforeQuery, query, false, 0, 0);
            // 晚于指定时间的记录
            afterlist = getDao().query(GrowthModel.class, afterQuery, query, false, 0, 0);
            // 等于指定时间的记录（如果没有，则新建一个时间为该时间的对象）
            thisDaylist = getDao().query(GrowthModel.class, theDayQuery, null, false, 0, 0);
            GrowthModel thisDayModel = new GrowthModel();
            thisDayModel.setCalendar(calendar.getTimeInMillis() / 1000);
            thisDayModel = thisDaylist.size() > 0 ? thisDaylist.get(0) : thisDayModel;
            int beforesize = beforelist.size();
            int aftersize = afterlist.size();
            // With fewer than six neighbours, all are kept; e.g. 2 before and 3 after give 6 items
            // with the chosen one in the middle.
            if ((beforesize + aftersize) < 6) // 不足6条记录
            {
                list.addAll(beforelist);
                list.add(thisDayModel);
                list.addAll(afterlist);
            } else if (beforesize >= 3) {
                if (aftersize < 3) {
                    // With fewer than three later records, the earlier side fills up to six; e.g.
                    // 10 before and 2 after keep before indexes 6 to 9, then the chosen one, then
                    // both later ones.
                    list.addAll(beforelist.subList(beforesize - (6 - aftersize), beforesize));
                    list.add(thisDayModel);
                    list.addAll(afterlist);
                } else {
                    list.addAll(beforelist.subList(beforesize - 3, beforesize));
                    list.add(thisDayModel);
                    list.addAll(afterlist.subList(0, 3));
                }
            } else {
                // With fewer than three earlier records, afterlist holds at least 6 - beforesize
                // entries because the total is at least six; e.g. 1 before and 8 after keep the
                // first 5 later ones.
                list.addAll(beforelist);
                list.add(thisDayModel);
                list.addAll(afterlist.subList(0, 6 - beforesize));
            }
        } catch (SQLException e) {
            // A query failure happens before anything is added, so the result is then empty.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取图表的数据: 从起始日起每 changeMonth 个月为一段, 每段取一条实测记录, 没有则取标准值上下限的中值
     * @param contrastType 类型 0 身高 1体重 2头围
     * @param changeMonth
     * @return
     */
    public List<GrowthModel> getChartData(int contrastType, int changeMonth) {
        List<GrowthModel> chartList = new ArrayList<>
                (); // 显示数据列表
        // Active records before now with no birthday bound; only those inside a segment become
        // chart points.
        List<GrowthModel> pastList = getPastRecords(); // 历史数据列表
        CalendarController controller=CalendarController.getInstance();
        final Calendar BIRTHDAY =controller.getReminderManager().getBirthday();
        // calendar refers to the same Calendar object that getBirthday returned, so the fields set
        // below change that object; no copy is made here.
        Calendar calendar = BIRTHDAY;
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        try {
            // At least 6 months are walked even for a younger child.
            int canshowlastmonth = DateUtils.getMonthsToNow(calendar);
            canshowlastmonth = canshowlastmonth > 6 ? canshowlastmonth : 6;
            // 今天的非空记录
            GrowthModel todayModelTemp = findTodayModel(pastList);
            // The loop runs canshowlastmonth + 1 times whatever changeMonth is; with 20 months and
            // changeMonth 2, i takes 0, 2, ..., 40.
            for (int i = 0; i <= canshowlastmonth * changeMonth; i += changeMonth) {
                GrowthModel m = null; // 本段已取到的记录
                // Runs at least once even when pastList is empty, so the fallback below still adds
                // a point for the segment.
                for (int j = 0; j < Math.max(pastList.size(), 1); j++) {
                    // 有该项测量值且落在本段内的记录
                    if (j < pastList.size() && hasMeasurement(contrastType, pastList.get(j)) &&
                            pastList.get(j).getCalendar() >= DateUtils.getDateAfterMonths(calendar,
                                    i).getTime() / 1000 &&
                            pastList.get(j).getCalendar() < DateUtils.getDateAfterMonths(calendar, i + changeMonth).getTime() / 1000) {
                        // A match needs a value above 0 for the chosen measurement and a calendar
                        // from the start of month i up to, but not including, the start of month i
                        // + changeMonth. With monthly steps a record from today takes precedence;
                        // otherwise m keeps only the first match in list order.
                        if (changeMonth == 1) {
                            Calendar recordDay = Calendar.getInstance();
                            recordDay.setTimeInMillis(pastList.get(j).getCalendar() * 1000);
                            if (CalendarDateUtil.isSameDay(recordDay, Calendar.getInstance())) {
                                // 记录是今天的: 本段已有的记录换成今天的记录
                                todayModelTemp.setToday(true);
                                if (chartList.size() > 0) {
                                    for (int k = 0; k < chartList.size(); k++) {
                                        if (chartList.get(k).getCalendar() >= DateUtils.getDateAfterMonths(calendar, i).getTime() / 1000
                                                && chartList.get(k).getCalendar() <
                                                DateUtils.getDateAfterMonths(calendar, i + changeMonth).getTime() / 1000) {
                                            // Cuts chartList at the first entry whose calendar
                                            // falls in this segment, dropping it and everything
                                            // after it, before today's model is appended.
                                            chartList = chartList.subList(0, k);
                                            break;
                                        }
                                    }
                                }
                                // The model from findTodayModel, now flagged as today, is added,
                                // and break ends the segment so the fallback is not reached.
                                chartList.add(todayModelTemp);
                                break;
                            } else {
                                // 每段只取第一条记录
                                if (m == null) {
                                    m = pastList.get(j);
                                    chartList.add(m);
                                }
                            }
                        } else if (changeMonth == 2) {
                            // With two-month steps the first match is added and break skips the
                            // fallback, since m stays null in this branch. Other changeMonth
                            // values never add records, so each of their segments gets a fallback
                            // point.
                            chartList.add(pastList.get(j));
                            break;
                        }
                    }
                    // 本段没有记录时, 取标准值上下限的中值
                    if (j >= pastList.size() - 1 && m == null) {
                        // Reached on the last index, or on the only pass when pastList is empty,
                        // if no record was taken. The point is the midpoint of low and high at day
                        // i * 30; e.g. i = 2 reads day 60, and low 5.0 with high 6.0 gives 5.5.
                        float value = (getStandardValue(contrastType, i * 30, "low") + getStandardValue(contrastType, i * 30,
                                "high")) / 2;
                        GrowthModel defaultModel = new GrowthModel();
                        // Calendar -1 marks a computed point; only the field for contrastType is
                        // set: 0 height, 1 weight, anything else head.
                        defaultModel.setCalendar(-1);
                        if (contrastType == 0) {
                            defaultModel.setHeight(value);
                        } else if (contrastType == 1) {
                            defaultModel.setWeight(value);
                        } else {
                            defaultModel.setHead(value);
                        }
                        chartList.add(defaultModel);
                        break;
                    }
                }
            }
            // The cap is months / changeMonth, raised to 6 if smaller or else plus 1, then plus 1
            // again; 20 months with changeMonth 2 give 10 + 1 + 1 = 12 points out of the 21 built.
            int showlength = (canshowlastmonth / changeMonth) < 6 ? 6 : ((canshowlastmonth / changeMonth) + 1);
            showlength = showlength + 1;
            chartList = chartList.subList(0, showlength > chartList.size() ? chartList.size() : showlength);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chartList;
    }

    private boolean hasMeasurement(int contrastType, GrowthModel model) {
        // Type 0 tests height, 1 weight and any other value head; a measurement must be strictly
        // positive.
        return contrastType == 0 ? (model.getHeight() > 0 ? true : false) :
                contrastType == 1 ? (model.getWeight() > 0 ? true : false) : (model.getHead() > 0 ?
                        true : false); // 头围

    }

    /**
     * 查询标准值
     *
     * @param type 类型 0 身高 1体重 2头围
     * @param date 单位为天
     * @param flag 区分高低
     * @return
     */
    public float getStandardValue(int type, int date, String flag) {
        String sex;
        // Gender 1 reads the boy tables; any other value reads the girl tables.
        if (CalendarController.getInstance().getReminderManager().getGender() == 1) {
            sex = "boy";
        } else {
            sex = "girl";
        }
        // Days are capped at 2430 for height and weight and 2160 for head; e.g. weight at day 3000
        // for a girl reads girl_weight_day at day 2430. Negative days are not raised.
        int dayLimit = 0;
        String columnName = null;
        if (type == 0) {
            dayLimit = 2430;
            columnName = sex + "_height_day";
            date = Math.min(dayLimit, date);
        } else if (type == 1) {
            dayLimit = 2430;
            columnName = sex + "_weight_day";
            date = Math.min(dayLimit, date);
        } else {
            dayLimit = 2160;
            columnName = sex + "_head_size_day";
            date = Math.min(dayLimit, date);
        }
        // columnName and flag go in as queryValue's first two arguments, with the day as the
        // single bound argument.
        String value = dbHelper.queryValue(columnName, flag, "day = ?", new String[]{String.valueOf(date)}, null);

        // Float.parseFloat throws NumberFormatException for non-numeric text and
        // NullPointerException for null; getChartData catches these, but the status getters do
        // not.
        return Float.parseFloat(value);
    }

    /**
     * 始终返回0
     *
     * @param type 类型 0 身高 1体重 2头围
     * @param date 单位为天
     * @param flag 区分高低
     * @return
     */
    public float getDefaultStandardValue(int type, int date, String flag) {
        return 0;
    }

    /**
     * 删除某天的数据
     *
     * @param timestamp
     */
    public void deleteRecordsOnDay(long timestamp) {
        // The timestamp is in seconds. There is no birthday bound and no active filter, so every
        // row in that local day is removed from the database, including ones already marked
        // deleted or synced.
        QueryConditions q = new QueryConditions();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(timestamp * 1000);
        day = DateUtils.getDayStart(day);
        final Calendar DAY_START = day;
        final Calendar NEXT_DAY_START = DateUtils.addDays(day, 1);
        q.add("calendar", String.valueOf(DAY_START.getTimeInMillis() / 1000), ">=");
        q.add("calendar", String.valueOf(NEXT_DAY_START.getTimeInMillis() / 1000), "<");

        try {
            getDao().delete(GrowthModel.class, q);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传数据
     *
     * @return
     */
    public HttpResult<ApiResponse> uploadRecords(HttpHelper httpHelper, List<GrowthModel> models) {
        // Each model becomes an object with a data object holding height, weight and head and a
        // post_date string; the array keeps the order of models.
        JSONArray array = new JSONArray();
        try {
            for (GrowthModel model : models) {
                JSONObject o = new JSONObject();

                JSONObject data = new JSONObject();
                data.put("height", model.getHeight());
                data.put("weight", model.getWeight());
                data.put("head", model.getHead());

                o.put("data", data);
                // The pattern yy-MM-dd gives a two-digit year, formatted from the calendar seconds
                // turned into milliseconds.
                o.put("post_date", DateUtils.format(model.getCalendar() * 1000, "yy-MM-dd"));

                array.put(o);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> extras = new HashMap<>();
        // The stored growth-timestamp travels with the body as an extra; an empty or missing value
        // sends DEFAULT_DATE.
        String timestamp = StaticFileStore.getStringNoGroup("growth-timestamp");
        extras.put("timestamp", StringUtils.isEmpty(timestamp) ? DEFAULT_DATE : timestamp);

        JsonRequestBody body = new JsonRequestBody(array.toString(), extras);

        try {
            HttpResult<ApiResponse> response = requestWithinParseJson(httpHelper, ApiUrl.GROWTH_UPLOAD.getUrl(), ApiUrl.GROWTH_UPLOAD
                    .getMethod(), body, ApiResponse.class);
            return response;
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when any of the listed exceptions is thrown, so callers must check for null.
        return null;
    }

    /**
     * 获取云端数据
     *
     * @return
     */
    public HttpResult<ApiResponse> fetchRecords(HttpHelper httpHelper) {
        HashMap<String, String> extras = new HashMap<>();
        String timestamp = StaticFileStore.getStringNoGroup("growth-timestamp");
        // The fetch request carries only this timestamp as a form field; any exception leaves the
        // result null.
        extras.put("timestamp", StringUtils.isEmpty(timestamp) ? DEFAULT_DATE : timestamp);
        HttpResult<ApiResponse> response = null;
        try {
            response = requestWithinParseJson(httpHelper, ApiUrl.GROWTH_FETCH.getUrl(), ApiUrl.GROWTH_FETCH
                    .getMethod(), new FormRequestBody(extras), ApiResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * 删除日期在m中的数据
     *
     * @param httpHelper
     * @param m
     * @return
     */
    public HttpResult<ApiResponse> deleteRecord(HttpHelper httpHelper, GrowthModel m) {
        HashMap<String, String> extras = new HashMap<>();
        // The record is identified to the server only by its day in yy-MM-dd form, not by any row
        // value; any exception returns null.
        extras.put("post_date", DateUtils.format(m.getCalendar() * 1000, "yy-MM-dd"));
        HttpResult<ApiResponse> response = null;
        try {
            response = requestWithinParseJson(httpHelper, ApiUrl.GROWTH_DELETE.getUrl(), ApiUrl.GROWTH_DELETE
                    .getMethod(), new FormRequestBody(extras), ApiResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }



    /** The record database (growth table) of the current user. */
    protected com.velnenex.calendar.db.CalendarOrmHelper getDao() {
        return getCalendarDb();
    }
}
