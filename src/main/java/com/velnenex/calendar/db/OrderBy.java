package com.velnenex.calendar.db;

/**
 * The order of a baby-record query; see DbQuery.
 */
public class OrderBy extends DbQuery {

    public void addOrder(String columnName, String isAscending) {
        add(columnName, isAscending);
    }
}
