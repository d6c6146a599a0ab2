/*
 * Holds a raw SQL query on an SQLiteDatabase as an AspectJ around closure, whose run calls
 * SqliteDatabaseImpl.rawQuery_aroundBody6 and returns what it returns.
 */
package com.liulishuo.filedownloader.database;

import android.database.sqlite.SQLiteDatabase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SqliteDatabaseImpl$AjcClosure7 extends AroundClosure {
    public SqliteDatabaseImpl$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SqliteDatabaseImpl owner = (SqliteDatabaseImpl)state[0];
        SQLiteDatabase database = (SQLiteDatabase)state[1];
        String sql = (String)state[2];
        // selectionArgs goes to the body without any check against the placeholders in sql.
        String[] selectionArgs = (String[])state[3];
        JoinPoint joinPoint = (JoinPoint)state[4];
        return SqliteDatabaseImpl.rawQuery_aroundBody6(owner, database, sql, selectionArgs, joinPoint);
    }
}
