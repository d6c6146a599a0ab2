/*
 * AspectJ around closure for createFromCursor. Its run passes the owner in slot 0, the Cursor in
 * slot 1 and the join point in slot 2 to SqliteDatabaseImpl.createFromCursor_aroundBody4 and
 * returns its result unchanged.
 */
package com.liulishuo.filedownloader.database;

import android.database.Cursor;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SqliteDatabaseImpl$AjcClosure5 extends AroundClosure {
    public SqliteDatabaseImpl$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SqliteDatabaseImpl owner = (SqliteDatabaseImpl)state[0];
        Cursor cursor = (Cursor)state[1];
        JoinPoint joinPoint = (JoinPoint)state[2];
        return SqliteDatabaseImpl.createFromCursor_aroundBody4(owner, cursor, joinPoint);
    }
}
