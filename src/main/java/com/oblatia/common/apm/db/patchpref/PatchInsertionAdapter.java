/*
 * Writes one PatchBean as a row. createQuery() lists seven columns in a fixed order, and bind()
 * fills placeholders 1 to 7 in that same order. Any change to the column list must move the bind
 * indexes with it.
 */
package com.oblatia.common.apm.db.patchpref;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class PatchInsertionAdapter extends EntityInsertionAdapter<PatchBean> {
  final PatchDaoImpl dao;

  PatchInsertionAdapter(PatchDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) stores NULL when id is 0, letting SQLite assign the key for an integer primary
    // key column; OR ABORT makes a conflicting id throw.
    return "INSERT OR ABORT INTO `PatchBean` (`id`,`url`,`version`,`md5`,`status`,`error`,`currentTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, PatchBean value) {
    stmt.bindLong(1, value.id);
    // Text fields map null to SQL NULL, because bindString() cannot take null; an empty string is
    // stored as "".
    if (value.url == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.url);
    }
    if (value.version == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.version);
    }
    if (value.md5 == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.md5);
    }
    stmt.bindLong(5, value.status);
    if (value.error == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.error);
    }
    stmt.bindLong(7, value.currentTime);
  }
}
