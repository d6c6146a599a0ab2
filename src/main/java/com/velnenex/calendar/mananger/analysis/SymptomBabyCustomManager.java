/*
 * Supplies a lazily created, shared SymptomManager subclass that passes the fixed value 5 to its
 * parent and takes its Context from ContextHolder.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;

import com.velnenex.framework.context.ContextHolder;

public class SymptomBabyCustomManager extends SymptomManager {

    private static SymptomBabyCustomManager instance;

    public SymptomBabyCustomManager(
            Context context) {
        super(context, 5);
    }

    public static SymptomBabyCustomManager getInstance() {
        if (instance == null) {
            // The holder's context is read only on the first call, and every later call returns
            // that same instance.
            Context context = ContextHolder.getContext();
            instance = new SymptomBabyCustomManager(context);
        }
        return instance;
    }
}
