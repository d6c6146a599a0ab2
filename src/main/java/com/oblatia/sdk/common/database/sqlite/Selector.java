package com.oblatia.sdk.common.database.sqlite;

/**
 * A query on a table class (see {@link QueryBuilder}).
 */
public class Selector extends QueryBuilder {

    protected Selector(Class<?> tableClass) {
        super(tableClass);
    }

    public static Selector from(Class<?> tableClass) {
        return new Selector(tableClass);
    }
}
