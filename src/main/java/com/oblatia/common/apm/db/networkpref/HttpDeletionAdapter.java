/*
 * Deletes one HttpBean row by primary key; bind fills the only placeholder with the bean's id.
 */
package com.oblatia.common.apm.db.networkpref;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class HttpDeletionAdapter extends EntityDeletionOrUpdateAdapter<HttpBean> {
  final HttpDaoImpl dao;

  HttpDeletionAdapter(HttpDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `HttpBean` WHERE `id` = ?";
  }

  /**
   * No field other than id affects which row is removed.
   */
  @Override
  public void bind(SupportSQLiteStatement stmt, HttpBean value) {
    stmt.bindLong(1, value.id);
  }
}
