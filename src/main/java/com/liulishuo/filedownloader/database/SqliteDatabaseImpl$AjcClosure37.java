/*
 * Wraps an update keyed by an id as an AspectJ around closure. Its run passes the five state slots
 * to SqliteDatabaseImpl.update_aroundBody36 and then returns null.
 */
package com.liulishuo.filedownloader.database;

import android.content.ContentValues;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.d_2;

public class SqliteDatabaseImpl$AjcClosure37 extends AroundClosure {
    public SqliteDatabaseImpl$AjcClosure37(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        SqliteDatabaseImpl owner = (SqliteDatabaseImpl)state[0];
        SqliteDatabaseImpl target = (SqliteDatabaseImpl)state[1];
        // The owner and the target are separate slots, 0 and 1, even though both are
        // SqliteDatabaseImpl, and both reach the body.
        int id = d_2.f(state[2]);
        ContentValues values = (ContentValues)state[3];
        JoinPoint joinPoint = (JoinPoint)state[4];
        SqliteDatabaseImpl.update_aroundBody36(owner, target, id, values, joinPoint);
        return null;
    }
}
