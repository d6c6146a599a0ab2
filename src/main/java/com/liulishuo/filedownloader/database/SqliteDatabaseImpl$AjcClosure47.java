/*
 * AspectJ around closure for createFromCursor. Its run calls
 * SqliteDatabaseImpl.createFromCursor_aroundBody46 with only the Cursor in slot 0 and the join
 * point in slot 1, since no owner is held.
 */
package com.liulishuo.filedownloader.database;

import android.database.Cursor;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SqliteDatabaseImpl$AjcClosure47 extends AroundClosure {
    public SqliteDatabaseImpl$AjcClosure47(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Cursor cursor = (Cursor)state[0];
        JoinPoint joinPoint = (JoinPoint)state[1];
        return SqliteDatabaseImpl.createFromCursor_aroundBody46(cursor, joinPoint);
    }
}
