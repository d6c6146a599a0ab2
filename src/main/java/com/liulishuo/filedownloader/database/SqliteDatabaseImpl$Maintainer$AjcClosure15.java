/*
 * Holds a delete on an SQLiteDatabase made from a SqliteDatabaseImpl.Maintainer as an AspectJ
 * around closure. Its run passes it to SqliteDatabaseImpl.Maintainer.delete_aroundBody14 and
 * returns the result through d_2.a.
 */
package com.liulishuo.filedownloader.database;

import android.database.sqlite.SQLiteDatabase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.d_2;

public class SqliteDatabaseImpl$Maintainer$AjcClosure15 extends AroundClosure {
    public SqliteDatabaseImpl$Maintainer$AjcClosure15(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SqliteDatabaseImpl.Maintainer maintainer = (SqliteDatabaseImpl.Maintainer)state[0];
        SQLiteDatabase database = (SQLiteDatabase)state[1];
        String table = (String)state[2];
        // The where clause and its args are kept as given, so a null where clause or null args
        // reach the body as nulls.
        String whereClause = (String)state[3];
        String[] whereArgs = (String[])state[4];
        JoinPoint joinPoint = (JoinPoint)state[5];
        return d_2.a(SqliteDatabaseImpl.Maintainer.delete_aroundBody14(maintainer, database, table, whereClause, whereArgs, joinPoint));
    }
}
