package com.oblatia.sdk.common.database.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * A WHERE clause built from "column op value" terms joined by AND/OR; values go in as arguments.
 */
public class WhereBuilder {
    private final StringBuilder clause = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    protected WhereBuilder() {
    }

    public static WhereBuilder create(String column, String op, Object value) {
        return new WhereBuilder().append(null, column, op, value);
    }

    protected WhereBuilder append(String join, String column, String op, Object value) {
        if (clause.length() > 0 && join != null) {
            clause.append(' ').append(join).append(' ');
        }
        clause.append(column).append(' ').append(op).append(" ?");
        args.add(value == null ? null : toArg(value));
        return this;
    }

    static String toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return String.valueOf(value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        return append("AND", column, op, value);
    }

    public WhereBuilder or(String column, String op, Object value) {
        return append("OR", column, op, value);
    }

    public String toSql() {
        return clause.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }

    @Override
    public String toString() {
        return toSql();
    }
}
