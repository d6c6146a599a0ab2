/*
 * Counts baby custom symptom names for analysis type 5. getInstance builds the instance lazily
 * with the application context and keeps it in a static field.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;

import com.oblatia.framework.context.AppContextProvider;

/**
 * 宝宝自定义症状分析
 */
public class BabySymptomAnalysisManager extends BaseSymptomAnalysisManager {

    private static BabySymptomAnalysisManager instance;


    public static BabySymptomAnalysisManager getInstance(){
        if (instance==null){
            Context context= AppContextProvider.getContext();
            instance=new BabySymptomAnalysisManager(context);
        }
        return instance;
    }

    public BabySymptomAnalysisManager(Context context) {
        super(context, 5);
    }
}
