/*
 * Deletes one ExceptionBean row by primary key; bind puts only the bean's id into the single
 * placeholder.
 */
package com.oblatia.common.apm.db.exception;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class ExceptionDeletionAdapter extends EntityDeletionOrUpdateAdapter<ExceptionBean> {
  final ExceptionDaoImpl dao;

  ExceptionDeletionAdapter(ExceptionDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `ExceptionBean` WHERE `id` = ?";
  }

  /**
   * The other fields take no part in the match, so any bean carrying the right id deletes that
   * row.
   */
  @Override
  public void bind(SupportSQLiteStatement stmt, ExceptionBean value) {
    stmt.bindLong(1, value.id);
  }
}
