package com.oblatia.sdk.common.database.sqlite;

/**
 * A query on a table class (see {@link QueryBuilder}).
 */
public class SqlBuilder extends QueryBuilder {
    /** The nullColumnHack argument of SQLiteDatabase.insert. */
    public static final String NULL_COLUMN_HACK = null;

    protected SqlBuilder(Class<?> tableClass) {
        super(tableClass);
    }

    public static SqlBuilder forClass(Class<?> tableClass) {
        return new SqlBuilder(tableClass);
    }
}
