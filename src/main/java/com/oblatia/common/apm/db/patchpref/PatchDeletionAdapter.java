/*
 * Removes one PatchBean row by its id column: bind() fills the single placeholder, so a bean with
 * id 7 runs the DELETE with id = 7.
 */
package com.oblatia.common.apm.db.patchpref;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class PatchDeletionAdapter extends EntityDeletionOrUpdateAdapter<PatchBean> {
  final PatchDaoImpl dao;

  PatchDeletionAdapter(PatchDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `PatchBean` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, PatchBean value) {
    // Only the id is bound; every other field of the bean has no effect on which row is deleted.
    stmt.bindLong(1, value.id);
  }
}
