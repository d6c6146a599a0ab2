/*
 * AspectJ around closure for a raw SQL query. Its run gives the owner, database, SQL text,
 * selection args and join point to SqliteDatabaseImpl.rawQuery_aroundBody2 and returns its result
 * directly.
 */
package com.liulishuo.filedownloader.database;

import android.database.sqlite.SQLiteDatabase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SqliteDatabaseImpl$AjcClosure3 extends AroundClosure {
    public SqliteDatabaseImpl$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SqliteDatabaseImpl owner = (SqliteDatabaseImpl)state[0];
        SQLiteDatabase database = (SQLiteDatabase)state[1];
        String sql = (String)state[2];
        String[] selectionArgs = (String[])state[3];
        JoinPoint joinPoint = (JoinPoint)state[4];
        // No conversion is applied, so whatever rawQuery_aroundBody2 returns is what run returns.
        return SqliteDatabaseImpl.rawQuery_aroundBody2(owner, database, sql, selectionArgs, joinPoint);
    }
}
