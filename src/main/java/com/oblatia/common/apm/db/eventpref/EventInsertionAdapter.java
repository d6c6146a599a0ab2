/*
 * Writes one EventBean row per call: createQuery() names four columns and bind() fills positions 1
 * to 4 in the same order, so the two must change together.
 */
package com.oblatia.common.apm.db.eventpref;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class EventInsertionAdapter extends EntityInsertionAdapter<EventBean> {
  EventInsertionAdapter(EventDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  final EventDaoImpl dao;

  @Override
  public String createQuery() {
    // nullif(?, 0) stores an id of 0 as NULL so the database assigns it; OR ABORT turns a
    // constraint conflict into an exception.
    return "INSERT OR ABORT INTO `EventBean` (`id`,`eventId`,`tag`,`count`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, EventBean value) {
    stmt.bindLong(1, value.id);
    if (value.eventId == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.eventId);
    }
    if (value.tag == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.tag);
    }
    stmt.bindLong(4, value.count);
  }
}
