/*
 * Reads feeding records from the calendar database and shapes them for charts. It builds per-day
 * lists of feeding entries, either raw or merged when records follow within 600 seconds, and
 * stacked-column values per feed in minutes or dose, and it turns clock times into vertical
 * offsets on an hour axis. The chart methods first fetch the distinct day keys with
 * queryDistinctDates and then query each day, so there is one inner list or run of columns per
 * stored day, oldest day first. A second group of methods queries live records (opt not
 * OPT_DELETE) by day, range or position and stores them keyed by day start. It also exchanges
 * records with the server, marking accepted ones OPT_SYNC and removing accepted deletions.
 */
package com.velnenex.calendar.mananger;

import android.content.Context;
import android.support.annotation.NonNull;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.alibaba.fastjson.JSON;
import com.oblatia.sdk.common.http.FormRequestBody;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonRequestBody;
import com.velnenex.calendar.api.ApiUrl;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.db.OrderBy;
import com.velnenex.calendar.db.QueryConditions;
import com.velnenex.calendar.model.LactationModel;
import com.velnenex.calendar.model.LactationWeiyangModel;
import com.velnenex.calendar.model.StackedColumnModel;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.period.base.http.ApiResponse;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 哺乳view需要的数据
 */

public class LactationManager extends CalendarBaseManager {

	@Inject
	public LactationManager(Context context) {
		super(context);
	}


	/**
	 * 计算每条哺乳数据positon值，用来定位哺乳每条的位置
	 *
	 * @param time   要计算的时间
	 * @param height 坐标轴的高度
	 * @param top    顶部需要吧空留出来的偏移
	 * @return float positon
	 */
	public float parseTimeOffset(String time, int height, int top) {
		// time must look like "H:mm"; a part that is not a number throws NumberFormatException,
		// and a string without a colon throws ArrayIndexOutOfBoundsException on the minute part.
		String[] timeInfos = time.split(":");
		// Result is height minus the minutes elapsed since hour top, e.g. height 1440, top 6,
		// "08:30" gives 1440 - 2*60 - 30 = 1290.
		float minute = height - (Float.valueOf(timeInfos[0]) - top) * 60.0F - Float.valueOf(timeInfos[1]);
		return minute;
	}

