package com.velnenex.calendar.db;

import android.database.sqlite.SQLiteDatabase;

public class DbUpgradeStepE extends org.aspectj.runtime.internal.AroundClosure {
    public DbUpgradeStepE(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Unlike the other steps this returns a result; state[2] must be a String array and
        // state[3] an org.aspectj.lang.JoinPoint.
        return DbUpgradeUtils.queryStepE((SQLiteDatabase) state[0], (String) state[1], (String[]) state[2], (org.aspectj.lang.JoinPoint) state[3]);
    }
}
