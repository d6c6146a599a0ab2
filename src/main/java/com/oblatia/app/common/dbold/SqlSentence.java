package com.oblatia.app.common.dbold;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the CREATE TABLE statement of a table from its columns and their default values:
 * an Integer/Long/Boolean default makes an INTEGER column, a Float/Double one REAL, anything
 * else VARCHAR. Every table gets an "_id" primary key.
 */
public class SqlSentence {
    /** The nullColumnHack argument of SQLiteDatabase.insert. */
    public static final String NULL_COLUMN_HACK = null;

    private final String tableName;
    private final Map<String, Object> columns = new LinkedHashMap<>();

    public SqlSentence(String tableName) {
        this.tableName = tableName;
    }

    public SqlSentence put(String column, Object defaultValue) {
        columns.put(column, defaultValue);
        return this;
    }

    public String getTableName() {
        return tableName;
    }

    public String build() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sql.append(tableName).append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Object> entry : columns.entrySet()) {
            Object value = entry.getValue();
            sql.append(", ").append(entry.getKey()).append(' ').append(typeOf(value));
            if (value instanceof Number) {
                sql.append(" DEFAULT ").append(value);
            } else if (value instanceof Boolean) {
                sql.append(" DEFAULT ").append(((Boolean) value) ? 1 : 0);
            }
        }
        sql.append(')');
        return sql.toString();
    }

    static String typeOf(Object value) {
        if (value instanceof Integer || value instanceof Long || value instanceof Short
                || value instanceof Byte || value instanceof Boolean) {
            return "INTEGER";
        }
        if (value instanceof Float || value instanceof Double) {
            return "REAL";
        }
        return "VARCHAR";
    }
}
