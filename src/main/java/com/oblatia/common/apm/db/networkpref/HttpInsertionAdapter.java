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

  @Override
  public String createQuery() {
    // Has 23 columns, and each position sets a bind index below, for example errorCode is 13 and
    // ip is 18. nullif(?, 0) writes an id of 0 as NULL, and a constraint failure aborts the
    // statement.
    return "INSERT OR ABORT INTO `HttpBean` (`id`,`url`,`startTime`,`endTime`,`totalMills`,`firstPkg`,`sentRequestAtMillis`,`receivedResponseAtMillis`,`dns`,`tcp`,`ssl`,`httpCode`,`errorCode`,`contentType`,`netType`,`simOperatorName`,`host`,`ip`,`responseBodyLength`,`requestBodyLength`,`totalByte`,`method`,`newType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, HttpBean value) {
    stmt.a(1, value.id);
    // Only the five String fields can be null and need the separate null bind. Primitive fields
    // bind directly.
    if (value.url == null) {
      stmt.e(2);
    } else {
      stmt.a(2, value.url);
    }
    stmt.a(3, value.startTime);
    stmt.a(4, value.endTime);
    stmt.a(5, value.totalMills);
    stmt.a(6, value.firstPkg);
    stmt.a(7, value.sentRequestAtMillis);
    stmt.a(8, value.receivedResponseAtMillis);
    stmt.a(9, value.dns);
    stmt.a(10, value.tcp);
    stmt.a(11, value.ssl);
    stmt.a(12, value.httpCode);
    stmt.a(13, value.errorCode);
    if (value.contentType == null) {
      stmt.e(14);
    } else {
      stmt.a(14, value.contentType);
    }
    stmt.a(15, value.netType);
    if (value.simOperatorName == null) {
      stmt.e(16);
    } else {
      stmt.a(16, value.simOperatorName);
    }
    if (value.host == null) {
      stmt.e(17);
    } else {
      stmt.a(17, value.host);
    }
    if (value.ip == null) {
      stmt.e(18);
    } else {
      stmt.a(18, value.ip);
    }
    // Lengths are stored exactly as set. Negative values are clamped only when getValues calls
    // clearData.
    stmt.a(19, value.responseBodyLength);
    stmt.a(20, value.requestBodyLength);
    stmt.a(21, value.totalByte);
    stmt.a(22, value.method);
    stmt.a(23, value.newType);
  }
}
