/*
 * Click handler that opens a link through LinkUtils.openLink with the controller's context and no
 * title, unlike the titled link listeners.
 */
package com.velnenex.calendar.activity.period;

import android.view.View;

import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.util.LinkUtils;

class PlainLinkClickListener implements View.OnClickListener
{
    final AnalysisMenstrualHealthController controller;
    final String link;

    PlainLinkClickListener(AnalysisMenstrualHealthController controller, String link)
    {
        this.controller = controller;
        this.link = link;
    }

    @Override
    public void onClick(View view)
    {
        // A link that StringUtils.isEmpty reports as empty leaves the click with no effect.
        if (!StringUtils.isEmpty(link))
        {
            LinkUtils.openLink(controller.context, link);
        }
    }
}
