/*
 * Removes EventBean rows by id: bind() fills the single placeholder with the bean's id, so
 * eventId, tag and count play no part in which row is deleted.
 */
package com.oblatia.common.apm.db.eventpref;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class EventDeletionAdapter extends EntityDeletionOrUpdateAdapter<EventBean> {
  EventDeletionAdapter(EventDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  final EventDaoImpl dao;

  @Override
  public String createQuery() {
    return "DELETE FROM `EventBean` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, EventBean value) {
    stmt.bindLong(1, value.id);
  }
}
