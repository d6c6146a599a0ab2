package com.velnenex.calendar.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ORMLite tables kept in a plain SQLite database (the record database): the open helper owns
 * the file, this class creates and upgrades its ORM tables and stores and reads their models.
 */
public abstract class OrmLiteHelper {

    private final SQLiteOpenHelper openHelper;
    private AndroidConnectionSource connectionSource;
    private final Map<Class<?>, Dao<?, Integer>> daos = new HashMap<>();

    public OrmLiteHelper(SQLiteOpenHelper openHelper) {
        this.openHelper = openHelper;
    }

    public abstract void createTables(SQLiteDatabase database, ConnectionSource connectionSource);

    public abstract void upgradeTables(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion);

    public abstract <T> List<T> queryList(Class<T> clazz, QueryConditions conditions, DbQuery dbQuery, boolean needLimit,
                                          long rowCount, long page) throws SQLException;

    /**
     * Called from the open helper's onCreate with the database being created.
     */
    public void onCreate(SQLiteDatabase database) {
        createTables(database, new AndroidConnectionSource(database));
    }

    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        upgradeTables(database, new AndroidConnectionSource(database), oldVersion, newVersion);
    }

    public synchronized ConnectionSource getConnectionSource() {
        if (connectionSource == null) {
            connectionSource = new AndroidConnectionSource(openHelper);
        }
        return connectionSource;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Dao<T, Integer> getDao(Class<T> clazz) {
        Dao<T, Integer> dao = (Dao<T, Integer>) daos.get(clazz);
        if (dao == null) {
            try {
                dao = DaoManager.createDao(getConnectionSource(), clazz);
            } catch (SQLException e) {
                throw new IllegalStateException("no table for " + clazz.getName(), e);
            }
            daos.put(clazz, dao);
        }
        return dao;
    }

    public boolean isOpen() {
        return connectionSource != null && connectionSource.isOpen("");
    }

    public synchronized void close() {
        daos.clear();
        if (connectionSource != null) {
            connectionSource.close();
            connectionSource = null;
        }
    }

    /**
     * Stores model; a row with the same id is replaced.
     */
    @SuppressWarnings("unchecked")
    public <T> int save(T model) {
        if (model == null) {
            return 0;
        }
        try {
            Dao<T, Integer> dao = getDao((Class<T>) model.getClass());
            Dao.CreateOrUpdateStatus status = dao.createOrUpdate(model);
            return status.getNumLinesChanged();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public <T> int insertOrUpdate(T model) {
        return save(model);
    }

    @SuppressWarnings("unchecked")
    public <T> int insert(T model) {
        if (model == null) {
            return 0;
        }
        try {
            return getDao((Class<T>) model.getClass()).create(model);
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> int update(T model) {
        if (model == null) {
            return 0;
        }
        try {
            return getDao((Class<T>) model.getClass()).update(model);
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public <T> List<T> query(Class<T> clazz, QueryConditions conditions, DbQuery dbQuery, boolean needLimit,
                             long rowCount, long page) throws SQLException {
        return queryList(clazz, conditions, dbQuery, needLimit, rowCount, page);
    }

    public <T> List<T> queryAll(Class<T> clazz) {
        try {
            return getDao(clazz).queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return new java.util.ArrayList<>();
        }
    }
}
