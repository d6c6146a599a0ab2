/*
 * Carries one insert into an SQLiteDatabase as an AspectJ around closure. Its run passes the
 * owner, database, table, null-column hack, values and join point to
 * SqliteDatabaseImpl.insert_aroundBody10.
 */
package com.liulishuo.filedownloader.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.d_2;

public class SqliteDatabaseImpl$AjcClosure11 extends AroundClosure {
    public SqliteDatabaseImpl$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SqliteDatabaseImpl owner = (SqliteDatabaseImpl)state[0];
        SQLiteDatabase database = (SQLiteDatabase)state[1];
        String table = (String)state[2];
        String nullColumnHack = (String)state[3];
        ContentValues values = (ContentValues)state[4];
        JoinPoint joinPoint = (JoinPoint)state[5];
        // The insert body's result goes through d_2.a, and that value, not the raw result, is what
        // run returns.
        return d_2.a(SqliteDatabaseImpl.insert_aroundBody10(owner, database, table, nullColumnHack, values, joinPoint));
    }
}
