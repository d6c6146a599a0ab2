/*
 * Removes DbBean rows by id: bind() fills the single placeholder with the bean's id, so the other
 * fields play no part in which row is deleted.
 */
package com.oblatia.common.apm.db.dbpref;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class DbDeletionAdapter extends EntityDeletionOrUpdateAdapter<DbBean> {
  DbDeletionAdapter(DbDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  final DbDaoImpl dao;

  @Override
  public String createQuery() {
    return "DELETE FROM `DbBean` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, DbBean value) {
    stmt.bindLong(1, value.id);
  }
}
