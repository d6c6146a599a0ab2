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

  @Override
  public String createQuery() {
    // nullif(?, 0) writes an id of 0 as NULL. The column order here sets the bind indices below,
    // for example label is 4. A constraint failure aborts the statement.
    return "INSERT OR ABORT INTO `ExceptionBean` (`id`,`type`,`timestamp`,`label`,`desc`,`reason`,`stack`,`extraInfo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, ExceptionBean value) {
    stmt.a(1, value.id);
    stmt.a(2, value.type);
    stmt.a(3, value.timestamp);
    // A null string takes its own bind path. Fields default to "", so null only comes from a
    // caller or from a row read back with a NULL column.
    if (value.label == null) {
      stmt.e(4);
    } else {
      stmt.a(4, value.label);
    }
    if (value.desc == null) {
      stmt.e(5);
    } else {
      stmt.a(5, value.desc);
    }
    if (value.reason == null) {
      stmt.e(6);
    } else {
      stmt.a(6, value.reason);
    }
    if (value.stack == null) {
      stmt.e(7);
    } else {
      stmt.a(7, value.stack);
    }
    if (value.extraInfo == null) {
      stmt.e(8);
    } else {
      stmt.a(8, value.extraInfo);
    }
  }
}
