/*
 * Counts custom symptom names from the regular symptom records, as analysis type 2. getInstance
 * builds the instance lazily with the application context and keeps it in a static field.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;

import com.oblatia.framework.context.AppContextProvider;

/**
 * 自定义症状分析
 */
public class CustomSymptomAnalysisManager extends BaseSymptomAnalysisManager {

    private static CustomSymptomAnalysisManager instance;

    public static CustomSymptomAnalysisManager getInstance(){
        if (instance==null){
            Context context= AppContextProvider.getContext();
            instance=new CustomSymptomAnalysisManager(context);
        }
        return instance;
    }




    public CustomSymptomAnalysisManager(Context context) {
        super(context, 2);
    }
}
