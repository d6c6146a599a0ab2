/*
 * Implements ExceptionDao on a RoomDatabase. Writes go through the insertion and deletion adapters
 * and the shared delete-all statement, which are built once in the constructor, and each write
 * runs in a transaction that is kept only if setTransactionSuccessful was reached. Reads acquire a
 * RoomSQLiteQuery, run it with DBUtil.query, map cursor columns by name onto new ExceptionBean
 * objects, and close the cursor and release the query in finally. Each method first calls
 * assertNotSuspendingTransaction.
 */
package com.oblatia.common.apm.db.exception;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ExceptionDaoImpl implements ExceptionDao {
  /**
   * Every adapter and the shared statement get this same database, so they all work in the
   * transactions begun here.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ExceptionBean> __insertionAdapterOfExceptionBean;

  private final EntityDeletionOrUpdateAdapter<ExceptionBean> __deletionAdapterOfExceptionBean;

  /**
   * A single reusable statement that deleteAll borrows through acquire and returns through
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ExceptionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExceptionBean = new ExceptionInsertionAdapter(this, __db);
    this.__deletionAdapterOfExceptionBean = new ExceptionDeletionAdapter(this, __db);
    this.__preparedStmtOfDeleteAll = new ExceptionDeleteAllStatement(this, __db);
  }

  /**
   * All beans go in one transaction. If any insert fails, for example with a duplicate id under
   * INSERT OR ABORT, the exception skips setTransactionSuccessful, and endTransaction rolls back
   * the whole batch.
   */
  @Override
  public void insertAll(ExceptionBean... exceptionBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfExceptionBean.insert(exceptionBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * A bean whose id matches no row deletes nothing and raises no error; handle's row count is
   * discarded.
   */
  @Override
  public void delete(ExceptionBean exceptionBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfExceptionBean.handle(exceptionBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Column indexes are looked up by name once before the loop, and getColumnIndexOrThrow throws if
   * the table lacks a column.
   */
  @Override
  public List<ExceptionBean> getAll() {
    final String _sql = "SELECT * FROM ExceptionBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
      final int _cursorIndexOfStack = CursorUtil.getColumnIndexOrThrow(_cursor, "stack");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInfo");
      // Sized to the row count so that the list never grows while rows are added.
      final List<ExceptionBean> _result = new ArrayList<ExceptionBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ExceptionBean _item;
        _item = new ExceptionBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        // getString gives null for a NULL column, so a bean saved with a null label reads back
        // null rather than the "" default.
        _item.label = _cursor.getString(_cursorIndexOfLabel);
        _item.desc = _cursor.getString(_cursorIndexOfDesc);
        _item.reason = _cursor.getString(_cursorIndexOfReason);
        _item.stack = _cursor.getString(_cursorIndexOfStack);
        _item.extraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * count(1) always returns one row, so the zero fallback only covers a cursor that has no row.
   */
  @Override
  public int getCount() {
    final String _sql = "SELECT count(1) FROM ExceptionBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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
  public void insert(ExceptionBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfExceptionBean.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * One placeholder is appended per id. For ids {3, 7} the SQL becomes "SELECT * FROM
   * ExceptionBean WHERE id IN (?,?)", with 3 bound at index 1 and 7 at index 2. Ids with no row
   * add nothing. A null array throws at ids.length before any query runs.
   */
  @Override
  public List<ExceptionBean> queryByIds(int[] ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM ExceptionBean WHERE id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indexes start at 1.
    int _argIndex = 1;
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
      final int _cursorIndexOfStack = CursorUtil.getColumnIndexOrThrow(_cursor, "stack");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInfo");
      final List<ExceptionBean> _result = new ArrayList<ExceptionBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ExceptionBean _item_1;
        _item_1 = new ExceptionBean();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.type = _cursor.getInt(_cursorIndexOfType);
        _item_1.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item_1.label = _cursor.getString(_cursorIndexOfLabel);
        _item_1.desc = _cursor.getString(_cursorIndexOfDesc);
        _item_1.reason = _cursor.getString(_cursorIndexOfReason);
        _item_1.stack = _cursor.getString(_cursorIndexOfStack);
        _item_1.extraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
