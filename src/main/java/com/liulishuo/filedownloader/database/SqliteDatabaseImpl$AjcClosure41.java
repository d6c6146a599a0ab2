/*
 * AspectJ around closure for a remove by int id, whose run calls
 * SqliteDatabaseImpl.remove_aroundBody40 and returns its result through d_2.a.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.d_2;

public class SqliteDatabaseImpl$AjcClosure41 extends AroundClosure {
    public SqliteDatabaseImpl$AjcClosure41(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SqliteDatabaseImpl owner = (SqliteDatabaseImpl)state[0];
        SqliteDatabaseImpl target = (SqliteDatabaseImpl)state[1];
        int id = d_2.f(state[2]);
        JoinPoint joinPoint = (JoinPoint)state[3];
        // Only four slots are read here (owner, target, id and join point), with no ContentValues
        // among them.
        return d_2.a(SqliteDatabaseImpl.remove_aroundBody40(owner, target, id, joinPoint));
    }
}
