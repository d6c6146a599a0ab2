package com.oblatia.framework.common;

import android.content.Context;

/**
 * Opens the DAO of a shared database file (name and schema version); the same as DaoFactory,
 * under the name the calendar's knowledge records use.
 */
public class CommonDatabaseHelper extends DaoFactory {

    public CommonDatabaseHelper(Context context, String dbName, int dbVersion) {
        super(context, dbName, dbVersion);
    }
}
