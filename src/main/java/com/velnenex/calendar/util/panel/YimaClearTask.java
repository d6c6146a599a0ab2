package com.velnenex.calendar.util.panel;

// Background task of YimaView: no period is recorded around the tapped day, so a new period starts on it.
// The steps are those of YimaIconTasker.
class YimaClearTask extends YimaIconTasker {

    YimaClearTask(YimaView yimaView) {
        super(yimaView);
    }
}
