package com.velnenex.calendar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velnenex.calendar.controller.UserInfoHelper;
import com.velnenex.calendar.model.PregnancyModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The pregnancy store of the account: one row per pregnancy with its start, end and due day
 * (milliseconds, 0 for none), whether the baby was born and whether the pregnancy is still open.
 * The list is saved as a whole.
 */
public class PregnancyDb {

    private static final int VERSION = 1;
    private static final String TABLE = "pregnancy";

    private final Context context;
    private SQLiteOpenHelper openHelper;

    public PregnancyDb(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    private synchronized SQLiteDatabase db() {
        if (openHelper == null) {
            openHelper = new SQLiteOpenHelper(context, "pregnancy" + UserInfoHelper.getBizIntValue(context) + ".db", null, VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (calendar_start INTEGER, calendar_end INTEGER, "
                            + "calendar_yuchan INTEGER, baby_out INTEGER DEFAULT 0, is_open INTEGER DEFAULT 0)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    onCreate(db);
                }
            };
        }
        return openHelper.getWritableDatabase();
    }

    private static long millis(Calendar calendar) {
        return calendar == null ? 0 : calendar.getTimeInMillis();
    }

    private static Calendar calendar(long millis) {
        if (millis <= 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * All stored pregnancies, in the order they were saved.
     */
    public synchronized ArrayList<PregnancyModel> loadPregnancies() {
        ArrayList<PregnancyModel> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db().query(TABLE, new String[]{"calendar_start", "calendar_end", "calendar_yuchan", "baby_out", "is_open"},
                    null, null, null, null, "rowid");
            while (cursor.moveToNext()) {
                PregnancyModel model = new PregnancyModel();
                model.setCalendarStart(calendar(cursor.getLong(0)));
                model.setCalendarEnd(calendar(cursor.getLong(1)));
                model.setCalendarYuchan(calendar(cursor.getLong(2)));
                model.setBabyOut(cursor.getInt(3) == 1);
                model.setbOpen(cursor.getInt(4) == 1);
                list.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Replaces the stored pregnancies with list.
     */
    public synchronized void savePregnancies(List<PregnancyModel> list) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            if (list != null) {
                for (PregnancyModel model : list) {
                    if (model == null) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put("calendar_start", millis(model.getCalendarStart()));
                    values.put("calendar_end", millis(model.getCalendarEnd()));
                    values.put("calendar_yuchan", millis(model.getCalendarYuchan()));
                    values.put("baby_out", model.isBabyOut() ? 1 : 0);
                    values.put("is_open", model.isbOpen() ? 1 : 0);
                    db.insert(TABLE, null, values);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void clearAll() {
        try {
            db().delete(TABLE, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void close() {
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
    }
}
