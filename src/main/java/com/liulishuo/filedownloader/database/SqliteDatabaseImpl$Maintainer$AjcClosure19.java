/*
 * AspectJ around closure for an insert issued by a SqliteDatabaseImpl.Maintainer. Its run calls
 * SqliteDatabaseImpl.Maintainer.insert_aroundBody18 with the database, table, null-column hack and
 * values, and returns the result through d_2.a.
 */
package com.liulishuo.filedownloader.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.d_2;

public class SqliteDatabaseImpl$Maintainer$AjcClosure19 extends AroundClosure {
    public SqliteDatabaseImpl$Maintainer$AjcClosure19(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SqliteDatabaseImpl.Maintainer maintainer = (SqliteDatabaseImpl.Maintainer)state[0];
        SQLiteDatabase database = (SQLiteDatabase)state[1];
        String table = (String)state[2];
        // The null-column hack is a String slot of its own at index 3, ahead of the values at
        // index 4, with the join point following at index 5.
        String nullColumnHack = (String)state[3];
        ContentValues values = (ContentValues)state[4];
        JoinPoint joinPoint = (JoinPoint)state[5];
        return d_2.a(SqliteDatabaseImpl.Maintainer.insert_aroundBody18(maintainer, database, table, nullColumnHack, values, joinPoint));
    }
}
