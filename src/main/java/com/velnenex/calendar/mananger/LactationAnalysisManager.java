package com.velnenex.calendar.mananger;

import android.content.Context;

import javax.inject.Inject;

/**
 * The lactation store as seen by the lactation analysis screens (same records and columns as
 * LactationManager; Dagger builds a fresh one per injection).
 */
public class LactationAnalysisManager extends LactationManager {

    @Inject
    public LactationAnalysisManager(Context context) {
        super(context);
    }
}
