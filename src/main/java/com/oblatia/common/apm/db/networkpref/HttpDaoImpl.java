/*
 * Stores and reads HttpBean rows in the HttpBean table of one Room database. The constructor
 * builds three write helpers: an insertion adapter for insert and insertAll, a deletion adapter
 * for delete, and a reusable compiled statement for deleteAll. Each read takes a pooled
 * RoomSQLiteQuery and runs it through DBUtil.query. It maps each cursor row field by field into a
 * new HttpBean, then hands the cursor and query back in finally. getAll and queryByIds repeat the
 * same 23-column mapping, so a field read in one loop but not the other would come back
 * differently from the two methods.
 */
package com.oblatia.common.apm.db.networkpref;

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
 * Implements HttpDao on one RoomDatabase. Each write opens a transaction with beginTransaction() and
 * calls endTransaction() in a finally block, so endTransaction() runs even when the write throws.
 * setTransactionSuccessful() is reached only after the write succeeded.
 */
public final class HttpDaoImpl implements HttpDao {
  /**
   * Every query, transaction and adapter in the class runs against this one database, and the
   * constructor hands the same instance to each helper.
   */
  private final RoomDatabase __db;
  
  /**
   * Shared by insert() and insertAll(); it is built from HttpInsertionAdapter in the constructor,
   * which defines the insert SQL.
   */
  private final EntityInsertionAdapter<HttpBean> __insertionAdapterOfHttpBean;
  
  /**
   * Used only by delete() to remove the row matching a bean; built from HttpDeletionAdapter.
   */
  private final EntityDeletionOrUpdateAdapter<HttpBean> __deletionAdapterOfHttpBean;
  
