package com.velnenex.calendar.util.panel;

import android.database.sqlite.SQLiteDatabase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The woven call of PaperView.openPaperDetail: runs the paper query (rawQuery) with the state
 * {paperView, db, sql, selectionArgs, joinPoint}.
 */
public class ClosureWrapper extends AroundClosure {

    public ClosureWrapper(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return PaperView.rawQueryPaper((PaperView) state[0], (SQLiteDatabase) state[1], (String) state[2],
                (String[]) state[3], (JoinPoint) state[4]);
    }
}
