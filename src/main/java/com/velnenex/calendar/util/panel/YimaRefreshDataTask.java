package com.velnenex.calendar.util.panel;

// Background task of YimaView: the tapped day is far from the earlier period, so a new period starts on it.
// The steps are those of YimaIconTasker.
class YimaRefreshDataTask extends YimaIconTasker {

    YimaRefreshDataTask(YimaView yimaView) {
        super(yimaView);
    }
}
