/*
 * Runs the DbBean queries against one RoomDatabase, using three helpers built once in the
 * constructor and reused by every call. Each write wraps an adapter or the shared delete-all
 * statement in a transaction, so a failed write rolls back everything it started. Reads acquire a
 * pooled RoomSQLiteQuery, run it through DBUtil.query, map each cursor row field by field onto a
 * new DbBean, and release both cursor and query in finally.
 */
package com.oblatia.common.apm.db.dbpref;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class DbDaoImpl implements DbDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<DbBean> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<DbBean> deletionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Each helper is handed this same database, so its statements run inside the transactions opened
   * by the methods below.
   */
  public DbDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new DbInsertionAdapter(this, database);
    this.deletionAdapter = new DbDeletionAdapter(this, database);
    this.deleteAllStatement = new DbDeleteAllStatement(this, database);
  }

  @Override
  public void insertAll(DbBean... users) {
    // setTransactionSuccessful() is reached only when the insert returns without throwing; endTransaction() runs in the finally either
    // way.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Every bean goes through the same INSERT OR ABORT statement; if the second of three beans
      // hits a constraint conflict, the exception skips setTransactionSuccessful() and
      // endTransaction() rolls back the first bean as well.
      insertionAdapter.insert(users);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(DbBean dbBean) {
    // Room's check that this blocking call is not made inside a suspending transaction runs before
    // beginTransaction(), so a failed check leaves no transaction open.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The adapter writes an id of 0 as NULL so the database assigns one; a non-zero id is stored
      // as given.
      insertionAdapter.insert(dbBean);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<DbBean> getAll() {
    final String _sql = "SELECT * FROM DbBean";
    // The query has no bind arguments, so it is acquired with an argument count of 0; this
    // acquire() and the release() in finally must stay paired.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws here
      // rather than on a row, and the loop then reads by index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dbPath");
      final int _cursorIndexOfDbSize = CursorUtil.getColumnIndexOrThrow(_cursor, "dbSize");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfSql = CursorUtil.getColumnIndexOrThrow(_cursor, "sql");
      final int _cursorIndexOfExecTime = CursorUtil.getColumnIndexOrThrow(_cursor, "execTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      // The list is sized to the cursor's row count; an empty table yields an empty list, never
      // null.
      final List<DbBean> _result = new ArrayList<DbBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbBean _item;
        _item = new DbBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpDbPath;
        // getString returns null for a NULL column, so dbPath, error and sql can come back null
        // even though a new bean defaults them to an empty string.
        _tmpDbPath = _cursor.getString(_cursorIndexOfDbPath);
        _item.dbPath = _tmpDbPath;
        final long _tmpDbSize;
        _tmpDbSize = _cursor.getLong(_cursorIndexOfDbSize);
        _item.dbSize = _tmpDbSize;
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item.errorCode = _tmpErrorCode;
        final String _tmpError;
        _tmpError = _cursor.getString(_cursorIndexOfError);
        _item.error = _tmpError;
        final String _tmpSql;
        _tmpSql = _cursor.getString(_cursorIndexOfSql);
        _item.sql = _tmpSql;
        final long _tmpExecTime;
        _tmpExecTime = _cursor.getLong(_cursorIndexOfExecTime);
        _item.execTime = _tmpExecTime;
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.startTime = _tmpStartTime;
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.count = _tmpCount;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query is released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT count(1) FROM DbBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // count(1) returns exactly one row, so the 0 from the else branch only covers an empty
      // cursor; with 5 stored rows the result is 5.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(DbBean user) {
    // Same order as insert: setTransactionSuccessful() only after the delete returns, endTransaction() always.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle() binds only the bean's id, so a bean with stale other fields still deletes its
      // row, and an id with no row deletes nothing without error.
      deletionAdapter.handle(user);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The shared statement is taken before beginTransaction() and released after endTransaction() in the finally, so it is
    // returned even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // Removes every row in one statement; on an empty table it affects zero rows and still
      // commits.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<DbBean> loadByIds(int[] ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM DbBean WHERE id IN (");
    // For ids {4, 7, 9} the builder produces SELECT * FROM DbBean WHERE id IN (?,?,?), one
    // placeholder per element; a null array throws here at ids.length.
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the placeholder count, so the query has room for exactly
    // ids.length bindings.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind positions start at 1, as SQLite requires; for {4, 7, 9} the loop binds 4 at 1, 7 at 2
    // and 9 at 3.
    int _argIndex = 1;
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dbPath");
      final int _cursorIndexOfDbSize = CursorUtil.getColumnIndexOrThrow(_cursor, "dbSize");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfSql = CursorUtil.getColumnIndexOrThrow(_cursor, "sql");
      final int _cursorIndexOfExecTime = CursorUtil.getColumnIndexOrThrow(_cursor, "execTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      // Ids with no row are skipped and a repeated id still matches its row once, so the list can
      // be shorter than ids.
      final List<DbBean> _result = new ArrayList<DbBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbBean _item;
        _item = new DbBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpDbPath;
        _tmpDbPath = _cursor.getString(_cursorIndexOfDbPath);
        _item.dbPath = _tmpDbPath;
        final long _tmpDbSize;
        _tmpDbSize = _cursor.getLong(_cursorIndexOfDbSize);
        _item.dbSize = _tmpDbSize;
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item.errorCode = _tmpErrorCode;
        final String _tmpError;
        _tmpError = _cursor.getString(_cursorIndexOfError);
        _item.error = _tmpError;
        final String _tmpSql;
        _tmpSql = _cursor.getString(_cursorIndexOfSql);
        _item.sql = _tmpSql;
        final long _tmpExecTime;
        _tmpExecTime = _cursor.getLong(_cursorIndexOfExecTime);
        _item.execTime = _tmpExecTime;
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.startTime = _tmpStartTime;
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.count = _tmpCount;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
