/*
 * Shared statement that empties the whole ExceptionBean table; ExceptionDaoImpl.deleteAll borrows
 * and returns it.
 */
package com.oblatia.common.apm.db.exception;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ExceptionDeleteAllStatement extends SharedSQLiteStatement {
  final ExceptionDaoImpl dao;

  ExceptionDeleteAllStatement(ExceptionDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM ExceptionBean";
  }
}
