/*
 * AspectJ around closure for findConnectionModel on a Maintainer. Its run returns what
 * SqliteDatabaseImpl.Maintainer.findConnectionModel_aroundBody10 returns, unconverted.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.d_2;

public class SqliteDatabaseImpl$Maintainer$AjcClosure11 extends AroundClosure {
    public SqliteDatabaseImpl$Maintainer$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 here is a SqliteDatabaseImpl.Maintainer, not a SqliteDatabaseImpl, so a state
        // array built for the outer class fails this cast.
        SqliteDatabaseImpl.Maintainer maintainer = (SqliteDatabaseImpl.Maintainer)state[0];
        SqliteDatabaseImpl target = (SqliteDatabaseImpl)state[1];
        int id = d_2.f(state[2]);
        JoinPoint joinPoint = (JoinPoint)state[3];
        return SqliteDatabaseImpl.Maintainer.findConnectionModel_aroundBody10(maintainer, target, id, joinPoint);
    }
}
