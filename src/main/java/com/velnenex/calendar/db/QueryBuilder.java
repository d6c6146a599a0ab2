package com.velnenex.calendar.db;

/**
 * The conditions of a baby-record query, joined with AND; see QueryConditions.
 */
public class QueryBuilder extends QueryConditions {

    public void addCondition(String name, String value, String operator) {
        add(name, value, operator);
    }
}
