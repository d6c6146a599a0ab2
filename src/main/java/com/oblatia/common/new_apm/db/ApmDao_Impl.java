package com.oblatia.common.new_apm.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ApmDao_Impl implements ApmDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ApmEvent> __insertionAdapterOfApmEvent;

    private final EntityDeletionOrUpdateAdapter<ApmEvent> __deletionAdapterOfApmEvent;

    public ApmDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfApmEvent = new EntityInsertionAdapter<ApmEvent>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `ApmEvent` (`id`,`type`,`data`,`actionsKey`,`createTime`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ApmEvent value) {
                stmt.bindLong(1, value.id);
                if (value.type == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.type);
                }
                if (value.data == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.data);
                }
                if (value.actionsKey == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.actionsKey);
                }
                stmt.bindLong(5, value.createTime);
            }
        };
        this.__deletionAdapterOfApmEvent = new EntityDeletionOrUpdateAdapter<ApmEvent>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ApmEvent` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ApmEvent value) {
                stmt.bindLong(1, value.id);
            }
        };
    }

    @Override
    public void insert(ApmEvent event) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfApmEvent.insert(event);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(ApmEvent event) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfApmEvent.handle(event);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ApmEvent> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ApmEvent", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfActionsKey = CursorUtil.getColumnIndexOrThrow(_cursor, "actionsKey");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final List<ApmEvent> _result = new ArrayList<ApmEvent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ApmEvent _item = new ApmEvent();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.type = _cursor.getString(_cursorIndexOfType);
                _item.data = _cursor.getString(_cursorIndexOfData);
                _item.actionsKey = _cursor.getString(_cursorIndexOfActionsKey);
                _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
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
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(1) FROM ApmEvent", 0);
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
