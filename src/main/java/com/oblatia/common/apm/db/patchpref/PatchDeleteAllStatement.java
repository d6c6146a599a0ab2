/*
 * Supplies the SQL that empties the PatchBean table; PatchDaoImpl.deleteAll() acquires the
 * compiled statement, executes it and releases it.
 */
package com.oblatia.common.apm.db.patchpref;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class PatchDeleteAllStatement extends SharedSQLiteStatement {
  final PatchDaoImpl dao;

  PatchDeleteAllStatement(PatchDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM PatchBean";
  }
}
