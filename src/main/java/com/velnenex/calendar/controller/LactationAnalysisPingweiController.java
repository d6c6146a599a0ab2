package com.velnenex.calendar.controller;

/**
 * The bottle-feeding (瓶喂) chart controller of the lactation analysis screen (Dagger key
 * LactationAnalysisPingweiController); the columns come from LactationWeiyangAnalysisController.
 */
public class LactationAnalysisPingweiController extends LactationWeiyangAnalysisController {
    public LactationAnalysisPingweiController() {
        super();
    }
}
