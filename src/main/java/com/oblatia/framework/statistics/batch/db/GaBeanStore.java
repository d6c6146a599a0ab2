package com.oblatia.framework.statistics.batch.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue of GA events not yet sent (database "ga_batch.db", table "ga_bean").
 */
public class GaBeanStore extends SQLiteOpenHelper {

    public static final String DB_NAME = "ga_batch.db";
    public static final String TABLE = "ga_bean";
    private static volatile GaBeanStore sInstance;

    private GaBeanStore(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static GaBeanStore getInstance(Context context) {
        if (sInstance == null) {
            synchronized (GaBeanStore.class) {
                if (sInstance == null) {
                    sInstance = new GaBeanStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, attributes TEXT,"
                + " timestamp INTEGER, _order TEXT, maintab TEXT, history TEXT, session_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized boolean save(GaBean bean) {
        if (bean == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("path", bean.path);
        values.put("attributes", bean.attributes);
        values.put("timestamp", bean.timestamp);
        values.put("_order", bean._order);
        values.put("maintab", bean.maintab);
        values.put("history", bean.history);
        values.put("session_id", bean.sessionId);
        bean.id = getWritableDatabase().insert(TABLE, null, values);
        return bean.id != -1;
    }

    /** The oldest events first, at most limit of them. */
    public synchronized List<GaBean> query(int limit) {
        List<GaBean> beans = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "id ASC", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                GaBean bean = new GaBean();
                bean.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                bean.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
                bean.attributes = cursor.getString(cursor.getColumnIndexOrThrow("attributes"));
                bean.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
                bean._order = cursor.getString(cursor.getColumnIndexOrThrow("_order"));
                bean.maintab = cursor.getString(cursor.getColumnIndexOrThrow("maintab"));
                bean.history = cursor.getString(cursor.getColumnIndexOrThrow("history"));
                bean.sessionId = cursor.getString(cursor.getColumnIndexOrThrow("session_id"));
                beans.add(bean);
            }
        } finally {
            cursor.close();
        }
        return beans;
    }

    public synchronized int count() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized void delete(List<GaBean> beans) {
        SQLiteDatabase db = getWritableDatabase();
        for (GaBean bean : beans) {
            db.delete(TABLE, "id = ?", new String[]{String.valueOf(bean.id)});
        }
    }
}
