/*
 * Stand-in for the Alibaba Baichuan trade / login SDK, which no registry serves. Sign-in and
 * authorization are not available here (they report failure); trade pages open as plain web
 * links (the SDK's H5 degrade).
 */
package com.baichuan.nb_trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.baichuan.nb_trade.callback.AlibcTradeCallback;

import java.util.Map;

public class AlibcTrade {

    public static final int ERROR_NOT_AVAILABLE = -1;

    /**
     * Opens the url as a web page (the H5 degrade); 0 when it was opened. Opening a page is no
     * trade: the callback hears only a failure to open it.
     */
    public static int openByUrl(Activity activity, String url, AlibcShowParams showParams,
                                AlibcTaokeParams taokeParams, Map<String, String> extParams,
                                AlibcTradeCallback callback) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return 0;
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(ERROR_NOT_AVAILABLE, String.valueOf(e.getMessage()));
            }
            return ERROR_NOT_AVAILABLE;
        }
    }

    /**
     * Pages opened by code need the Taobao app: reported as not available.
     */
    public static int openByCode(Activity activity, String type, AlibcBizParams bizParams,
                                 AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                 Map<String, String> extParams, AlibcTradeCallback callback) {
        if (callback != null) {
            callback.onFailure(ERROR_NOT_AVAILABLE, "Taobao trade is not available");
        }
        return ERROR_NOT_AVAILABLE;
    }
}
