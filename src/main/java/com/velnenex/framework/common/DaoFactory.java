package com.velnenex.framework.common;

import android.content.Context;

import com.oblatia.sdk.common.database.BaseDAO;

/**
 * Opens the DAO of one database file (name and version).
 */
public class DaoFactory {

    private final Context context;
    private final String dbName;
    private final int dbVersion;
    private BaseDAO dao;

    public DaoFactory(Context context, String dbName, int dbVersion) {
        this.context = context;
        this.dbName = dbName;
        this.dbVersion = dbVersion;
    }

    public synchronized BaseDAO getDao() {
        if (dao == null) {
            dao = new BaseDAO(context, dbName, dbVersion);
        }
        return dao;
    }
}
