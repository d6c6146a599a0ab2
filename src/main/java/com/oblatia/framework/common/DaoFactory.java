package com.oblatia.framework.common;

import android.content.Context;

import com.oblatia.sdk.common.database.BaseDAO;

/**
 * Opens the DAO of one database file of the framework (name and schema version).
 */
public class DaoFactory {

    private final Context context;
    private final String dbName;
    private final int dbVersion;

    public DaoFactory(Context context, String dbName, int dbVersion) {
        this.context = context;
        this.dbName = dbName;
        this.dbVersion = dbVersion;
    }

    public BaseDAO getDao() {
        return new BaseDAO(context, dbName, dbVersion);
    }
}
