/*
 * Click handler that opens its link in a page titled through access$4300 with the healthy_analysis
 * string resource, using the controller's context.
 */
package com.velnenex.calendar.activity.period;

import android.view.View;

import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.util.LinkUtils;

/**
 * Link 点击 Listener
 *
 */
class AnalysisLinkHealthClickListener implements View.OnClickListener
{
    final AnalysisMenstrualHealthController controller;
    final String link;

    AnalysisLinkHealthClickListener(AnalysisMenstrualHealthController controller, String link)
    {
        this.controller = controller;
        this.link = link;
    }

    @Override
    public void onClick(View view)
    {
        // When StringUtils.isEmpty reports the link as empty, the click has no effect.
        if (!StringUtils.isEmpty(link))
        {
            LinkUtils.openLinkWithTitle(controller.context, link, AnalysisMenstrualHealthController.access$4300(controller, R.string.healthy_analysis));
        }
    }
}