  /**
   * Compiled once and reused by deleteAll() through acquire() and release(), instead of compiling
   * a new DELETE on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  
  public HttpDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Each helper gets this DAO and the same database, so all writes go through __db and join the
    // transaction opened around them.
    this.__insertionAdapterOfHttpBean = new HttpInsertionAdapter(this, __db);
    this.__deletionAdapterOfHttpBean = new HttpDeletionAdapter(this, __db);
    this.__preparedStmtOfDeleteAll = new HttpDeleteAllStatement(this, __db);
  }
  
  /**
   * Every bean in the array goes into one transaction, so an exception partway through skips
   * setTransactionSuccessful() for the whole batch. An empty array inserts nothing.
   */
  @Override
  public void insertAll(HttpBean... value) {
    // Room's check runs before the transaction opens and throws if this thread is inside a
    // suspending transaction, so blocking DAO calls are not mixed into one.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // One insert call covers the whole varargs array. If any bean fails, for example on a
      // constraint, endTransaction() rolls back every row of the batch, including those already
      // written.
      this.__insertionAdapterOfHttpBean.insert(value);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    } 
  }
  
  /**
   * Same transaction pattern as insertAll() for a single bean; a failing insert ends the
   * transaction unmarked, so no row is kept.
   */
  @Override
  public void insert(HttpBean value) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfHttpBean.insert(value);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    } 
  }
  
  /**
   * Returns every row with no ORDER BY, so the list order is whatever SQLite yields; an empty
   * table gives an empty list, not null.
   */
  @Override
  public List<HttpBean> getAll() {
    String _sql = "SELECT * FROM HttpBean";
    // Takes a pooled query object with zero bind arguments. It must be released once, which the
    // finally block does.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal, so the query cannot be cancelled.
    Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop.
      int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      int _cursorIndexOfTotalMills = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMills");
      int _cursorIndexOfFirstPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPkg");
      int _cursorIndexOfSentRequestAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "sentRequestAtMillis");
      int _cursorIndexOfReceivedResponseAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedResponseAtMillis");
      int _cursorIndexOfDns = CursorUtil.getColumnIndexOrThrow(_cursor, "dns");
      int _cursorIndexOfTcp = CursorUtil.getColumnIndexOrThrow(_cursor, "tcp");
      int _cursorIndexOfSsl = CursorUtil.getColumnIndexOrThrow(_cursor, "ssl");
      int _cursorIndexOfHttpCode = CursorUtil.getColumnIndexOrThrow(_cursor, "httpCode");
      int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      int _cursorIndexOfNetType = CursorUtil.getColumnIndexOrThrow(_cursor, "netType");
      int _cursorIndexOfSimOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "simOperatorName");
      int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
      int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      int _cursorIndexOfResponseBodyLength = CursorUtil.getColumnIndexOrThrow(_cursor, "responseBodyLength");
      int _cursorIndexOfRequestBodyLength = CursorUtil.getColumnIndexOrThrow(_cursor, "requestBodyLength");
      int _cursorIndexOfTotalByte = CursorUtil.getColumnIndexOrThrow(_cursor, "totalByte");
      int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
      int _cursorIndexOfNewType = CursorUtil.getColumnIndexOrThrow(_cursor, "newType");
      // Presized to the row count, so adding each mapped bean never grows the backing array.
      List<HttpBean> _result = new ArrayList<>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext() visits each row once and returns
      // false at the end; a new bean is created per row.
      while (_cursor.moveToNext()) {
        HttpBean _item = new HttpBean();
        // Reads use the indexes found by name above, so the mapping does not depend on the column
        // order that SELECT * produces.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // A NULL text column comes back as null here, while getInt() and getLong() on the Android
        // cursor return 0 for a NULL numeric column.
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.totalMills = _cursor.getLong(_cursorIndexOfTotalMills);
        _item.firstPkg = _cursor.getLong(_cursorIndexOfFirstPkg);
        _item.sentRequestAtMillis = _cursor.getLong(_cursorIndexOfSentRequestAtMillis);
        _item.receivedResponseAtMillis = _cursor.getLong(_cursorIndexOfReceivedResponseAtMillis);
        _item.dns = _cursor.getLong(_cursorIndexOfDns);
        _item.tcp = _cursor.getLong(_cursorIndexOfTcp);
        _item.ssl = _cursor.getLong(_cursorIndexOfSsl);
        _item.httpCode = _cursor.getInt(_cursorIndexOfHttpCode);
        _item.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item.contentType = _cursor.getString(_cursorIndexOfContentType);
        _item.netType = _cursor.getInt(_cursorIndexOfNetType);
        _item.simOperatorName = _cursor.getString(_cursorIndexOfSimOperatorName);
        _item.host = _cursor.getString(_cursorIndexOfHost);
        _item.ip = _cursor.getString(_cursorIndexOfIp);
        _item.responseBodyLength = _cursor.getLong(_cursorIndexOfResponseBodyLength);
        _item.requestBodyLength = _cursor.getLong(_cursorIndexOfRequestBodyLength);
        _item.totalByte = _cursor.getLong(_cursorIndexOfTotalByte);
        _item.method = _cursor.getInt(_cursorIndexOfMethod);
        _item.newType = _cursor.getInt(_cursorIndexOfNewType);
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
  
  /**
   * count(1) yields exactly one row, so moveToFirst() normally succeeds. The else branch returning
   * 0 only covers an empty cursor.
   */
  @Override
  public int getCount() {
    String _sql = "SELECT count(1) FROM HttpBean";
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      int _result;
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
  public void delete(HttpBean bean) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The deletion adapter runs inside one transaction and its affected-row count is discarded,
      // so deleting a bean with no matching row raises no error.
      this.__deletionAdapterOfHttpBean.handle(bean);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    } 
  }
  
  /**
   * Empties the whole table in one transaction and returns nothing about how many rows were
   * removed.
   */
  @Override
  public void deleteAll() {
    this.__db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction starts and released in finally after
    // endTransaction(). It is handed back even if executeUpdateDelete() throws.
    SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
    this.__db.beginTransaction();
    try {
      // Returns the number of deleted rows, which is dropped; on an empty table it is 0 and the
      // transaction still commits.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteAll.release(_stmt);
    } 
  }
  
  /**
   * The SQL is built on each call because the number of placeholders depends on the length of ids.
   */
  @Override
  public List<HttpBean> queryByIds(int[] ids) {
    StringBuilder stringBuilder = StringUtil.newStringBuilder();
    stringBuilder.append("SELECT ");
    stringBuilder.append("*");
    stringBuilder.append(" FROM HttpBean WHERE id IN (");
    // ids must not be null: ids.length throws NullPointerException before any query is taken from
    // the pool.
    int _inputSize = ids.length;
    // Three ids append "?,?,?", giving SELECT * FROM HttpBean WHERE id IN (?,?,?). An empty array
    // appends nothing, and SQLite accepts the empty IN list but matches no row.
    StringUtil.appendPlaceholders(stringBuilder, _inputSize);
    stringBuilder.append(")");
    String _sql = stringBuilder.toString();
    // One bind argument per id and no others, so the count given to acquire() matches the
    // placeholders written above.
    int _argCount = 0 + _inputSize;
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indexes start at 1: ids {7, 9, 12} bind 7 to index 1, 9 to 2 and 12 to 3, each
    // as a long.
    int _argIndex = 1;
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    } 
    this.__db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      int _cursorIndexOfTotalMills = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMills");
      int _cursorIndexOfFirstPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPkg");
      int _cursorIndexOfSentRequestAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "sentRequestAtMillis");
      int _cursorIndexOfReceivedResponseAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedResponseAtMillis");
      int _cursorIndexOfDns = CursorUtil.getColumnIndexOrThrow(_cursor, "dns");
      int _cursorIndexOfTcp = CursorUtil.getColumnIndexOrThrow(_cursor, "tcp");
      int _cursorIndexOfSsl = CursorUtil.getColumnIndexOrThrow(_cursor, "ssl");
      int _cursorIndexOfHttpCode = CursorUtil.getColumnIndexOrThrow(_cursor, "httpCode");
      int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      int _cursorIndexOfNetType = CursorUtil.getColumnIndexOrThrow(_cursor, "netType");
      int _cursorIndexOfSimOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "simOperatorName");
      int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
      int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      int _cursorIndexOfResponseBodyLength = CursorUtil.getColumnIndexOrThrow(_cursor, "responseBodyLength");
      int _cursorIndexOfRequestBodyLength = CursorUtil.getColumnIndexOrThrow(_cursor, "requestBodyLength");
      int _cursorIndexOfTotalByte = CursorUtil.getColumnIndexOrThrow(_cursor, "totalByte");
      int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
      int _cursorIndexOfNewType = CursorUtil.getColumnIndexOrThrow(_cursor, "newType");
      // IN matches each row at most once, so ids {5, 5} returns at most one bean. An id with no
      // row is simply absent, and the order follows SQLite rather than the order of ids.
      List<HttpBean> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        HttpBean _item_1 = new HttpBean();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.url = _cursor.getString(_cursorIndexOfUrl);
        _item_1.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item_1.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item_1.totalMills = _cursor.getLong(_cursorIndexOfTotalMills);
        _item_1.firstPkg = _cursor.getLong(_cursorIndexOfFirstPkg);
        _item_1.sentRequestAtMillis = _cursor.getLong(_cursorIndexOfSentRequestAtMillis);
        _item_1.receivedResponseAtMillis = _cursor.getLong(_cursorIndexOfReceivedResponseAtMillis);
        _item_1.dns = _cursor.getLong(_cursorIndexOfDns);
        _item_1.tcp = _cursor.getLong(_cursorIndexOfTcp);
        _item_1.ssl = _cursor.getLong(_cursorIndexOfSsl);
        _item_1.httpCode = _cursor.getInt(_cursorIndexOfHttpCode);
        _item_1.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item_1.contentType = _cursor.getString(_cursorIndexOfContentType);
        _item_1.netType = _cursor.getInt(_cursorIndexOfNetType);
        _item_1.simOperatorName = _cursor.getString(_cursorIndexOfSimOperatorName);
        _item_1.host = _cursor.getString(_cursorIndexOfHost);
        _item_1.ip = _cursor.getString(_cursorIndexOfIp);
        _item_1.responseBodyLength = _cursor.getLong(_cursorIndexOfResponseBodyLength);
        _item_1.requestBodyLength = _cursor.getLong(_cursorIndexOfRequestBodyLength);
        _item_1.totalByte = _cursor.getLong(_cursorIndexOfTotalByte);
        _item_1.method = _cursor.getInt(_cursorIndexOfMethod);
        _item_1.newType = _cursor.getInt(_cursorIndexOfNewType);
        _result.add(_item_1);
      } 
      return _result;
    } finally {
      // As in getAll(), the cursor is closed and the pooled query returned even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    } 
  }
}
