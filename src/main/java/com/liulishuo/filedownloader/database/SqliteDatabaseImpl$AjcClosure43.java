/*
 * Keeps the owner, the target SqliteDatabaseImpl, an int id, the ContentValues and the join point
 * of an update in an AspectJ around closure. Its run passes them to
 * SqliteDatabaseImpl.update_aroundBody42.
 */
package com.liulishuo.filedownloader.database;

import android.content.ContentValues;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.d_2;

public class SqliteDatabaseImpl$AjcClosure43 extends AroundClosure {
    public SqliteDatabaseImpl$AjcClosure43(Object[] args) {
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
        // Any result is discarded and run returns null; a Throwable from the body is not caught
        // here.
        SqliteDatabaseImpl.update_aroundBody42(owner, target, id, values, joinPoint);
        return null;
    }
}
