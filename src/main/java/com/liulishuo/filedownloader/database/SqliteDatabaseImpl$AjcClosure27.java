/*
 * AspectJ around closure for a delete on an SQLiteDatabase, bound to
 * SqliteDatabaseImpl.delete_aroundBody26. Its run returns that body's result after passing it
 * through d_2.a.
 */
package com.liulishuo.filedownloader.database;

import android.database.sqlite.SQLiteDatabase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.d_2;

public class SqliteDatabaseImpl$AjcClosure27 extends AroundClosure {
    public SqliteDatabaseImpl$AjcClosure27(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slots are 0 owner, 1 database, 2 table, 3 where clause, 4 where args and 5 join point. A
        // mismatch throws ClassCastException.
        Object[] state = this.state;
        SqliteDatabaseImpl owner = (SqliteDatabaseImpl)state[0];
        SQLiteDatabase database = (SQLiteDatabase)state[1];
        String table = (String)state[2];
        String whereClause = (String)state[3];
        String[] whereArgs = (String[])state[4];
        JoinPoint joinPoint = (JoinPoint)state[5];
        return d_2.a(SqliteDatabaseImpl.delete_aroundBody26(owner, database, table, whereClause, whereArgs, joinPoint));
    }
}
