package com.oblatia.app.common.c;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.oblatia.app.common.dbold.BaseDatabase;

/**
 * A {@link BaseDatabase} whose subclass keeps several tables in one database (tables made at run
 * time with {@link SqlBuilder}): the same calls with the table named.
 */
public abstract class AppUserPrefs extends BaseDatabase {

    public AppUserPrefs(Context context) {
        super(context);
    }

    public synchronized void execSql(String sql) {
        getDatabase().execSQL(sql);
    }

    public synchronized long insert(String table, String nullColumnHack, ContentValues values) {
        return getDatabase().insert(table, nullColumnHack, values);
    }

    /** Updates the rows of table matching where (all rows for null or ""); the number changed. */
    public synchronized int update(String table, ContentValues values, String where) {
        return getDatabase().update(table, values, emptyToNull(where), null);
    }

    /** Deletes the rows of table matching where (all rows for null or ""); true when it ran. */
    public synchronized boolean delete(String table, String where) {
        try {
            getDatabase().delete(table, emptyToNull(where), null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The column's text as stored, spaces kept. */
    public String getCursorStringNoTrim(Cursor cursor, String column) {
        return super.getCursorString(cursor, column);
    }

    private static String emptyToNull(String where) {
        return where == null || where.length() == 0 ? null : where;
    }
}
