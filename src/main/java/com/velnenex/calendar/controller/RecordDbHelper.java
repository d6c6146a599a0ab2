/*
 * Points RecordDatabase at the record123456.db file and its record123456 table; DataMigrationTask
 * reads every record through it with a null listener.
 */
package com.velnenex.calendar.controller;

import android.content.Context;

import com.velnenex.calendar.db.RecordDatabase;
import com.velnenex.calendar.listener.OnCalendarListener;

/**
 * 历史数据库表操作类
 *
 */
 class RecordDbHelper extends RecordDatabase {

	RecordDbHelper(Context ctx, OnCalendarListener ls) {
		super(ctx, ls);
	}

	@Override
	protected String getDatabaseName() {
		return "record123456.db";
	}

	@Override
	protected String getTableName() {
		return "record123456";
	}
}
