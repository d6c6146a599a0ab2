/*
 * Opens a temperature explainer web page. In pregnancy mode it uses the pregnancy-temperature
 * title and URL, otherwise the general reference title and URL. Both choices check isPregnancyMode
 * at click time, so the page follows the current mode. showHelper attaches this listener only when
 * state is not 0.
 */
package com.velnenex.calendar.activity.main;

import android.view.View;

import com.velnenex.calendar.api.ApiUrl;
import com.velnenex.calendar.util.LinkUtils;

class TempTipClickListener implements View.OnClickListener {

    TempTipClickListener(TemperatureAnalysisHelper helper) {
        this.helper = helper;
    }

    public void onClick(View view) {
        String title;
        if (this.helper.isPregnancyMode()) {
            title = "孕期体温";
        } else {
            title = "体温参考";
        }

        String url;
        if (this.helper.isPregnancyMode()) {
            url = ApiUrl.qTiwenAnalysis.getUrl();
        } else {
            url = ApiUrl.tiwenAnalysis.getUrl();
        }

        LinkUtils.openWeb(this.helper.application, url, title);
    }


    final TemperatureAnalysisHelper helper;
}
