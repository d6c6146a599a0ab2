package com.oblatia.sdk.common.database;

import android.content.Context;

/**
 * What a {@link BaseContentProvider} stores: the database name and version, its authority and
 * its table classes, and what to do on an upgrade.
 */
public abstract class DaoConfig {
    private final Context context;
    private String dbName = "app.db";
    private int dbVersion = 1;

    public DaoConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    public void setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
    }

    public abstract String getAuthority();

    public abstract Class<?>[] getAllTableClassList();

    public void onUpgrade(BaseDatabase db, int oldVersion, int newVersion) {
    }
}
