/*
 * Subclasses Gson's TypeToken for ArrayList<String>, so the full generic type survives erasure
 * when a JSON string list is deserialized.
 */
package com.velnenex.calendar.activity.period;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class HealthTipListType extends TypeToken<ArrayList<String>> {
    final AnalysisMenstrualHealthController controller;
    HealthTipListType(AnalysisMenstrualHealthController host){
        controller = host;
    }
}
