/*
 * Shared reusable statement that empties the entire HttpBean table when the DAO's deleteAll runs.
 */
package com.oblatia.common.apm.db.networkpref;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class HttpDeleteAllStatement extends SharedSQLiteStatement {
  final HttpDaoImpl dao;

  HttpDeleteAllStatement(HttpDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM HttpBean";
  }
}
