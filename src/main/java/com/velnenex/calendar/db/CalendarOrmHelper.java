/*
 * Creates and upgrades the SQLite tables for the record models through ORMLite, and offers generic
 * query, delete and update helpers for any mapped class. queryList and deleteWhere both turn a
 * QueryConditions list into an AND-joined WHERE clause through applyConditions before running
 * their builder. queryList can also add ordering from a DbQuery and an offset and limit.
 */
package com.velnenex.calendar.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.velnenex.calendar.model.ChouchouModel;
import com.velnenex.calendar.model.GrowthModel;
import com.velnenex.calendar.model.LactationModel;
import com.velnenex.calendar.model.MenstrualMenstrualTimeDO;
import com.velnenex.calendar.model.MilestoneModel;

import java.sql.SQLException;
import java.util.List;

/**
*
* 数据的查询使用queryList(clazz,conditions,dbQuery,needLimit,rowCount,page)方法进行查询
* 按条件删除使用 deleteWhere
*/
public class CalendarOrmHelper extends OrmLiteHelper {


	public CalendarOrmHelper(SQLiteOpenHelper helper) {
		super(helper);
	}

	/**
	 * Creates each model table only if it is missing; an SQLException stops the remaining
	 * creations and is printed, not rethrown.
	 */
	@Override
	public void createTables(SQLiteDatabase sqlitedatabase, ConnectionSource connectionsource) {
		try {
			TableUtils.createTableIfNotExists(connectionsource, LactationModel.class);
			TableUtils.createTableIfNotExists(connectionsource, GrowthModel.class);
			TableUtils.createTableIfNotExists(connectionsource, ChouchouModel.class);
			TableUtils.createTableIfNotExists(connectionsource, MilestoneModel.class);
			TableUtils.createTableIfNotExists(connectionsource, MenstrualMenstrualTimeDO.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs createTables first, so tables added since oldVersion exist before any migration step.
	 */
	@Override
	public void upgradeTables(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

		// 先确保所有表已创建
		createTables(database, connectionSource);

		// Only databases older than version 19 send GrowthModel to DbUpgradeUtils with ADD:
		// upgrading from 18 runs it, and upgrading from 19 or later skips it.
		if (oldVersion < 19) {
			DbUpgradeUtils.upgradeTable(database, connectionSource, GrowthModel.class, DbUpgradeUtils.OPERATION_TYPE.ADD);
		}

	}


	/**
	 * 查询多行的通用方法
	 *
	 * @param clazz       对象
	 * @param conditions  查询条件
	 * @param dbQuery     排序相关
	 * @param needLimit   是否需要分页参数
	 * @param rowCount    范围
	 * @param page        偏移量
	 */
	public <T> List<T> queryList(Class<T> clazz, QueryConditions conditions, DbQuery dbQuery, boolean needLimit, long rowCount, long page) throws SQLException {
		// A null class gives null rather than an empty list.
		if (null == clazz) {
			return null;
		}

		QueryBuilder builder = getDao(clazz).queryBuilder();
		applyConditions(conditions, builder);
		// Order-by columns are added in DbQuery index order, so entry 0 is the primary sort key.
		if (dbQuery != null) {
			if (dbQuery.size() > 0) {
				for (int i = 0; i < dbQuery.size(); i++) {
					String key = dbQuery.getColumnName(i);
					builder.orderBy(key, dbQuery.isAscending(i));
				}
			}
		}
		// page is used as the row offset itself, not as a page number: rowCount 20 with page 40
		// returns rows 41 to 60.
		if (needLimit) {
			builder.offset(page);
			builder.limit(rowCount);
		}

		return builder.query();

	}

	/**
	 * Returns the number of deleted rows, or 0 for a null class; with null or empty conditions no
	 * WHERE is added, so every row of the table is deleted.
	 */
	public <T> int deleteWhere(Class<T> clazz, QueryConditions conditions) throws SQLException {
		if (null == clazz) {
			return 0;
		}

		DeleteBuilder builder = getDao(clazz).deleteBuilder();
		applyConditions(conditions, builder);
		return builder.delete();
	}

	/**
	 * 动态获取查询条件 参数化
	 */
	private <T> void applyConditions(QueryConditions conditions, StatementBuilder<T, Integer> builder) throws SQLException {
		if (conditions != null && conditions.size() > 0) {
			Where<T, Integer> where = builder.where();
			for (int i = 0; i < conditions.size(); i++) {
				// and() goes between conditions and never before the first, so three conditions
				// give c0 AND c1 AND c2.
				if (i != 0) {
					where.and();
				}
				String opt = conditions.getOperator(i);
				// A null operator throws NullPointerException in this string switch.
				switch (opt) {
					case ">":
						where.gt(conditions.getName(i), conditions.getValue((i)));
						break;
					case ">=":
						where.ge(conditions.getName(i), conditions.getValue((i)));
						break;
					case "<":
						where.lt(conditions.getName(i), conditions.getValue((i)));
						break;
					case "<=":
						where.le(conditions.getName(i), conditions.getValue((i)));
						break;
					case "!=":
						where.ne(conditions.getName(i), conditions.getValue((i)));
						break;
					case "=":
						where.eq(conditions.getName(i), conditions.getValue((i)));
						break;
					// Any unrecognised operator falls back to equality, the same as "=".
					default:
						where.eq(conditions.getName(i), conditions.getValue((i)));
						break;
				}
			}
		}
	}

	/**
	 * No WHERE is applied, so the column is set to value in every row of the table; an
	 * SQLException is printed and swallowed.
	 */
	public <T> void updateColumn(Class<T> clazz, String columnName, String value) {
		UpdateBuilder builder = getDao(clazz).updateBuilder();
		try {
			builder.updateColumnValue(columnName, value);
			builder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/** Deletes the rows of clazz matching conditions (see deleteWhere). */
	public <T> int delete(Class<T> clazz, QueryConditions conditions) throws SQLException {
		return deleteWhere(clazz, conditions);
	}
}
