/*
 * Holds an update keyed by an int id as an AspectJ around closure. Its run hands the owner,
 * target, id, values and join point to SqliteDatabaseImpl.update_aroundBody32.
 */
package com.liulishuo.filedownloader.database;

import android.content.ContentValues;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.d_2;

public class SqliteDatabaseImpl$AjcClosure33 extends AroundClosure {
    public SqliteDatabaseImpl$AjcClosure33(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        SqliteDatabaseImpl owner = (SqliteDatabaseImpl)state[0];
        SqliteDatabaseImpl target = (SqliteDatabaseImpl)state[1];
        int id = d_2.f(state[2]);
        ContentValues values = (ContentValues)state[3];
        JoinPoint joinPoint = (JoinPoint)state[4];
        SqliteDatabaseImpl.update_aroundBody32(owner, target, id, values, joinPoint);
        // The body's result, if any, is dropped, so callers of run always get null back.
        return null;
    }
}
