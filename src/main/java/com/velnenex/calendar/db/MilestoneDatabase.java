package com.velnenex.calendar.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velnenex.calendar.model.MilestoneModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The milestone database of earlier versions (milestone.db in the app's database directory),
 * read once so its rows move into the record database. When the file is absent there is nothing
 * to move.
 */
public class MilestoneDatabase {

    private final Context context;
    private final String name;

    public MilestoneDatabase(Context context, String name) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
    }

    /** Every row of the table as a milestone; empty when the file or the table is missing. */
    public List<MilestoneModel> queryAll(String table) {
        List<MilestoneModel> list = new ArrayList<>();
        File file = context.getDatabasePath(name);
        if (!file.exists()) {
            return list;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            cursor = db.query(table, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                MilestoneModel model = new MilestoneModel();
                model.setTimeline_id(getInt(cursor, "timeline_id"));
                model.setLevel(getInt(cursor, "level"));
                model.setPost_date(getLong(cursor, "post_date"));
                model.setPicture(getString(cursor, "picture"));
                model.setContent(getString(cursor, "content"));
                model.setIs_sync(getInt(cursor, "is_sync"));
                list.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    private static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }
}
