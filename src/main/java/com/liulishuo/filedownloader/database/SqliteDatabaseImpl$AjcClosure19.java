/*
 * AspectJ around closure for a find by id, whose run calls SqliteDatabaseImpl.find_aroundBody18
 * and returns its result as it is.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.d_2;

public class SqliteDatabaseImpl$AjcClosure19 extends AroundClosure {
    public SqliteDatabaseImpl$AjcClosure19(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SqliteDatabaseImpl owner = (SqliteDatabaseImpl)state[0];
        // Slots 0 and 1 both hold a SqliteDatabaseImpl and both are forwarded. Slot 2 is read as
        // an int id through d_2.f.
        SqliteDatabaseImpl target = (SqliteDatabaseImpl)state[1];
        int id = d_2.f(state[2]);
        JoinPoint joinPoint = (JoinPoint)state[3];
        return SqliteDatabaseImpl.find_aroundBody18(owner, target, id, joinPoint);
    }
}
