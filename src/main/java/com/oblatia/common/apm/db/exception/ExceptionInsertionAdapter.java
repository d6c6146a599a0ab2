/*
 * Writes one ExceptionBean row: createQuery names eight columns, and bind fills placeholders 1 to
 * 8 in the same order.
 */
package com.oblatia.common.apm.db.exception;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class ExceptionInsertionAdapter extends EntityInsertionAdapter<ExceptionBean> {
  final ExceptionDaoImpl dao;

  ExceptionInsertionAdapter(ExceptionDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  /**
   * nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new key. A nonzero id is stored
   * as given, and if that id already exists the statement aborts with a constraint error.
   */
  @Override
  public String createQuery() {
    return "INSERT OR ABORT INTO `ExceptionBean` (`id`,`type`,`timestamp`,`label`,`desc`,`reason`,`stack`,`extraInfo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, ExceptionBean value) {
    stmt.bindLong(1, value.id);
    stmt.bindLong(2, value.type);
    stmt.bindLong(3, value.timestamp);
    // A null string is bound as SQL NULL because bindString does not accept null; the same applies
    // to the four string fields below.
    if (value.label == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.label);
    }
    if (value.desc == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.desc);
    }
    if (value.reason == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.reason);
    }
    if (value.stack == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.stack);
    }
    if (value.extraInfo == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.extraInfo);
    }
  }
}
