package com.oblatia.common.apm.db;

import android.content.Context;

import androidx.room.Room;

import com.oblatia.common.apm.db.dbpref.DbDao;
import com.oblatia.common.apm.db.eventpref.EventDao;
import com.oblatia.common.apm.db.exception.ExceptionDao;
import com.oblatia.common.apm.db.networkpref.HttpDao;
import com.oblatia.common.apm.db.patchpref.PatchDao;
import com.oblatia.common.apm.db.uipref.UIDao;
import com.oblatia.common.apm.db.webperf.WebViewDao;

/**
 * Opens the one APM database of the process ("apm.db") and hands out its DAOs. The tables only
 * cache metrics until they are uploaded, so a schema change drops them instead of migrating.
 */
public class ApmDatabaseProvider {
    public static final String DB_NAME = "apm.db";
    private static volatile ApmDatabaseProvider instance;
    private final ApmDatabase database;

    private ApmDatabaseProvider(Context context) {
        database = Room.databaseBuilder(context.getApplicationContext(), ApmDatabase.class, DB_NAME)
                .fallbackToDestructiveMigration()
                .build();
    }

    public static ApmDatabaseProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (ApmDatabaseProvider.class) {
                if (instance == null) {
                    instance = new ApmDatabaseProvider(context);
                }
            }
        }
        return instance;
    }

    public ApmDatabase getDatabase() {
        return database;
    }

    public HttpDao getHttpDao() {
        return database.getHttpDao();
    }

    public WebViewDao getWebViewDao() {
        return database.getWebViewDao();
    }

    public DbDao getDbDao() {
        return database.getDbDao();
    }

    public UIDao getUiDao() {
        return database.getUiDao();
    }

    public ExceptionDao getExceptionDao() {
        return database.getExceptionDao();
    }

    public PatchDao getPatchDao() {
        return database.getPatchDao();
    }

    public EventDao getEventDao() {
        return database.getEventDao();
    }
}
