/*
 * AspectJ around closure bound to SqliteDatabaseImpl.update_aroundBody34, which run calls with the
 * owner, target, int id, ContentValues and join point from its state.
 */
package com.liulishuo.filedownloader.database;

import android.content.ContentValues;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.d_2;

public class SqliteDatabaseImpl$AjcClosure35 extends AroundClosure {
    public SqliteDatabaseImpl$AjcClosure35(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        SqliteDatabaseImpl owner = (SqliteDatabaseImpl)state[0];
        SqliteDatabaseImpl target = (SqliteDatabaseImpl)state[1];
        // Slot 2 holds the id as an Object, since an Object array cannot hold an int, and d_2.f
        // gives the int that is passed on.
        int id = d_2.f(state[2]);
        ContentValues values = (ContentValues)state[3];
        JoinPoint joinPoint = (JoinPoint)state[4];
        SqliteDatabaseImpl.update_aroundBody34(owner, target, id, values, joinPoint);
        return null;
    }
}
