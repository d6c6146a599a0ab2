package com.oblatia.sdk.common.database.sqlite;

/**
 * A WHERE clause (see {@link WhereBuilder}).
 */
public class SqlCondition extends WhereBuilder {

    public static SqlCondition where(String column, String op, Object value) {
        SqlCondition condition = new SqlCondition();
        condition.append(null, column, op, value);
        return condition;
    }
}
