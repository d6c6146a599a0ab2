/*
 * AspectJ around closure for an update on an SQLiteDatabase with table, ContentValues, where
 * clause and where args. Its run calls SqliteDatabaseImpl.update_aroundBody44 and returns the
 * result after d_2.a.
 */
package com.liulishuo.filedownloader.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.d_2;

public class SqliteDatabaseImpl$AjcClosure45 extends AroundClosure {
    public SqliteDatabaseImpl$AjcClosure45(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SqliteDatabaseImpl owner = (SqliteDatabaseImpl)state[0];
        SQLiteDatabase database = (SQLiteDatabase)state[1];
        String table = (String)state[2];
        ContentValues values = (ContentValues)state[3];
        // For example, a where clause with one placeholder expects a one-element whereArgs in slot
        // 5; the closure passes both on without checking that they match.
        String whereClause = (String)state[4];
        String[] whereArgs = (String[])state[5];
        JoinPoint joinPoint = (JoinPoint)state[6];
        return d_2.a(SqliteDatabaseImpl.update_aroundBody44(owner, database, table, values, whereClause, whereArgs, joinPoint));
    }
}
