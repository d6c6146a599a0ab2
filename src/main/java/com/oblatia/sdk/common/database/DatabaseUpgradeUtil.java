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
                // The same table as BaseDAO makes, with its id column as primary key.
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + info.name + " (");
                if (info.idField != null) {
                    sql.append(info.idColumn).append(info.autoId() ? " INTEGER PRIMARY KEY AUTOINCREMENT"
                            : " " + BaseDAO.sqlType(info.idField.getType()) + " PRIMARY KEY");
                } else {
                    sql.append("_rowid_ INTEGER PRIMARY KEY AUTOINCREMENT");
                }
                for (Field field : info.fields) {
                    sql.append(", ").append(field.getName()).append(" ")
                            .append(BaseDAO.sqlType(field.getType()));
                }
                database.execSQL(sql.append(")").toString());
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
