/*
 * Writes one DbBean row per call: createQuery() names nine columns and bind() fills positions 1 to
 * 9 in that same order, so a column added to one must get a matching position in the other.
 */
package com.oblatia.common.apm.db.dbpref;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class DbInsertionAdapter extends EntityInsertionAdapter<DbBean> {
  DbInsertionAdapter(DbDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  final DbDaoImpl dao;

  @Override
  public String createQuery() {
    // nullif(?, 0) turns an unset id of 0 into NULL so the database assigns the key; OR ABORT
    // makes a constraint conflict throw.
    return "INSERT OR ABORT INTO `DbBean` (`id`,`dbPath`,`dbSize`,`errorCode`,`error`,`sql`,`execTime`,`startTime`,`count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, DbBean value) {
    stmt.bindLong(1, value.id);
    // Null strings go in as SQL NULL rather than through bindString, here and for error and sql
    // below.
    if (value.dbPath == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.dbPath);
    }
    stmt.bindLong(3, value.dbSize);
    stmt.bindLong(4, value.errorCode);
    if (value.error == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.error);
    }
    if (value.sql == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.sql);
    }
    stmt.bindLong(7, value.execTime);
    stmt.bindLong(8, value.startTime);
    stmt.bindLong(9, value.count);
  }
}
