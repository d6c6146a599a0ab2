package com.velnenex.calendar.controller;

/**
 * The breast-feeding (亲喂) chart controller of the lactation analysis screen (Dagger key
 * LactationAnalysisQinweiController); the columns come from LactationWeiyangRecordController.
 */
public class LactationAnalysisQinweiController extends LactationWeiyangRecordController {
    public LactationAnalysisQinweiController() {
        super();
    }
}
