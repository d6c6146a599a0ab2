/*
 * Orders love records by LoveModel's own compareTo, unchanged; the stored LoveView plays no part
 * in the comparison.
 */
package com.velnenex.calendar.util.panel;

import com.velnenex.calendar.model.LoveModel;

import java.util.Comparator;

class LoveComparator implements Comparator<LoveModel> {
    final LoveView loveView;

    LoveComparator(LoveView loveView) {

        this.loveView = loveView;
    }

    @Override
    public int compare(LoveModel lhs, LoveModel rhs) {

        return lhs.compareTo(rhs);
    }
}
