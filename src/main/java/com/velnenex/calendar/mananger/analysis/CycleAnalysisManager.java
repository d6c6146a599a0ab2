/*
 * Provides one lazily created instance of the base symptom analysis manager, built from the
 * application context with 1 passed to the base constructor. getInstance creates it on the first
 * call and returns that same object afterwards.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;

import com.oblatia.framework.context.AppContextProvider;

/**
 * 周期分析相关
 */
public class CycleAnalysisManager  extends BaseSymptomAnalysisManager {

    private static CycleAnalysisManager instance;
    int mode = 1;

    public CycleAnalysisManager(Context context) {
        super(context,1);
    }

    public static CycleAnalysisManager getInstance() {
        if (instance == null) {
            Context context = AppContextProvider.getContext();
            instance = new CycleAnalysisManager(context);
        }
        return instance;
    }
}
