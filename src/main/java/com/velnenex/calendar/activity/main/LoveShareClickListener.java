package com.velnenex.calendar.activity.main;

import android.view.View;

import com.velnenex.calendar.api.ApiUrl;
import com.velnenex.calendar.util.LinkUtils;

/**
 * Opens a love help page. When isInHuifuqi() is true it uses loveMoreHelp with the title "产后爱爱",
 * whatever the mode. Otherwise pregnancy mode uses qAiaiAnalysis with "孕期爱爱", and other modes use
 * aiaiAnalysis with "易孕指数". The helper is reached through the observer that created this listener.
 */
class LoveShareClickListener implements View.OnClickListener
{
    final LoveDataObserver observer;

    LoveShareClickListener(LoveDataObserver observer)
    {
        this.observer = observer;
    }

    @Override
    public void onClick(View v)
    {
        String url;
        if (observer.helper.isInHuifuqi())
        {
            url = ApiUrl.loveMoreHelp.getUrl();
        } else
        {
            if (observer.helper.isPregnancyMode())
            {
                url = ApiUrl.qAiaiAnalysis.getUrl();
            } else
            {
                url = ApiUrl.aiaiAnalysis.getUrl();
            }
        }
        String title = observer.helper.isPregnancyMode() ? "孕期爱爱" : "易孕指数";
        if (observer.helper.isInHuifuqi())
        {
            title = "产后爱爱";
        }
        LinkUtils.openUrl(observer.helper.application, url, title);
    }
}
