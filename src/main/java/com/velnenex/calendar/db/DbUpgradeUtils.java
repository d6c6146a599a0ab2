package com.velnenex.calendar.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import org.aspectj.lang.JoinPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Upgrades an ORM table to its model's current columns: the old table is renamed, the table is
 * created again from the model, the rows are copied over in the columns both have, and the old
 * table is dropped.
 */
public class DbUpgradeUtils {

    /**
     * What changed in the model: columns were added or removed.
     */
    public enum OPERATION_TYPE {
        ADD, DELETE
    }

    private static String tableName(Class<?> clazz) {
        DatabaseTable table = clazz.getAnnotation(DatabaseTable.class);
        if (table != null && table.tableName().length() > 0) {
            return table.tableName();
        }
        return clazz.getSimpleName().toLowerCase();
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = queryStepE(db, "PRAGMA table_info(" + table + ")", null, null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    public static <T> void upgradeTable(SQLiteDatabase db, ConnectionSource connectionSource, Class<T> clazz, OPERATION_TYPE type) {
        String table = tableName(clazz);
        String temp = table + "_temp";
        try {
            db.beginTransaction();
            List<String> oldColumns = columns(db, table);
            execStepA(db, "ALTER TABLE " + table + " RENAME TO " + temp, null);
            TableUtils.createTable(connectionSource, clazz);
            List<String> newColumns = columns(db, table);
            List<String> common = new ArrayList<>();
            for (String column : newColumns) {
                if (oldColumns.contains(column)) {
                    common.add(column);
                }
            }
            if (!common.isEmpty()) {
                String list = android.text.TextUtils.join(",", common);
                execStepB(db, "INSERT INTO " + table + " (" + list + ") SELECT " + list + " FROM " + temp, null);
            }
            execStepC(db, "DROP TABLE IF EXISTS " + temp, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Upgrade of table " + table + " failed", e);
        } finally {
            db.endTransaction();
        }
    }

    static void execStepA(SQLiteDatabase db, String sql, JoinPoint joinPoint) {
        db.execSQL(sql);
    }

    static void execStepB(SQLiteDatabase db, String sql, JoinPoint joinPoint) {
        db.execSQL(sql);
    }

    static void execStepC(SQLiteDatabase db, String sql, JoinPoint joinPoint) {
        db.execSQL(sql);
    }

    static void execStepD(SQLiteDatabase db, String sql, JoinPoint joinPoint) {
        db.execSQL(sql);
    }

    static Cursor queryStepE(SQLiteDatabase db, String sql, String[] args, JoinPoint joinPoint) {
        return db.rawQuery(sql, args);
    }
}
