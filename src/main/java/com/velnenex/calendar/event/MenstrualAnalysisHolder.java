/*
 * Carries a list of MenstrualAnalysisCalculateModel together with an index; a null list becomes an
 * empty ArrayList, while the index is stored as given, without a range check.
 */
package com.velnenex.calendar.event;

import com.velnenex.calendar.model.MenstrualAnalysisCalculateModel;

import java.util.ArrayList;
import java.util.List;

public class MenstrualAnalysisHolder {
    public List<MenstrualAnalysisCalculateModel> analysisList;
    public int index;

    public MenstrualAnalysisHolder(List<MenstrualAnalysisCalculateModel> aList, int aIndex) {
        this.analysisList = aList != null ? aList : new ArrayList<MenstrualAnalysisCalculateModel>();
        this.index = aIndex;
    }

}
