/*
 * Supplies the SQL that empties the DbBean table; DbDaoImpl.deleteAll() acquires the statement,
 * runs it in a transaction and releases it.
 */
package com.oblatia.common.apm.db.dbpref;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DbDeleteAllStatement extends SharedSQLiteStatement {
  DbDeleteAllStatement(DbDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  final DbDaoImpl dao;

  @Override
  public String createQuery() {
    return "DELETE FROM DbBean";
  }
}
