/*
 * Opens BaseDbHelper on the period123456.db file; DataMigrationTask reads the stored periods
 * through it.
 */
package com.velnenex.calendar.controller;

import android.content.Context;

import com.velnenex.calendar.db.BaseDbHelper;

 class PeriodDbHelper extends BaseDbHelper {

	PeriodDbHelper(Context ctx) {
		super(ctx);
	}

	@Override
	protected String getDatabaseName() {
		return "period123456.db";
	}
}
