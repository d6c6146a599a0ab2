/*
 * AspectJ around closure that inserts a FileDownloadModel. Its run hands the owner, the target
 * SqliteDatabaseImpl, the model and the join point to SqliteDatabaseImpl.insert_aroundBody22.
 */
package com.liulishuo.filedownloader.database;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SqliteDatabaseImpl$AjcClosure23 extends AroundClosure {
    public SqliteDatabaseImpl$AjcClosure23(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SqliteDatabaseImpl owner = (SqliteDatabaseImpl)state[0];
        SqliteDatabaseImpl target = (SqliteDatabaseImpl)state[1];
        FileDownloadModel model = (FileDownloadModel)state[2];
        JoinPoint joinPoint = (JoinPoint)state[3];
        SqliteDatabaseImpl.insert_aroundBody22(owner, target, model, joinPoint);
        // The body's result is not used, and run always returns null.
        return null;
    }
}
