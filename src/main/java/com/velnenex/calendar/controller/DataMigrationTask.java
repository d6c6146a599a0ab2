/*
 * Copies history from the older record and period databases into the current managers. It reads
 * every record and period, closes both databases, then adds each record through the cycle manager
 * and each period through the calendar manager.
 */
package com.velnenex.calendar.controller;

import android.content.Context;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.db.BaseDbHelper;
import com.velnenex.calendar.db.RecordDatabase;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.MenstrualModel;

import java.util.List;

/**
 * 将旧数据库中的数据迁移到新数据库
 *
 */
 class DataMigrationTask implements Runnable{

	private CalendarController controller;
	DataMigrationTask(CalendarController controller){
		this.controller = controller;
	}

	@Override
	public void run() {
		LogUtils.logErrorFormatted("CalendarController", "执行数据迁移");

		Context ctx = AppContextProvider.getContext();
		// No listener is passed because this database is only read here.
		RecordDatabase recordDatabase = new RecordDbHelper(ctx, null);
		List<CalendarRecordModel> records = recordDatabase.getAllRecords();

		BaseDbHelper periodDatabase = new PeriodDbHelper(ctx);
		List<MenstrualModel> periodModels = periodDatabase.getAllPeriods();

		// Both databases are closed before any write, so the loops below work only on the lists
		// already in memory.
		recordDatabase.close();
		periodDatabase.close();

		//记录数据迁移到新数据库
		for(CalendarRecordModel model : records){
			controller.getCycleManager().addRecord(model);
		}

		//经期数据迁移到新数据库
		for(MenstrualModel model : periodModels){
			controller.getCalendarManager().addMenstrual(model);
		}
	}
}
