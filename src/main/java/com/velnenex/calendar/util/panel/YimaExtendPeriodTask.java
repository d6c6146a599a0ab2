package com.velnenex.calendar.util.panel;

import com.velnenex.calendar.model.MenstrualModel;

// Background task of YimaView: the tapped day is close after the earlier period, which is extended to end on it.
class YimaExtendPeriodTask extends YimaEndPeriodTask {

    YimaExtendPeriodTask(YimaView yimaView, MenstrualModel model) {
        super(yimaView, model);
    }
}
