package com.oblatia.common.apm.db.uipref;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class UIDaoImpl implements UIDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UIBean> __insertionAdapterOfUIBean;

  private final EntityDeletionOrUpdateAdapter<UIBean> __deletionAdapterOfUIBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UIDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUIBean = new EntityInsertionAdapter<UIBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `UIBean` (`id`,`pageName`,`startTime`,`loadTime`,`frameCount`,`dropCount`,`memory`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UIBean value) {
        stmt.bindLong(1, value.id);
        if (value.pageName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.pageName);
        }
        stmt.bindLong(3, value.startTime);
        stmt.bindLong(4, value.loadTime);
        stmt.bindLong(5, value.frameCount);
        stmt.bindLong(6, value.dropCount);
        stmt.bindLong(7, value.memory);
      }
    };
    this.__deletionAdapterOfUIBean = new EntityDeletionOrUpdateAdapter<UIBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UIBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UIBean value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM UIBean";
      }
    };
  }

  @Override
  public void insertAll(UIBean... beans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUIBean.insert(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(UIBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUIBean.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(UIBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUIBean.handle(bean);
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
  public List<UIBean> getAll() {
    final String _sql = "SELECT * FROM UIBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPageName = CursorUtil.getColumnIndexOrThrow(_cursor, "pageName");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfLoadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "loadTime");
      final int _cursorIndexOfFrameCount = CursorUtil.getColumnIndexOrThrow(_cursor, "frameCount");
      final int _cursorIndexOfDropCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dropCount");
      final int _cursorIndexOfMemory = CursorUtil.getColumnIndexOrThrow(_cursor, "memory");
      final List<UIBean> _result = new ArrayList<UIBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UIBean _item = new UIBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.pageName = _cursor.getString(_cursorIndexOfPageName);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.loadTime = _cursor.getLong(_cursorIndexOfLoadTime);
        _item.frameCount = _cursor.getInt(_cursorIndexOfFrameCount);
        _item.dropCount = _cursor.getInt(_cursorIndexOfDropCount);
        _item.memory = _cursor.getLong(_cursorIndexOfMemory);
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
    final String _sql = "SELECT count(1) FROM UIBean";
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
}
