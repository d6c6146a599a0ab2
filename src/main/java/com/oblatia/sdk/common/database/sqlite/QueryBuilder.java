package com.oblatia.sdk.common.database.sqlite;

/**
 * A query on a table class: WHERE terms, ORDER BY and LIMIT.
 */
public class QueryBuilder {
    private final Class<?> tableClass;
    private WhereBuilder where;
    private String orderBy;
    private int limit = -1;

    protected QueryBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public static QueryBuilder from(Class<?> tableClass) {
        return new QueryBuilder(tableClass);
    }

    public QueryBuilder where(String column, String op, Object value) {
        where = WhereBuilder.create(column, op, value);
        return this;
    }

    public QueryBuilder where(WhereBuilder whereBuilder) {
        where = whereBuilder;
        return this;
    }

    public QueryBuilder and(String column, String op, Object value) {
        if (where == null) {
            return where(column, op, value);
        }
        where.and(column, op, value);
        return this;
    }

    public QueryBuilder or(String column, String op, Object value) {
        if (where == null) {
            return where(column, op, value);
        }
        where.or(column, op, value);
        return this;
    }

    /** Orders by the column, descending when desc. */
    public QueryBuilder orderBy(String column, boolean desc) {
        orderBy = column + (desc ? " DESC" : " ASC");
        return this;
    }

    public QueryBuilder orderBy(String column) {
        return orderBy(column, false);
    }

    public QueryBuilder limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    public WhereBuilder getWhere() {
        return where;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getLimit() {
        return limit < 0 ? null : String.valueOf(limit);
    }
}
