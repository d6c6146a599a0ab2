/*
 * Runs SqliteDatabaseImpl.getWritableDatabase_aroundBody0 as an AspectJ around closure. The owner,
 * open helper and join point held in its state go in, and that call's result comes back with no
 * conversion.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SqliteDatabaseImpl$AjcClosure1 extends AroundClosure {
    public SqliteDatabaseImpl$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The args parameter is never read, so every value comes only from the state array given
        // to the constructor.
        Object[] state = this.state;
        SqliteDatabaseImpl owner = (SqliteDatabaseImpl)state[0];
        SqliteDatabaseOpenHelper helper = (SqliteDatabaseOpenHelper)state[1];
        JoinPoint joinPoint = (JoinPoint)state[2];
        return SqliteDatabaseImpl.getWritableDatabase_aroundBody0(owner, helper, joinPoint);
    }
}
