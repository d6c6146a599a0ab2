/*
 * Click handler that opens a stored link in a titled page, using the controller's context and a
 * title built by access$4300 from the healthy_analysis string resource.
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
class AnalysisLinkClickListener implements View.OnClickListener
{
    final AnalysisMenstrualHealthController controller;
    final String link;

    AnalysisLinkClickListener(AnalysisMenstrualHealthController controller, String link)
    {
        this.controller = controller;
        this.link = link;
    }

    @Override
    public void onClick(View view)
    {
        // A link that StringUtils.isEmpty reports as empty makes the click do nothing.
        if (!StringUtils.isEmpty(link))
        {
            LinkUtils.openLinkWithTitle(controller.context, link, AnalysisMenstrualHealthController.access$4300(controller, R.string.healthy_analysis));
        }
    }
}
