/*
 * Concrete ApmDatabase that opens the SQLite file, tracks the seven tables for change notification
 * and hands out DAOs. createOpenHelper chains a RoomOpenHelper into the SQLite helper factory from
 * the configuration. Each DAO getter builds its implementation once and caches it in a volatile
 * field. clearAllTables empties every table and compacts the file.
 */
package com.oblatia.common.apm.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.oblatia.common.apm.db.dbpref.DbDao;
import com.oblatia.common.apm.db.dbpref.DbDaoImpl;
import com.oblatia.common.apm.db.eventpref.EventDao;
import com.oblatia.common.apm.db.eventpref.EventDaoImpl;
import com.oblatia.common.apm.db.exception.ExceptionDao;
import com.oblatia.common.apm.db.exception.ExceptionDaoImpl;
import com.oblatia.common.apm.db.networkpref.HttpDao;
import com.oblatia.common.apm.db.networkpref.HttpDaoImpl;
import com.oblatia.common.apm.db.patchpref.PatchDao;
import com.oblatia.common.apm.db.patchpref.PatchDaoImpl;
import com.oblatia.common.apm.db.uipref.UIDao;
import com.oblatia.common.apm.db.uipref.UIDaoImpl;
import com.oblatia.common.apm.db.webperf.WebViewDao;
import com.oblatia.common.apm.db.webperf.WebViewDaoImpl;

import java.util.HashMap;
import java.util.Set;

public final class ApmDatabase_Impl extends ApmDatabase {
    /**
     * Each DAO field stays null until its getter first runs; volatile lets other threads see the
     * fully built DAO without entering the lock.
     */
    private volatile HttpDao _httpDao;

    private volatile WebViewDao _webViewDao;

    private volatile DbDao _dbDao;

    private volatile UIDao _uiDao;

    private volatile ExceptionDao _exceptionDao;

    private volatile PatchDao _patchDao;

    private volatile EventDao _eventDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // With both maps empty, the tracker has no shadow tables or views to follow and watches
        // only the seven named tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HttpBean", "WebViewBean", "DbBean", "UIBean", "ExceptionBean", "PatchBean", "EventBean");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The version passed here matches the @Database annotation on ApmDatabase. The two fixed
        // strings fill RoomOpenHelper's schema identity hash arguments.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new com.oblatia.common.apm.db.OpenHelperDelegate(this,9), "0edd167c18ad84deaedbab232bbf240c", "b9bd3e5de9bc068eba5c3f3d7fec78bf");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
        // The helper comes from the factory in the configuration, so the SQLite implementation is
        // whatever the database builder set up.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public DbDao getDbDao() {
        if (_dbDao != null) {
            return _dbDao;
        } else {
            synchronized(this) {
                if(_dbDao == null) {
                    _dbDao = new DbDaoImpl(this);
                }
                return _dbDao;
            }
        }
    }

    @Override
    public EventDao getEventDao() {
        if (_eventDao != null) {
            return _eventDao;
        } else {
            synchronized(this) {
                if(_eventDao == null) {
                    _eventDao = new EventDaoImpl(this);
                }
                return _eventDao;
            }
        }
    }

    @Override
    public ExceptionDao getExceptionDao() {
        if (_exceptionDao != null) {
            return _exceptionDao;
        } else {
            synchronized(this) {
                if(_exceptionDao == null) {
                    _exceptionDao = new ExceptionDaoImpl(this);
                }
                return _exceptionDao;
            }
        }
    }

    @Override
    public HttpDao getHttpDao() {
        if (_httpDao != null) {
            return _httpDao;
        } else {
            synchronized(this) {
                if(_httpDao == null) {
                    _httpDao = new HttpDaoImpl(this);
                }
                return _httpDao;
            }
        }
    }

    @Override
    public PatchDao getPatchDao() {
        if (_patchDao != null) {
            return _patchDao;
        } else {
            synchronized(this) {
                if(_patchDao == null) {
                    _patchDao = new PatchDaoImpl(this);
                }
                return _patchDao;
            }
        }
    }

    @Override
    public UIDao getUiDao() {
        if (_uiDao != null) {
            return _uiDao;
        } else {
            synchronized(this) {
                if(_uiDao == null) {
                    _uiDao = new UIDaoImpl(this);
                }
                return _uiDao;
            }
        }
    }

    @Override
    public WebViewDao getWebViewDao() {
        if (_webViewDao != null) {
            return _webViewDao;
        } else {
            synchronized(this) {
                if(_webViewDao == null) {
                    _webViewDao = new WebViewDaoImpl(this);
                }
                return _webViewDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes and VACUUM below block on
        // disk.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All seven deletes run in one transaction. If a statement fails,
            // setTransactionSuccessful is skipped and endTransaction rolls back every delete.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `HttpBean`");
            _db.execSQL("DELETE FROM `WebViewBean`");
            _db.execSQL("DELETE FROM `DbBean`");
            _db.execSQL("DELETE FROM `UIBean`");
            _db.execSQL("DELETE FROM `ExceptionBean`");
            _db.execSQL("DELETE FROM `PatchBean`");
            _db.execSQL("DELETE FROM `EventBean`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint copies the write-ahead log into the main file, and its cursor is
            // closed at once. SQLite refuses VACUUM inside a transaction, so the file is compacted
            // only when no outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

}
