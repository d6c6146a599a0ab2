/*
 * AspectJ around closure for an update keyed by an int id. Its run passes the owner, the target
 * SqliteDatabaseImpl, the id, the ContentValues and the join point to
 * SqliteDatabaseImpl.update_aroundBody30.
 */
package com.liulishuo.filedownloader.database;

import android.content.ContentValues;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.d_2;

public class SqliteDatabaseImpl$AjcClosure31 extends AroundClosure {
    public SqliteDatabaseImpl$AjcClosure31(Object[] args) {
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
        SqliteDatabaseImpl.update_aroundBody30(owner, target, id, values, joinPoint);
        return null;
    }
}
