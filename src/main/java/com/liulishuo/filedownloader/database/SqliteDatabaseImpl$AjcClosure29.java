/*
 * Keeps the arguments of a delete on an SQLiteDatabase in an AspectJ around closure. When run, it
 * passes them to SqliteDatabaseImpl.delete_aroundBody28 and returns the result through d_2.a.
 */
package com.liulishuo.filedownloader.database;

import android.database.sqlite.SQLiteDatabase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.d_2;

public class SqliteDatabaseImpl$AjcClosure29 extends AroundClosure {
    public SqliteDatabaseImpl$AjcClosure29(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SqliteDatabaseImpl owner = (SqliteDatabaseImpl)state[0];
        SQLiteDatabase database = (SQLiteDatabase)state[1];
        String table = (String)state[2];
        // whereClause and whereArgs are cast without checks, so a null in either slot reaches the
        // body as null.
        String whereClause = (String)state[3];
        String[] whereArgs = (String[])state[4];
        JoinPoint joinPoint = (JoinPoint)state[5];
        return d_2.a(SqliteDatabaseImpl.delete_aroundBody28(owner, database, table, whereClause, whereArgs, joinPoint));
    }
}
