/*
 * Deferred step that hands an analysis result to the symptom view as a CalendarActionEvent with
 * code 7; SymptomAnalysisTasker posts it on the view's main handler.
 */
package com.velnenex.calendar.util.panel;

import com.velnenex.calendar.event.CalendarActionEvent;

class ExplainRunnable implements java.lang.Runnable {
    final SymptomAnalysisTasker owner;
    final java.lang.Object payload;

    ExplainRunnable(SymptomAnalysisTasker owner, java.lang.Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        owner.view.showExplain(new CalendarActionEvent(7, payload));
    }
}
