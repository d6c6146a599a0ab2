/*
 * Runs the EventBean queries against one RoomDatabase, using helpers built once in the
 * constructor. Writes go through the insertion adapter, the deletion adapter or the shared
 * delete-all statement inside a transaction, so a failed write rolls back everything it started.
 * Reads take a pooled RoomSQLiteQuery, map each cursor row onto a new EventBean by column index,
 * and release cursor and query in finally.
 */
package com.oblatia.common.apm.db.eventpref;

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
 * Writes here follow the beginTransaction(), setTransactionSuccessful(), endTransaction() order,
 * with endTransaction() in a finally block.
 */
public final class EventDaoImpl implements EventDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<EventBean> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<EventBean> deletionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Each helper is handed this same database, so its statements join the transactions opened by
   * the methods below.
   */
  public EventDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EventInsertionAdapter(this, database);
    this.deletionAdapter = new EventDeletionAdapter(this, database);
    this.deleteAllStatement = new EventDeleteAllStatement(this, database);
  }

  @Override
  public void insertAll(EventBean... users) {
    // setTransactionSuccessful() is reached only when the insert returns without throwing;
    // endTransaction() runs either way.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // For three events where the third fails, the first two are rolled back as well, since
      // endTransaction() then runs without the success mark.
      insertionAdapter.insert(users);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(EventBean user) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Only the event's id is bound, so an id with no matching row deletes nothing and raises no
      // error.
      deletionAdapter.handle(user);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<EventBean> getAll() {
    final String _sql = "SELECT * FROM EventBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop; a missing column throws before any
      // row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      // Sized to the row count; an empty table yields an empty list.
      final List<EventBean> _result = new ArrayList<EventBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventBean _item;
        _item = new EventBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpEventId;
        // A NULL eventId or tag comes back as null, not the empty-string default of a new bean.
        _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        _item.eventId = _tmpEventId;
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.tag = _tmpTag;
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.count = _tmpCount;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor close and the query's release() run even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT count(1) FROM EventBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // count(1) always yields one row, so the 0 from the else branch only covers an empty cursor;
      // with 3 stored events the result is 3.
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
  public void insert(EventBean eventBean) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The adapter writes an id of 0 as NULL so the database assigns one; a non-zero id is stored
      // as given.
      insertionAdapter.insert(eventBean);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The statement is taken before beginTransaction() and released after endTransaction(), so
    // it is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // Removes all rows in one statement; on an empty table it affects none and still commits.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<EventBean> loadByIds(int[] ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM EventBean WHERE id IN (");
    // For ids {2, 5} the SQL becomes SELECT * FROM EventBean WHERE id IN (?,?); a null array
    // throws here at ids.length.
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Placeholders are numbered from 1, so 2 is bound at position 1 and 5 at position 2.
    int _argIndex = 1;
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      // Ids with no row are skipped and a repeated id still matches its row once, so the list can
      // be shorter than ids.
      final List<EventBean> _result = new ArrayList<EventBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventBean _item;
        _item = new EventBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpEventId;
        _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        _item.eventId = _tmpEventId;
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.tag = _tmpTag;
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
