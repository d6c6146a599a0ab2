package com.oblatia.common.apm.aop;

import android.database.sqlite.SQLiteDatabase;

import com.oblatia.common.apm.core.ApmEventDispatcher;
import com.oblatia.common.apm.db.dbpref.DbBean;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * The database probe of the APM: a woven SQLite call runs through {@link #invoke}, which
 * proceeds with it and records it as a DbBean (the database, the SQL, when it started, how long
 * it took, and its error), written to the APM database by the event dispatcher.
 */
public class ApmProxy {

    private static final ApmProxy INSTANCE = new ApmProxy();

    public static ApmProxy getInstance() {
        return INSTANCE;
    }

    /**
     * The call's result; when it throws, the error is recorded and thrown on to the caller.
     */
    public Object invoke(ProceedingJoinPoint joinPoint) {
        DbBean bean = new DbBean();
        bean.startTime = System.currentTimeMillis();
        bean.count = 1;
        Object target = joinPoint.getTarget();
        if (target instanceof SQLiteDatabase) {
            bean.dbPath = ((SQLiteDatabase) target).getPath();
        }
        Object[] args = joinPoint.getArgs();
        if (args != null && args.length > 0 && args[0] instanceof String) {
            bean.sql = (String) args[0];
        }
        try {
            return joinPoint.proceed();
        } catch (Throwable e) {
            bean.errorCode = -1;
            bean.error = String.valueOf(e);
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof Error) {
                throw (Error) e;
            }
            throw new RuntimeException(e);
        } finally {
            bean.execTime = System.currentTimeMillis() - bean.startTime;
            ApmEventDispatcher.getInstance().onEvent(bean);
        }
    }
}
