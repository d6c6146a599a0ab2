package com.velnenex.calendar.db;

import android.database.sqlite.SQLiteDatabase;

public class DbUpgradeStepD extends org.aspectj.runtime.internal.AroundClosure {
    public DbUpgradeStepD(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state must hold a SQLiteDatabase, a String and an org.aspectj.lang.JoinPoint at indexes 0 to 2.
        DbUpgradeUtils.execStepD((SQLiteDatabase) state[0], (String) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
