package com.oblatia.sdk.common.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * A ContentProvider over the database of its {@link DaoConfig}: content://authority/table
 * addresses one table; query/insert/update/delete work on it. The tables are made by
 * {@link BaseDAO} (from the config's table classes) when the database is created.
 */
public abstract class BaseContentProvider extends ContentProvider {
    private DaoConfig config;
    private SQLiteOpenHelper helper;
    private BaseDAO dao;

    protected abstract DaoConfig genDaoConfig();

    @Override
    public boolean onCreate() {
        config = genDaoConfig();
        helper = new SQLiteOpenHelper(getContext(), config.getDbName(), null, config.getDbVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                config.onUpgrade(new BaseDatabase(db, config), oldVersion, newVersion);
            }
        };
        dao = new BaseDAO(helper);
        return true;
    }

    public DaoConfig getDaoConfig() {
        return config;
    }

    public BaseDAO getDao() {
        return dao;
    }

    private String table(Uri uri) {
        String table = uri.getLastPathSegment();
        if (table == null) {
            throw new IllegalArgumentException("no table in " + uri);
        }
        if (config.getAllTableClassList() != null) {
            for (Class<?> type : config.getAllTableClassList()) {
                if (type.getSimpleName().equals(table)) {
                    dao.createTable(type);
                }
            }
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + config.getAuthority() + "." + uri.getLastPathSegment();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        return id == -1 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }
}
