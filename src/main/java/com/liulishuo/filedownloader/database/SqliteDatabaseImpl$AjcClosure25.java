/*
 * Holds a delete on an SQLiteDatabase as an AspectJ around closure, whose run calls
 * SqliteDatabaseImpl.delete_aroundBody24 and returns its result after d_2.a.
 */
package com.liulishuo.filedownloader.database;

import android.database.sqlite.SQLiteDatabase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.d_2;

public class SqliteDatabaseImpl$AjcClosure25 extends AroundClosure {
    public SqliteDatabaseImpl$AjcClosure25(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SqliteDatabaseImpl owner = (SqliteDatabaseImpl)state[0];
        SQLiteDatabase database = (SQLiteDatabase)state[1];
        String table = (String)state[2];
        // A delete carries no ContentValues, so the where clause moves up to slot 3 and the join
        // point sits at slot 5.
        String whereClause = (String)state[3];
        String[] whereArgs = (String[])state[4];
        JoinPoint joinPoint = (JoinPoint)state[5];
        return d_2.a(SqliteDatabaseImpl.delete_aroundBody24(owner, database, table, whereClause, whereArgs, joinPoint));
    }
}
