/*
 * Orders health-analysis entries by their count, highest first, for the sort in
 * LactationController.loadHealthAnalysis. Equal counts return 0, so the stable Collections.sort
 * keeps their earlier order.
 */
package com.velnenex.calendar.controller;

import com.velnenex.calendar.model.LactationHealthAnalyzerModel;

import java.util.Comparator;

class LactationCountComparator implements Comparator<LactationHealthAnalyzerModel> {

    final LactationController lactationController;

    LactationCountComparator(LactationController lactationController) {

        this.lactationController = lactationController;
    }

    @Override
    public int compare(LactationHealthAnalyzerModel lhs, LactationHealthAnalyzerModel rhs) {
        if (rhs.getCount() > lhs.getCount()) {
            return 1;
        } else if (rhs.getCount() == lhs.getCount()) {
            return 0;
        }
        return -1;

    }
}
