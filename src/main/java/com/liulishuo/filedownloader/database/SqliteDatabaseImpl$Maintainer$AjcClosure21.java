/*
 * AspectJ around closure bound to SqliteDatabaseImpl.Maintainer.findConnectionModel_aroundBody20.
 * Its run passes on the Maintainer, the SqliteDatabaseImpl target, the int id and the join point,
 * and returns the body's result directly.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.d_2;

public class SqliteDatabaseImpl$Maintainer$AjcClosure21 extends AroundClosure {
    public SqliteDatabaseImpl$Maintainer$AjcClosure21(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SqliteDatabaseImpl.Maintainer maintainer = (SqliteDatabaseImpl.Maintainer)state[0];
        SqliteDatabaseImpl target = (SqliteDatabaseImpl)state[1];
        // The id arrives as an Object in slot 2 and is read as an int through d_2.f before the
        // call.
        int id = d_2.f(state[2]);
        JoinPoint joinPoint = (JoinPoint)state[3];
        return SqliteDatabaseImpl.Maintainer.findConnectionModel_aroundBody20(maintainer, target, id, joinPoint);
    }
}
