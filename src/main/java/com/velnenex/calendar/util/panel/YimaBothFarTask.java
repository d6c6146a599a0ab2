package com.velnenex.calendar.util.panel;

// Background task of YimaView: the tapped day is far from both neighbouring periods, so a new period starts on it.
// The steps are those of YimaIconTasker.
class YimaBothFarTask extends YimaIconTasker {

    YimaBothFarTask(YimaView yimaView) {
        super(yimaView);
    }
}
