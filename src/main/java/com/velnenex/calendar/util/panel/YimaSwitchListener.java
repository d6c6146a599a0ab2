/*
 * Reacts to the period switch on the day panel. It stores the switch and title state on YimaView,
 * resets the day's flags in the calendar manager, then either refreshes the day (on) or runs
 * handleNoYima (off). Every toggle is reported as a statistics event.
 */
package com.velnenex.calendar.util.panel;

import android.view.View;

import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.controller.CalendarController;
import com.oblatia.framework.ui.widgets.switchbutton.SwitchNewButton;

//Switch listener of YimaView
class YimaSwitchListener implements SwitchNewButton.OnSwitchCheckListener {
 final YimaView yimaView;

 YimaSwitchListener(YimaView yimaView) {
     this.yimaView = yimaView;
 }

 @Override
 public void onSwitchButtonCheck(View v, boolean checked) {
     LogUtils.logErrorFormatted("YimaView", "strYimaGo=" + "大姨妈结束");
     // Counted as a switch click only when it turns on while the title reads 大姨妈结束 and the day
     // lies in the latest period.
     if (checked && "大姨妈结束".equals(yimaView.titleView.getText())
             && CalendarController.getInstance().getCalendarManager().isInLatestMenstrual(yimaView.mCalendar)) {
         CalendarController.getInstance().getCalendarManager().markClickYimaSwitch();
     }
     yimaView.unusedFlag2 = checked;
     // unusedFlag becomes true only while the title reads 大姨妈开始.
     if (yimaView.titleView != null) {
         // Update state based on title
         yimaView.unusedFlag = "大姨妈开始".equals(yimaView.titleView.getText());
     }

     if (checked) {
         // Switch on state
         CalendarController.getInstance().getCalendarManager().resetCandoFlags(yimaView.mCalendar);
         yimaView.refreshDayState();
     } else {
         // Switch off state
         CalendarController.getInstance().getCalendarManager().resetCandoFlags(yimaView.mCalendar);
         yimaView.handleNoYima();
     }
     // Statistics
     StatisticsHelper.onEvent(yimaView.mActivity, "jl-dym");
 }
}
