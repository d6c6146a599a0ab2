package com.oblatia.app.common.c;

import com.oblatia.app.common.dbold.SqlSentence;

/**
 * The CREATE TABLE builder of {@link SqlSentence}, for tables made at run time.
 */
public class SqlBuilder extends SqlSentence {

    public SqlBuilder(String tableName) {
        super(tableName);
    }

    public String buildCreateSql() {
        return build();
    }
}
