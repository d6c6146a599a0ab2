package com.oblatia.sdk.common.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * An open database with the table classes of its {@link DaoConfig}.
 */
public class BaseDatabase {
    private final SQLiteDatabase database;
    private final DaoConfig config;

    public BaseDatabase(SQLiteDatabase database, DaoConfig config) {
        this.database = database;
        this.config = config;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public DaoConfig getConfig() {
        return config;
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }
}
