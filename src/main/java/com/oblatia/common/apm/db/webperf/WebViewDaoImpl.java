package com.oblatia.common.apm.db.webperf;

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
 * Room DAO implementation for WebViewBean; the adapters beside it hold its SQL.
 */
public final class WebViewDaoImpl implements WebViewDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WebViewBean> __insertionAdapterOfWebViewBean;

  private final EntityDeletionOrUpdateAdapter<WebViewBean> __deletionAdapterOfWebViewBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WebViewDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWebViewBean = new WebViewBeanInsertAdapter(this, __db);
    this.__deletionAdapterOfWebViewBean = new WebViewBeanDeletionAdapter(this, __db);
    this.__preparedStmtOfDeleteAll = new WebViewBeanDeleteAllStatement(this, __db);
  }

  @Override
  public void insertAll(WebViewBean... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWebViewBean.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(WebViewBean user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWebViewBean.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(WebViewBean user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWebViewBean.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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

  @Override
  public List<WebViewBean> getAll() {
    final String _sql = "SELECT * FROM WebViewBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTotalMills = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMills");
      final int _cursorIndexOfFirstPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPkg");
      final int _cursorIndexOfDns = CursorUtil.getColumnIndexOrThrow(_cursor, "dns");
      final int _cursorIndexOfTcp = CursorUtil.getColumnIndexOrThrow(_cursor, "tcp");
      final int _cursorIndexOfSsl = CursorUtil.getColumnIndexOrThrow(_cursor, "ssl");
      final int _cursorIndexOfHttpCode = CursorUtil.getColumnIndexOrThrow(_cursor, "httpCode");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfBlankTime = CursorUtil.getColumnIndexOrThrow(_cursor, "blankTime");
      final int _cursorIndexOfNetType = CursorUtil.getColumnIndexOrThrow(_cursor, "netType");
      final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
      final int _cursorIndexOfRedirect = CursorUtil.getColumnIndexOrThrow(_cursor, "redirect");
      final int _cursorIndexOfDom = CursorUtil.getColumnIndexOrThrow(_cursor, "dom");
      final int _cursorIndexOfResourceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceTime");
      final List<WebViewBean> _result = new ArrayList<WebViewBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WebViewBean _item = new WebViewBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.totalMills = _cursor.getLong(_cursorIndexOfTotalMills);
        _item.firstPkg = _cursor.getLong(_cursorIndexOfFirstPkg);
        _item.dns = _cursor.getLong(_cursorIndexOfDns);
        _item.tcp = _cursor.getLong(_cursorIndexOfTcp);
        _item.ssl = _cursor.getLong(_cursorIndexOfSsl);
        _item.httpCode = _cursor.getInt(_cursorIndexOfHttpCode);
        _item.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item.contentType = _cursor.getString(_cursorIndexOfContentType);
        _item.blankTime = _cursor.getLong(_cursorIndexOfBlankTime);
        _item.netType = _cursor.getInt(_cursorIndexOfNetType);
        _item.resource = _cursor.getString(_cursorIndexOfResource);
        _item.redirect = _cursor.getLong(_cursorIndexOfRedirect);
        _item.dom = _cursor.getLong(_cursorIndexOfDom);
        _item.resourceTime = _cursor.getLong(_cursorIndexOfResourceTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT count(1) FROM WebViewBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WebViewBean> findByIds(int[] ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM WebViewBean WHERE id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int _id : ids) {
      _statement.bindLong(_argIndex, _id);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTotalMills = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMills");
      final int _cursorIndexOfFirstPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPkg");
      final int _cursorIndexOfDns = CursorUtil.getColumnIndexOrThrow(_cursor, "dns");
      final int _cursorIndexOfTcp = CursorUtil.getColumnIndexOrThrow(_cursor, "tcp");
      final int _cursorIndexOfSsl = CursorUtil.getColumnIndexOrThrow(_cursor, "ssl");
      final int _cursorIndexOfHttpCode = CursorUtil.getColumnIndexOrThrow(_cursor, "httpCode");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfBlankTime = CursorUtil.getColumnIndexOrThrow(_cursor, "blankTime");
      final int _cursorIndexOfNetType = CursorUtil.getColumnIndexOrThrow(_cursor, "netType");
      final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
      final int _cursorIndexOfRedirect = CursorUtil.getColumnIndexOrThrow(_cursor, "redirect");
      final int _cursorIndexOfDom = CursorUtil.getColumnIndexOrThrow(_cursor, "dom");
      final int _cursorIndexOfResourceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceTime");
      final List<WebViewBean> _result = new ArrayList<WebViewBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WebViewBean _item = new WebViewBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.totalMills = _cursor.getLong(_cursorIndexOfTotalMills);
        _item.firstPkg = _cursor.getLong(_cursorIndexOfFirstPkg);
        _item.dns = _cursor.getLong(_cursorIndexOfDns);
        _item.tcp = _cursor.getLong(_cursorIndexOfTcp);
        _item.ssl = _cursor.getLong(_cursorIndexOfSsl);
        _item.httpCode = _cursor.getInt(_cursorIndexOfHttpCode);
        _item.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item.contentType = _cursor.getString(_cursorIndexOfContentType);
        _item.blankTime = _cursor.getLong(_cursorIndexOfBlankTime);
        _item.netType = _cursor.getInt(_cursorIndexOfNetType);
        _item.resource = _cursor.getString(_cursorIndexOfResource);
        _item.redirect = _cursor.getLong(_cursorIndexOfRedirect);
        _item.dom = _cursor.getLong(_cursorIndexOfDom);
        _item.resourceTime = _cursor.getLong(_cursorIndexOfResourceTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
