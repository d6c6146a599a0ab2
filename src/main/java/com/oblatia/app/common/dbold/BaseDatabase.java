package com.oblatia.app.common.dbold;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The base of the app's own SQLite tables: a subclass names its database, table and version and
 * builds its CREATE TABLE statement with {@link #mSentence}; this class opens the database and
 * offers insert/update/delete/select on that table. The connection stays open between calls
 * ({@link #close()} keeps it); {@link #realClose()} closes it.
 * <p>
 * Per-user files: {@link #getTokenTableKey} gives the suffix of a user's database and table names,
 * "" for the first user who logged in on this device (who keeps the files made before any login)
 * and the user id for any other user.
 */
public abstract class BaseDatabase {
    private static final String PREF_NAME = "base_database";
    private static final String KEY_FIRST_USER = "first_login_user";

    protected Context mContext;
    protected String mDatabaseName;
    protected String mTableName;
    protected SqlSentence mSentence;
    private SQLiteOpenHelper mHelper;
    private SQLiteDatabase mDatabase;

    public BaseDatabase(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
        mDatabaseName = getDatabaseName();
        mTableName = getTableName();
        mSentence = new SqlSentence(mTableName);
    }

    protected abstract int getDatabaseVersion();

    protected abstract String getDatabaseName();

    protected abstract String getTableName();

    /** The CREATE TABLE statement of the table. */
    protected abstract String createSentence();

    /** The helper that creates and upgrades the database; by default it only creates the table. */
    public SQLiteOpenHelper getSQLiteOpenUpdateHelper() {
        return new SQLiteOpenHelper(mContext, mDatabaseName, null, getDatabaseVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(createSentence());
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL(createSentence());
            }
        };
    }

    /** The open database, opened on first use. */
    public synchronized SQLiteDatabase getDatabase() {
        if (mDatabase == null || !mDatabase.isOpen()) {
            if (mHelper == null) {
                mHelper = getSQLiteOpenUpdateHelper();
            }
            mDatabase = mHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized long insert(ContentValues values) {
        return getDatabase().insert(mTableName, SqlSentence.NULL_COLUMN_HACK, values);
    }

    /** Updates the rows matching where (all rows for null); the number changed. */
    public synchronized int update(ContentValues values, String where) {
        return getDatabase().update(mTableName, values, where, null);
    }

    /** Deletes the rows matching where (all rows for null); the number deleted. */
    public synchronized int delete(String where) {
        return getDatabase().delete(mTableName, where, null);
    }

    /** The rows matching where (all for null) in the given order. */
    public synchronized Cursor select(String where, String orderBy) {
        return getDatabase().query(mTableName, null, where, null, null, null, orderBy);
    }

    public synchronized Cursor selectSql(String sql) {
        return getDatabase().rawQuery(sql, null);
    }

    /** Keeps the connection for the next call; see {@link #realClose()}. */
    public void close() {
    }

    /** Closes the database. */
    public synchronized void realClose() {
        if (mHelper != null) {
            mHelper.close();
        }
        mDatabase = null;
        mHelper = null;
    }

    public String getCursorString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    public int getCursorInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    public long getCursorLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Remembers the first user who logged in on this device (later calls keep the first one). */
    public static void setFirstLoginUserKey(Context context, int userId) {
        if (context == null || userId <= 0) {
            return;
        }
        SharedPreferences prefs = prefs(context);
        if (prefs.getInt(KEY_FIRST_USER, 0) <= 0) {
            prefs.edit().putInt(KEY_FIRST_USER, userId).apply();
        }
    }

    /** "" for no user or the first user of the device; the user id for any other user. */
    public static String getTokenTableKey(Context context, int userId) {
        if (context == null || userId <= 0) {
            return "";
        }
        int first = prefs(context).getInt(KEY_FIRST_USER, 0);
        if (first <= 0 || first == userId) {
            return "";
        }
        return String.valueOf(userId);
    }
}
