/*
 * AspectJ around closure for execSQL, whose run calls SqliteDatabaseImpl.execSQL_aroundBody8 with
 * the owner, database, SQL string and join point from its state.
 */
package com.liulishuo.filedownloader.database;

import android.database.sqlite.SQLiteDatabase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SqliteDatabaseImpl$AjcClosure9 extends AroundClosure {
    public SqliteDatabaseImpl$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SqliteDatabaseImpl owner = (SqliteDatabaseImpl)state[0];
        SQLiteDatabase database = (SQLiteDatabase)state[1];
        String sql = (String)state[2];
        JoinPoint joinPoint = (JoinPoint)state[3];
        SqliteDatabaseImpl.execSQL_aroundBody8(owner, database, sql, joinPoint);
        // The body's result is not kept, so callers of run always see null.
        return null;
    }
}