	/**
	 * Same formula as parseTimeOffset but read from epoch millis in the device's default time
	 * zone; seconds are dropped, so 08:30:59 gives the same offset as 08:30.
	 */
	public float computeMinuteOffset(long time, int height, int top) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		float result = height - (calendar.get(Calendar.HOUR_OF_DAY) - top) * 60.0F - calendar.get(Calendar.MINUTE);
		return result;
	}


	/**
	 * 查询当天所有的哺乳记录
	 */
	private List<LactationModel> queryByDate(long calendar) {
		// Returned as is when the query throws, so an error looks like an empty day.
		List<LactationModel> records = new ArrayList<>();

		// The range clauses allow days from the controller's start day up to today, and the
		// equality below pins one day, so a day outside that window yields nothing.
		QueryConditions conditions = buildDateRangeCondition();
		conditions.add("calendar", String.valueOf(calendar), "=");

		OrderBy orderBys = new OrderBy();
		// Ordered by beginTime; buildMergedWeiyangModels depends on this order to compare
		// neighbouring records.
		orderBys.add("beginTime", "true");
		try {
			records = getCalendarDb().query(LactationModel.class, conditions, orderBys, false, 0L, 0L);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return records;
	}


	/**
	 * One entry per record, each keeping its own type, with no merging.
	 */
	private List<LactationWeiyangModel> buildWeiyangModels(long calendar) {
		List<LactationWeiyangModel> models = new ArrayList<>();
		for (LactationModel wep : queryByDate(calendar)) {
			models.add(toWeiyangModel(wep, wep.getWeiyangType()));
		}
		return models;
	}

	/**
	 * 与首条记录结束时间相隔不超过600秒的后续记录并入同一条，类型不同时记为3
	 */
	private List<LactationWeiyangModel> buildMergedWeiyangModels(long calendar) {
		List<LactationWeiyangModel> models = new ArrayList<>();

		List<LactationModel> mWepList = queryByDate(calendar);
		// A single record passes through unchanged; an empty day adds nothing.
		if(mWepList.size() == 1) {
			int type = mWepList.get(0).getWeiyangType();
			models.add(toWeiyangModel(mWepList.get(0), type));
		}

		if (mWepList.size() >= 2) {
			// j is the index of the first record not yet absorbed into a group; outer iterations
			// with i below j are skipped because those records were merged.
			int j = 0;
			// Trace with A, B, C where only A and B are close: i=0 absorbs B and stops at C with
			// j=2, A is added; i=1 is skipped; the loop ends and the check after it adds C.
			for (int i = 0; i < mWepList.size() - 1; i++) {
				int newType = mWepList.get(i).getWeiyangType();
				if (i >= j) {
					j = i + 1;
					// last stays the group's first record, so every follower is measured against
					// that record's end time, not the previous follower's.
					LactationModel last = mWepList.get(i);
					LactationModel current = mWepList.get(j);
					// Gaps are whole seconds after integer division, e.g. first record ends
					// 10:00:00, next begins 10:08:00 (480 s) and joins; one beginning 10:15:00
					// (900 s) stops the group. An overlap gives a negative gap and also joins.
					while (current.getBeginTime() / 1000 - last.getEndTime() / 1000 <= 600) {
						if (current.getWeiyangType() != last.getWeiyangType()) {
							// Type 3 marks a group whose members are of different types, and
							// stays once any follower differs.
							newType = 3;
						} else if (newType != 3) {
							// A same-type follower keeps the first record's type unless the group
							// is already 3.
							newType = last.getWeiyangType();
						}
						j++;
						// Reaching the end leaves j equal to the list size, which also keeps the
						// last record from being added a second time.
						if (j >= mWepList.size()) {
							break;
						}
						current = mWepList.get(j);
					}
					// The group entry takes only the first record's begin time and amounts;
					// followers' minutes and doses are not added in.
					models.add(toWeiyangModel(mWepList.get(i), newType));
				}
			}
			// The loop never starts a group at the final index, so the last record is added here
			// only when it was not absorbed; j rests on it exactly when no group took it.
			if (j == mWepList.size() - 1) {
				models.add(toWeiyangModel(mWepList.get(j), mWepList.get(j).getWeiyangType()));
			}
		}
		return models;
	}


	/**
	 * 查询当天的瓶喂
	 */
	private List<LactationModel> queryPingweiRecords(long calendar){
		List<LactationModel> pingweis = new ArrayList<>();

		QueryConditions conditions = buildDateRangeCondition();
		conditions.add("calendar", String.valueOf(calendar), "=");
		// Type 2 rows only; queryQinweiRecords uses type 1 with otherwise identical conditions.
		conditions.add("weiyangType",String.valueOf(2),"=");

		OrderBy orderBys = new OrderBy();
		orderBys.add("beginTime", "true");
		try {
			pingweis = getCalendarDb().query(LactationModel.class, conditions, orderBys, false, 0L, 0L);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pingweis;
	}

	private List<LactationModel> queryQinweiRecords(long calendar){
		List<LactationModel> qinweis = new ArrayList<>();

		QueryConditions conditions = buildDateRangeCondition();
		conditions.add("calendar", String.valueOf(calendar), "=");
		conditions.add("weiyangType",String.valueOf(1),"=");
		OrderBy orderBys = new OrderBy();
		orderBys.add("beginTime", "true");
		try {
			qinweis = getCalendarDb().query(LactationModel.class, conditions, orderBys, false, 0L, 0L);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return qinweis;
	}


	/**
	 * The window runs from the day start of the controller's start calendar to today's day start,
	 * both ends inclusive, and leaves out rows whose opt is 2.
	 */
	private QueryConditions buildDateRangeCondition(){
		QueryConditions conditions = new QueryConditions();
		conditions.add("calendar",
				String.valueOf(DateUtils.getDayStart(CalendarController.getInstance().getDateRangeController().getStartCalendar())
						.getTimeInMillis()), ">=");
		conditions.add("calendar",
				String.valueOf(DateUtils.getDayStart(Calendar.getInstance())
						.getTimeInMillis()), "<=");
		conditions.add("opt",
				String.valueOf(2), "!=");
		return conditions;
	}


	/**
	 * Distinct day keys in ascending order, using the same window and opt filter as
	 * buildDateRangeCondition, so each key found here also has rows in the per-day queries.
	 */
	private List<Long> queryDistinctDates(){
		List<Long> calendars = new ArrayList<>();
		try {
			QueryBuilder builder = getCalendarDb().getDao(LactationModel.class)
					.queryBuilder();
			// Only calendar is selected, so calendar is the only field read from the returned
			// models.
			builder.selectColumns("calendar");
			builder.orderBy("calendar", true);
			builder.distinct();
			Where where = builder.where();
			where.ne("opt", 2);
			where.and().ge("calendar",
					String.valueOf(DateUtils.getDayStart(CalendarController.getInstance().getDateRangeController().getStartCalendar())
							.getTimeInMillis()));
			where.and().le("calendar",
					String.valueOf(DateUtils.getDayStart(Calendar.getInstance()).getTimeInMillis()));
			List<LactationModel> records = (List<LactationModel>) builder.query();
			for (LactationModel item : records) {
				calendars.add(item.getCalendar());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return calendars;
	}

	/**
	 * No conditions, so rows with opt 2 are included; ties on beginTime are ordered by id.
	 */
	private List<LactationModel> queryAllRecords(){
		List<LactationModel> records = new ArrayList<>();

		OrderBy oderBys = new OrderBy();
		oderBys.add("beginTime", "true");
		oderBys.add("id","true");
		try {
			records = getCalendarDb().query(LactationModel.class,null, oderBys, false, 0L, 0L);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return records;
	}


	/**
	 * One column per breast-feeding record, day by day; index restarts at 1 for each day.
	 */
	public List<StackedColumnModel> getQinweiColumns() {
		List<StackedColumnModel> columns = new ArrayList<>();
		List<Long> dates = queryDistinctDates();
		for (long date : dates) {
			List<LactationModel> qws = queryQinweiRecords(date);
			for (int i = 0; i < qws.size(); i++) {
				StackedColumnModel model = new StackedColumnModel();
				LactationModel qw = qws.get(i);
				long topSecond = qw.getQinweiLeftSecond();
				long bottomSecond = qw.getQinweiRightSecond();
				model.setCalendar(qw.getCalendar());
				// Seconds to minutes: 0 stays 0, 1 to 59 becomes 1, otherwise floor, e.g. 150 s
				// gives 2.
				model.setTopValue(topSecond == 0 ? 0 : topSecond < 60 ? 1 : (int) topSecond / 60);
				model.setBottomValue(bottomSecond == 0 ? 0 : bottomSecond < 60 ? 1 : (int) bottomSecond / 60);
				model.setIndex(i + 1);
				columns.add(model);
			}
		}
		return columns;
	}



	@NonNull
	private LactationWeiyangModel toWeiyangModel(LactationModel p, int type) {
		LactationWeiyangModel wep = new LactationWeiyangModel();
		// The entry's calendar is the record's begin time, not its day key.
		wep.setCalendar(p.getBeginTime());
		wep.setWeiyangType(type);
		// Despite its name, this holds seconds: left plus right.
		long minute = p.getQinweiLeftSecond() + p.getQinweiRightSecond();
		int newMinute;
		// 20 + 10 = 30 s gives 1; 100 + 50 = 150 s gives 2; 0 gives 0.
		if (minute > 0 && minute < 60) {
			newMinute = 1;
		} else {
			newMinute = (int) (minute / 60);
		}
		// Amounts follow the record's own weiyangType, not the type argument, so a type-3 merged
		// entry still carries only its first record's amount.
		wep.setQinweiMinute(p.getWeiyangType() == 1 ? newMinute : 0L);
		// pingweiType 2 fills the Muru dose and 1 the Naifen dose; any other value leaves both at
		// 0.
		wep.setPingweiMuruDose(p.getWeiyangType() == 2 && p.getPingweiType() == 2 ? p.getPingweiDose() : 0);
		wep.setPingweiNaifenDose(p.getWeiyangType() == 2 && p.getPingweiType() == 1 ? p.getPingweiDose() : 0);
		return wep;
	}

	/**
	 * One inner list per distinct day, oldest first, with no merging.
	 */
	public List<List<LactationWeiyangModel>> getWeiyangGroups() {
		List<List<LactationWeiyangModel>> result = new ArrayList<>();
		List<Long> dates = queryDistinctDates();
		for (Long date : dates) {
			List<LactationWeiyangModel> wepList = buildWeiyangModels(date);
			result.add(wepList);
		}
		return result;
	}


	/**
	 * 按600秒间隔合并后的每天哺喂数据列表（结构与 getWeiyangGroups 一致）
	 */
	public List<List<LactationWeiyangModel>> getMergedWeiyangGroups() {
		List<List<LactationWeiyangModel>> result = new ArrayList<>();
		List<Long> dates = queryDistinctDates();
		for (Long date : dates) {
			List<LactationWeiyangModel> wepList = buildMergedWeiyangModels(date);
			result.add(wepList);
		}
		return result;
	}


	/**
	 * Top takes the dose when pingweiType is 1, bottom when it is 2; index is 1-based within each
	 * day.
	 */
	public List<StackedColumnModel> getPingweiColumns() {
		List<StackedColumnModel> result = new ArrayList<>();
		List<Long> dates = queryDistinctDates();
		for (long date : dates) {
			List<LactationModel> pws = queryPingweiRecords(date);
			for (int i = 0; i < pws.size(); i++) {
				StackedColumnModel model = new StackedColumnModel();
				LactationModel pw = pws.get(i);
				model.setCalendar(pw.getCalendar());
				model.setTopValue(pw.getPingweiType() == 1 ? pw.getPingweiDose() : 0);
				model.setBottomValue(pw.getPingweiType() == 2 ? pw.getPingweiDose() : 0);
				model.setIndex(i + 1);
				result.add(model);
			}
		}
		return result;
	}

	// The feeding records of LactationController, stored in the record database's lactation table.

	/**
	 * Start of the day (ms) of time: the key of a day's feeding records.
	 */
	public long latestBeginTime(long time) {
		return DateUtils.getDayStartMillis(time);
	}

	/**
	 * A fixed 24-hour span; day windows built as a day start plus this span assume the day has no
	 * clock shift.
	 */
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * Every later query starts from this builder; queryByDay and queryRange state the opt filter
	 * again in their own where().
	 */
	private QueryBuilder<LactationModel, Integer> liveRecords() throws SQLException {
		QueryBuilder<LactationModel, Integer> builder = getCalendarDb().getDao(LactationModel.class).queryBuilder();
		builder.where().ne("opt", LactationModel.OPT_DELETE);
		return builder;
	}

	/**
	 * Entries are applied in index order, so the first one is the primary sort key; a null order
	 * adds no sorting.
	 */
	private static void applyOrder(QueryBuilder<LactationModel, Integer> builder, com.velnenex.calendar.db.DbQuery order) {
		if (order != null) {
			for (int i = 0; i < order.size(); i++) {
				builder.orderBy(order.getColumnName(i), order.isAscending(i));
			}
		}
	}

	/**
	 * Each filter is ANDed as column = value; and() needs an earlier clause, which queryRange puts
	 * in place before calling this.
	 */
	private static void applyFilters(Where<LactationModel, Integer> where, com.velnenex.calendar.db.DbQuery filters) throws SQLException {
		if (filters != null) {
			for (int i = 0; i < filters.size(); i++) {
				where.and().eq(filters.getColumnName(i), filters.getValue(i));
			}
		}
	}

	/**
	 * The records of the day starting at dayStart, in the given order.
	 */
	public List<LactationModel> queryByDay(com.velnenex.calendar.db.DbQuery order, long dayStart) {
		try {
			QueryBuilder<LactationModel, Integer> builder = liveRecords();
			// Half-open window: with dayStart 0, a begin time of 86,399,999 is included and
			// 86,400,000 belongs to the next day.
			builder.where().ne("opt", LactationModel.OPT_DELETE).and().ge("beginTime", dayStart).and().lt("beginTime", dayStart + DAY_MILLIS);
			applyOrder(builder, order);
			return builder.query();
		} catch (SQLException e) {
			e.printStackTrace();
			// On failure the caller gets an empty list and cannot tell an error from an empty day.
			return new ArrayList<>();
		}
	}

	public int countByDay(long dayStart) {
		// A null order skips sorting, which only the count needs.
		return queryByDay(null, dayStart).size();
	}

	/**
	 * The latest record of the day starting at dayStart, or null.
	 */
	public LactationModel findByTime(long dayStart) {
		com.velnenex.calendar.db.DbQuery order = new com.velnenex.calendar.db.DbQuery();
		// The false flag sorts newest first, so element 0 is the day's latest record.
		order.put("beginTime", String.valueOf(false));
		List<LactationModel> list = queryByDay(order, dayStart);
		return list.isEmpty() ? null : list.get(0);
	}

	public List<LactationModel> queryAll(com.velnenex.calendar.db.DbQuery order) {
		try {
			QueryBuilder<LactationModel, Integer> builder = liveRecords();
			applyOrder(builder, order);
			return builder.query();
		} catch (SQLException e) {
			e.printStackTrace();
			return new ArrayList<>();
		}
	}

	/**
	 * Unlike queryAll, this throws SQLException to the caller; records come newest first.
	 */
	public List<LactationModel> loadAll() throws SQLException {
		QueryBuilder<LactationModel, Integer> builder = liveRecords();
		builder.orderBy("beginTime", false);
		return builder.query();
	}

	/**
	 * The record at position index of all records, newest first (0 is the latest), or null.
	 */
	public LactationModel findById(int index) {
		com.velnenex.calendar.db.DbQuery order = new com.velnenex.calendar.db.DbQuery();
		order.put("beginTime", String.valueOf(false));
		List<LactationModel> all = queryAll(order);
		// All records are loaded on every call; a negative index or one past the end gives null.
		return index >= 0 && index < all.size() ? all.get(index) : null;
	}

	public int count(com.velnenex.calendar.db.DbQuery filters) {
		// End is chosen so that end + DAY_MILLIS in queryRange lands exactly on Long.MAX_VALUE
		// without overflow; with no start, every matching live record is counted.
		return queryRange(filters, null, Long.MAX_VALUE - DAY_MILLIS).size();
	}

	/**
	 * The records matching filters (column = value) that began before the day after end, from
	 * the day of start (null: from the first record).
	 */
	public List<LactationModel> queryRange(com.velnenex.calendar.db.DbQuery filters, Long start, long end) {
		try {
			QueryBuilder<LactationModel, Integer> builder = liveRecords();
			Where<LactationModel, Integer> where = builder.where().ne("opt", LactationModel.OPT_DELETE)
					.and().lt("beginTime", end + DAY_MILLIS);
			if (start != null) {
				where.and().ge("beginTime", start);
			}
			applyFilters(where, filters);
			// Newest first; groupByDay relies on same-day records being adjacent.
			builder.orderBy("beginTime", false);
			return builder.query();
		} catch (SQLException e) {
			e.printStackTrace();
			return new ArrayList<>();
		}
	}

	/**
	 * Records matching filters in the last days days, today included.
	 */
	public int countRecent(int days, com.velnenex.calendar.db.DbQuery filters) {
		long today = latestBeginTime(System.currentTimeMillis());
		// days = 7 starts six days before today's start and runs through the end of today, seven
		// days in all; days = 1 covers only today.
		return queryRange(filters, today - (days - 1) * DAY_MILLIS, today).size();
	}

	public boolean hasRecordAt(long beginTime) {
		try {
			LactationModel model = getCalendarDb().getDao(LactationModel.class).queryBuilder().where()
					.eq("beginTime", beginTime).and().ne("opt", LactationModel.OPT_DELETE).queryForFirst();
			return model != null;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Stores the record (a record with the same begin time is replaced), keyed to its day.
	 */
	public void insert(LactationModel model) throws SQLException {
		// A calendar of 0 is treated as unset, and the day key is derived from the begin time.
		if (model.getCalendar() == 0) {
			model.setCalendar(latestBeginTime(model.getBeginTime()));
		}
		getCalendarDb().getDao(LactationModel.class).createOrUpdate(model);
	}

	public void update(LactationModel model) {
		try {
			// Same as insert, but the SQLException is printed rather than thrown.
			insert(model);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * All records grouped by day, newest day first.
	 */
	public List<List<LactationModel>> groupByDay(com.velnenex.calendar.db.DbQuery filters) {
		List<List<LactationModel>> groups = new ArrayList<>();
		List<LactationModel> current = null;
		long currentDay = -1;
		// The day comes from beginTime, not the stored calendar field; descending order keeps each
		// day's records together.
		for (LactationModel model : queryRange(filters, null, Long.MAX_VALUE - DAY_MILLIS)) {
			long day = latestBeginTime(model.getBeginTime());
			// current is null only for the first record, which always opens a group.
			if (current == null || day != currentDay) {
				current = new ArrayList<>();
				groups.add(current);
				currentDay = day;
			}
			current.add(model);
		}
		return groups;
	}

	/**
	 * The drawable of a tutorial image named in the tutorial asset, 0 when there is none.
	 */
	public int resolveResId(Context context, String name) {
		// Null or empty names return 0, the same value getIdentifier gives for a name it cannot
		// find.
		if (name == null || name.length() == 0) {
			return 0;
		}
		// Looks up the drawable by name in this app's package at run time.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/*
	 * Server side of the lactation records (ApiUrl.babySuckle): a record is posted to the server
	 * (one marked OPT_DELETE tells it to drop the record) and, once the server took it, settled in
	 * the local store: a deleted record is removed, any other is marked OPT_SYNC. The http
	 * argument is the caller's request object and is not used (each request takes a new HttpHelper).
	 */

	public void uploadRecord(Object http, LactationModel model) {
		if (model == null) {
			return;
		}
		try {
			// The model is sent as a JSON body with an empty header map.
			HttpResult<ApiResponse> result = requestWithinParseJson(new HttpHelper(), ApiUrl.babySuckleList.getUrl(),
					ApiUrl.babySuckleList.getMethod(), new JsonRequestBody(JSON.toJSONString(model), new HashMap<String, String>()), ApiResponse.class);
			// On a transport failure, a missing body or a nonzero code, the local row is left
			// unchanged and stays pending for the next syncRecords.
			if (result == null || !result.isSuccess() || result.getResult() == null || result.getResult().code != 0) {
				return;
			}
			if (model.getOpt() == LactationModel.OPT_DELETE) {
				getCalendarDb().getDao(LactationModel.class).delete(model);
			} else {
				// The sync mark is set before insert so that the stored row is rewritten as
				// synced.
				model.setOpt(LactationModel.OPT_SYNC);
				insert(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void uploadRecords(Object http, List<LactationModel> models) {
		if (models == null) {
			return;
		}
		for (LactationModel model : models) {
			uploadRecord(http, model);
		}
	}

	/** Uploads every record that is not yet synced (see uploadRecord); true when all went through. */
	public boolean syncRecords() {
		try {
			// Rows marked OPT_DELETE are read too, since the server must be told about deletions.
			List<LactationModel> all = getCalendarDb().getDao(LactationModel.class).queryForAll();
			for (LactationModel model : all) {
				if (model.getOpt() != LactationModel.OPT_SYNC) {
					uploadRecord(null, model);
				}
			}
			// Success is measured afterwards: accepted deletions are gone and accepted uploads are
			// OPT_SYNC, so any failed upload leaves a row behind and the result is false.
			return getCalendarDb().getDao(LactationModel.class).queryBuilder().where().ne("opt", LactationModel.OPT_SYNC).countOf() == 0;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Fetches the server's records (type is sent as the request's type) and stores each one as
	 * synced, unless the local copy has a change not yet uploaded; returns what the server sent.
	 */
	public List<LactationModel> requestRecords(int type) {
		List<LactationModel> result = new ArrayList<>();
		try {
			Map<String, String> params = new HashMap<>();
			// Sent as a form field, not JSON.
			params.put("type", String.valueOf(type));
			HttpResult<ApiResponse> response = requestWithinParseJson(new HttpHelper(), ApiUrl.babySuckle.getUrl(),
					ApiUrl.babySuckle.getMethod(), new FormRequestBody(params), ApiResponse.class);
			// A failure or a response without data returns the empty list.
			if (response == null || !response.isSuccess() || response.getResult() == null || response.getResult().getData() == null) {
				return result;
			}
			// The data is turned back into text and parsed as a JSON array of records.
			for (LactationModel model : JSON.parseArray(response.getResult().getData().toString(), LactationModel.class)) {
				// The match is by beginTime over all rows, including ones marked OPT_DELETE.
				LactationModel local = getCalendarDb().getDao(LactationModel.class).queryBuilder().where().eq("beginTime", model.getBeginTime()).queryForFirst();
				// A local copy with a pending change wins: the server copy is not stored but is
				// still returned.
				if (local == null || local.getOpt() == LactationModel.OPT_SYNC) {
					model.setOpt(LactationModel.OPT_SYNC);
					insert(model);
				}
				result.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/** Breast-feeding columns of the lactation analysis (left/right minutes per feed). */
	public List<StackedColumnModel> getWeiyangRecordList() {
		return getQinweiColumns();
	}

	/** Bottle-feeding columns of the lactation analysis (formula/breast-milk dose per feed). */
	public List<StackedColumnModel> getWeiyangAnalysisList() {
		return getPingweiColumns();
	}
}
