/*
 * Opens the feeding suggestion help page for one health analysis entry, passing a type parameter
 * chosen from that entry.
 */
package com.velnenex.calendar.activity;

import android.view.View;

import com.velnenex.calendar.api.ApiUrl;
import com.velnenex.calendar.model.LactationHealthAnalyzerModel;
import com.velnenex.calendar.util.LinkUtils;
import com.velnenex.period.base.LgActivity;

class HealthTipClickListener implements View.OnClickListener {
    final LactationHealthObserver owner;
    final LactationHealthAnalyzerModel health;

    HealthTipClickListener(LactationHealthObserver owner, LactationHealthAnalyzerModel lactationHealthAnalyzerModel) {
        this.owner = owner;
        this.health = lactationHealthAnalyzerModel;
    }

    @Override
    public void onClick(View v) {
        // A weiyang type of 1 gives type 1. Otherwise any pingwei type other than 2 gives 3, so
        // only pingwei type 2 keeps the default of 2. For example, weiyang 0 with pingwei 1 gives
        // 3.
        int type = 2;
        if (this.health.getWeiyangType() == 1) {
            type = 1;
        } else if (this.health.getPingweiType() != 2) {
            type = 3;
        }
        // The owner's activity is cast to LgActivity to reach its context, and the URL ends in a
        // query such as ?type=3.
        LinkUtils.openUrl(((LgActivity) owner.activity).context, ApiUrl.feedSuggestHelp.getUrl() + "?type=" + type);
    }
}
