package com.velnenex.calendar.mananger;

import android.content.Context;

import com.oblatia.app.common.http.CommonHttpProtocol;
import com.oblatia.framework.ui.base.BaseManager;
import com.velnenex.calendar.controller.CalendarSettings;
import com.velnenex.calendar.db.CalendarOrmHelper;
import com.velnenex.calendar.db.RecordDatabase;
import com.velnenex.calendar.model.AnalysisModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Base for calendar managers. It holds a lazily created HTTP helper and a database handle cached
 * per current key.
 */
public class CalendarBaseManager extends BaseManager {
    protected CommonHttpProtocol bizHelper;
    public Context context;
    private CalendarOrmHelper calendarDb;
    /**
     * -1 forces the first getCalendarDb call to open a database.
     */
    private int cachedKey = -1;

    public CalendarBaseManager(Context context) {
        super();
        this.context = context;
    }

    /**
     * Synchronized so concurrent callers share one lazily created helper.
     */
    public synchronized CommonHttpProtocol getBizHelper() {
        if (bizHelper == null) {
            bizHelper = new CommonHttpProtocol(context);
        }
        return bizHelper;
    }

    public void setBizHelper(CommonHttpProtocol serverHelpers) {
        this.bizHelper = serverHelpers;
    }

    @Override
    public com.oblatia.sdk.common.http.HttpBizProtocol getHttpBizProtocol() {
        getBizHelper();
        return CommonHttpProtocol.create(context, getBizHelper()
                .getParams());
    }

    /**
     * Sorts the given list in place by icon and returns that same list. A null icon in the list
     * throws on compareTo.
     */
    public static List<AnalysisModel> sortByIcon(List<AnalysisModel> data) {
        // Collections.sort自动排序
        Collections.sort(data, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                AnalysisModel p1 = (AnalysisModel) o1;
                AnalysisModel p2 = (AnalysisModel) o2;
                return p1.icon.compareTo(p2.icon);
            }
        });
        return data;
    }

    public CalendarOrmHelper getCalendarDb() {
        // Reopens whenever CalendarSettings' current key differs from the one last used. The old
        // handle is closed first so two stay open no longer than needed.
        if (cachedKey!=CalendarSettings.getCurrentKey(context)||calendarDb==null) {
            if (calendarDb!=null&&calendarDb.isOpen()) {
                calendarDb.close();
                calendarDb = null;
            }
            RecordDatabase dbHelper = new RecordDatabase(context,null);
            RecordDatabase.RecordDatabaseHelper recoderDbHelper = (RecordDatabase.RecordDatabaseHelper)dbHelper.getSQLiteOpenUpdateHelper();
            calendarDb = recoderDbHelper.getTableHelper();
            cachedKey = CalendarSettings.getCurrentKey(context);
        }
        return calendarDb;
    }
}
