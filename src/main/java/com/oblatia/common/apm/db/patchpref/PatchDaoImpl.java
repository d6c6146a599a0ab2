/*
 * Reads and writes PatchBean rows for one Room database. insert and insertAll go through
 * PatchInsertionAdapter, delete through PatchDeletionAdapter, which matches on id alone. deleteAll
 * runs a reused PatchDeleteAllStatement. getAll and getByIds map the same seven columns into new
 * beans, and each read closes its cursor and releases its pooled query in finally.
 */
package com.oblatia.common.apm.db.patchpref;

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

/**
 * Implements PatchDao on one RoomDatabase. Each write opens a transaction with beginTransaction() and
 * calls endTransaction() in a finally block, so endTransaction() runs even when the write throws.
 * setTransactionSuccessful() is reached only after the write succeeded.
 */
public final class PatchDaoImpl implements PatchDao {
  private final RoomDatabase __db;

  /**
   * Shared by insert() and insertAll(); its INSERT OR ABORT turns a duplicate id into an
   * exception.
   */
  private final EntityInsertionAdapter<PatchBean> __insertionAdapterOfPatchBean;

  private final EntityDeletionOrUpdateAdapter<PatchBean> __deletionAdapterOfPatchBean;

  /**
   * Compiled once and borrowed by each deleteAll() call through acquire() and release().
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PatchDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPatchBean = new PatchInsertionAdapter(this, __db);
    this.__deletionAdapterOfPatchBean = new PatchDeletionAdapter(this, __db);
    // All three helpers get the same database, so their writes take part in the transactions
    // opened by the methods below.
    this.__preparedStmtOfDeleteAll = new PatchDeleteAllStatement(this, __db);
  }

  /**
   * Every bean in the array goes into one transaction, so an exception partway through skips
   * setTransactionSuccessful() for the whole batch. An empty array inserts nothing.
   */
  @Override
  public void insertAll(PatchBean... patch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With INSERT OR ABORT, a bean whose id already exists throws. Because
      // setTransactionSuccessful() is then skipped, rows already inserted from the same array are
      // rolled back as well.
      __insertionAdapterOfPatchBean.insert(patch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(PatchBean patch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A bean with id 0 gets a key from SQLite through nullif(?, 0) in the adapter; a nonzero id
      // is stored as given.
      __insertionAdapterOfPatchBean.insert(patch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PatchBean> getAll() {
    // No ORDER BY, so callers must not rely on the order of the returned list.
    final String _sql = "SELECT * FROM PatchBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTime");
      // Presized to the row count; an empty table yields an empty list, not null.
      final List<PatchBean> _result = new ArrayList<PatchBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PatchBean _item;
        _item = new PatchBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // A NULL url in the table replaces the field's "" default with null, and the same holds
        // for version, md5 and error.
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.version = _cursor.getString(_cursorIndexOfVersion);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        // status and currentTime read as 0 when the stored value is NULL.
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.error = _cursor.getString(_cursorIndexOfError);
        _item.currentTime = _cursor.getLong(_cursorIndexOfCurrentTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every path, including an exception while mapping. The cursor is closed first, then
      // the query's release() runs.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT count(1) FROM PatchBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(1) always yields one row; 0 is returned only if the cursor is unexpectedly empty.
      if (_cursor.moveToFirst()) {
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
  public void delete(PatchBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only the bean's id is bound, so its other fields are ignored; an id with no row deletes
      // nothing and raises no error.
      __deletionAdapterOfPatchBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction starts and released in finally after
    // endTransaction(). It is handed back even if executeUpdateDelete() throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The returned row count is dropped, and an already empty table still commits normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<PatchBean> getByIds(int[] ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM PatchBean WHERE id IN (");
    // A null ids array throws NullPointerException here, before a pooled query is taken.
    final int _inputSize = ids.length;
    // ids of length 2 give SELECT * FROM PatchBean WHERE id IN (?,?); an empty array leaves IN ()
    // empty and no row matches.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Indexes start at 1, so ids {4, 8} bind 4 to index 1 and 8 to index 2.
    int _argIndex = 1;
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTime");
      // Duplicate ids return each matching row once, and the result order follows SQLite, not the
      // order of ids.
      final List<PatchBean> _result = new ArrayList<PatchBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PatchBean _item_1;
        _item_1 = new PatchBean();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.url = _cursor.getString(_cursorIndexOfUrl);
        _item_1.version = _cursor.getString(_cursorIndexOfVersion);
        _item_1.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item_1.status = _cursor.getInt(_cursorIndexOfStatus);
        _item_1.error = _cursor.getString(_cursorIndexOfError);
        _item_1.currentTime = _cursor.getLong(_cursorIndexOfCurrentTime);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
