/*
 * Copies each chart value change into the landscape activity's weightData at the given day index
 * and clears that day's empty flag. An index outside the arrays throws.
 */
package com.velnenex.calendar.activity.weight;

class WeightChartListener implements WeightChartBuilder.ValueChangeListener {
    final WeightAnalysisLandscapeActivity activity;

    WeightChartListener(WeightAnalysisLandscapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int day, float weight) {
        activity.weightData.values[day] = weight;
        activity.weightData.booleansEmpty[day] = false;
    }
}
