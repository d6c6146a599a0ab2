package com.velnenex.calendar.db;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The order of a query: columns with their direction ("true" ascending), applied in the order
 * they were added. An empty column name orders nothing and is not kept.
 */
public class DbQuery {

    private final List<String> columns = new ArrayList<>();
    private final List<Boolean> ascending = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    public DbQuery() {
    }

    public void add(String columnName, String isAscending) {
        if (TextUtils.isEmpty(columnName)) {
            return;
        }
        columns.add(columnName);
        ascending.add(Boolean.parseBoolean(isAscending));
        values.add(isAscending);
    }

    public void put(String columnName, String value) {
        add(columnName, value);
    }

    /**
     * The value given with the column (a few queries use the pairs as column = value filters).
     */
    public String getValue(int index) {
        return values.get(index);
    }

    public int size() {
        return columns.size();
    }

    public String getColumnName(int index) {
        return columns.get(index);
    }

    public boolean isAscending(int index) {
        return ascending.get(index);
    }

    /** Adds a sort column; isAscending is "true" or "false". */
    public void orderBy(String columnName, String isAscending) {
        add(columnName, isAscending);
    }
}
