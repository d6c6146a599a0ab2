package com.velnenex.calendar.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Read-only access to a reference database shipped in assets (e.g. baby_standard.db, the growth
 * standard tables: one table per "sex_kind_day" with columns day, low, high ...). The asset is
 * copied to the app's database directory on first use. When the asset is absent every query
 * returns null.
 */
public class StandardDbHelper {

    private final Context context;
    private final String name;
    private SQLiteDatabase db;

    public StandardDbHelper(Context context, String assetName) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = assetName;
    }

    private synchronized SQLiteDatabase open() {
        if (db != null && db.isOpen()) {
            return db;
        }
        File file = context.getDatabasePath(name);
        if (!file.exists()) {
            try {
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                InputStream in = context.getAssets().open(name);
                OutputStream out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                out.close();
                in.close();
            } catch (Exception e) {
                file.delete();
                return null;
            }
        }
        try {
            db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception e) {
            db = null;
        }
        return db;
    }

    /**
     * The first row's value of column in table for the selection, or null (no asset, no table,
     * no row).
     */
    public String queryValue(String table, String column, String selection, String[] args, String orderBy) {
        SQLiteDatabase database = open();
        if (database == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(table, new String[]{column}, selection, args, null, null, orderBy, "1");
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public synchronized void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }
}
