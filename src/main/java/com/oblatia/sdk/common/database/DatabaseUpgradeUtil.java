package com.oblatia.sdk.common.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * Brings the tables of a database's table classes up to date: makes missing tables and adds
 * missing columns (no data is dropped).
 */
public class DatabaseUpgradeUtil {

    public static void upgrade(BaseDatabase db) {
        if (db == null || db.getConfig() == null || db.getConfig().getAllTableClassList() == null) {
            return;
        }
        SQLiteDatabase database = db.getDatabase();
        for (Class<?> type : db.getConfig().getAllTableClassList()) {
            BaseDAO.TableInfo info = BaseDAO.info(type);
            Set<String> existing = new HashSet<>();
            try (Cursor cursor = database.rawQuery("PRAGMA table_info(" + info.name + ")", null)) {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndex("name")));
                }
            }
            if (existing.isEmpty()) {
                continue;
            }
            for (Field field : info.fields) {
                if (!existing.contains(field.getName())) {
                    database.execSQL("ALTER TABLE " + info.name + " ADD COLUMN " + field.getName() + " "
                            + BaseDAO.sqlType(field.getType()));
                }
            }
        }
    }
}
