/*
 * AspectJ around closure for an update on an SQLiteDatabase. Its run unpacks seven state slots,
 * calls SqliteDatabaseImpl.update_aroundBody14 and returns that result through d_2.a.
 */
package com.liulishuo.filedownloader.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.d_2;

public class SqliteDatabaseImpl$AjcClosure15 extends AroundClosure {
    public SqliteDatabaseImpl$AjcClosure15(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The args handed to run are ignored and only the state array given to the constructor is
        // read, so every value must be supplied there before run is called.
        Object[] state = this.state;
        SqliteDatabaseImpl owner = (SqliteDatabaseImpl)state[0];
        SQLiteDatabase database = (SQLiteDatabase)state[1];
        String table = (String)state[2];
        ContentValues values = (ContentValues)state[3];
        String whereClause = (String)state[4];
        String[] whereArgs = (String[])state[5];
        JoinPoint joinPoint = (JoinPoint)state[6];
        return d_2.a(SqliteDatabaseImpl.update_aroundBody14(owner, database, table, values, whereClause, whereArgs, joinPoint));
    }
}
