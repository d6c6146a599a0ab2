package com.talvotix.utils;

import android.app.Activity;

import com.talvotix.protocol.IOrderMatch;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * Opens a banner's Taobao link; when asked, the jump is also reported for order matching with
 * the banner's pid.
 */
public class BannerToTbUtil {

    private static volatile BannerToTbUtil instance;

    public static BannerToTbUtil getInstance() {
        if (instance == null) {
            synchronized (BannerToTbUtil.class) {
                if (instance == null) {
                    instance = new BannerToTbUtil();
                }
            }
        }
        return instance;
    }

    public void gotoTb(Activity activity, String url, boolean isReportTrackClick, String trackClickPid) {
        if (activity == null || url == null || url.length() == 0) {
            return;
        }
        TaobaoUtil.getInstance().openByUrl(activity, url);
        if (isReportTrackClick) {
            ProtocolInterpreter.getDefault().create(IOrderMatch.class).personMatchOrder(activity, true, trackClickPid);
        }
    }
}
