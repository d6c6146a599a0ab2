/*
 * Writes one HttpBean row: createQuery lists 23 columns, and bind fills placeholders 1 to 23 in
 * exactly that order, so adding or moving a column means changing both.
 */
package com.oblatia.common.apm.db.networkpref;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class HttpInsertionAdapter extends EntityInsertionAdapter<HttpBean> {
  final HttpDaoImpl dao;

  HttpInsertionAdapter(HttpDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  /**
   * nullif(?, 0) makes an id of 0 NULL so SQLite assigns a key. A nonzero id that already exists
   * aborts the insert with a constraint error.
   */
  @Override
  public String createQuery() {
    return "INSERT OR ABORT INTO `HttpBean` (`id`,`url`,`startTime`,`endTime`,`totalMills`,`firstPkg`,`sentRequestAtMillis`,`receivedResponseAtMillis`,`dns`,`tcp`,`ssl`,`httpCode`,`errorCode`,`contentType`,`netType`,`simOperatorName`,`host`,`ip`,`responseBodyLength`,`requestBodyLength`,`totalByte`,`method`,`newType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, HttpBean value) {
    stmt.bindLong(1, value.id);
    // Null strings are bound as SQL NULL, since bindString does not accept null; contentType,
    // simOperatorName, host and ip are handled the same way.
    if (value.url == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.url);
    }
    stmt.bindLong(3, value.startTime);
    stmt.bindLong(4, value.endTime);
    stmt.bindLong(5, value.totalMills);
    stmt.bindLong(6, value.firstPkg);
    stmt.bindLong(7, value.sentRequestAtMillis);
    stmt.bindLong(8, value.receivedResponseAtMillis);
    stmt.bindLong(9, value.dns);
    stmt.bindLong(10, value.tcp);
    stmt.bindLong(11, value.ssl);
    stmt.bindLong(12, value.httpCode);
    // errorCode keeps its -1 default in the row when no error was recorded.
    stmt.bindLong(13, value.errorCode);
    if (value.contentType == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, value.contentType);
    }
    stmt.bindLong(15, value.netType);
    if (value.simOperatorName == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindString(16, value.simOperatorName);
    }
    if (value.host == null) {
      stmt.bindNull(17);
    } else {
      stmt.bindString(17, value.host);
    }
    if (value.ip == null) {
      stmt.bindNull(18);
    } else {
      stmt.bindString(18, value.ip);
    }
    // Body lengths are bound as they are. The clamp to zero happens only in clearData, so a
    // negative length reaches the table unless getValues or clearData ran first.
    stmt.bindLong(19, value.responseBodyLength);
    stmt.bindLong(20, value.requestBodyLength);
    stmt.bindLong(21, value.totalByte);
    stmt.bindLong(22, value.method);
    stmt.bindLong(23, value.newType);
  }
}
