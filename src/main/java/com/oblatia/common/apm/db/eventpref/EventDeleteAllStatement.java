/*
 * Supplies the SQL that empties the EventBean table; EventDaoImpl.deleteAll() acquires the
 * statement, runs it in a transaction and releases it.
 */
package com.oblatia.common.apm.db.eventpref;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class EventDeleteAllStatement extends SharedSQLiteStatement {
  EventDeleteAllStatement(EventDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  final EventDaoImpl dao;

  @Override
  public String createQuery() {
    return "DELETE FROM EventBean";
  }
}
