/*
 * Gathers the temperature analysis data. It stores the high-temperature day count, the chart
 * duration, the pregnancy day count (in pregnancy mode only) and the status text on the owner
 * helper. It then returns the JS result string. TempResultSubscriber reads those owner fields when
 * it receives the string, so they must be written here first.
 */
package com.velnenex.calendar.activity.main;

import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;
import com.velnenex.calendar.model.ChartModel;
import com.velnenex.calendar.util.CalendarHelper;

import java.util.Calendar;

class TempDataSubscriber extends ObservableOnSubscriber<String> {

    TempDataSubscriber(TemperatureAnalysisHelper owner) {
        this.owner = owner;
    }

    protected String startOnNext() {
        this.owner.continuousDays = AnalysisController.getInstance().getTrendManager().countHighTempDays();
        ChartModel model = AnalysisController.getInstance().getTrendManager().getTempChart();
        // With no chart the duration is 0.
        this.owner.duration = model == null ? 0.0D : model.getDuration();
        if (this.owner.isPregnancyMode()) {
            Calendar startCalendar = CalendarController.getInstance().getModeManager().getPregnancyStartDate();
            // The +1 counts the start day as day one, so a day difference of 0 shows as day 1.
            this.owner.pregnancyDays = CalendarHelper.getDayDifference(startCalendar, Calendar.getInstance()) + 1;
        }

        this.owner.resultText = AnalysisController.getInstance().getPregnancyStatus();
        // dataSource is set only by the one-argument TemperatureAnalysisHelper constructor.
        return this.owner.dataSource.getJsResult();
    }

    final TemperatureAnalysisHelper owner;
}
