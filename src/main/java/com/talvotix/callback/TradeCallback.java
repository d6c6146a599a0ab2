package com.talvotix.callback;

import com.baichuan.nb_trade.callback.AlibcTradeCallback;
import com.library.util.LogUtil;

/**
 * Logs the outcome of opening a Taobao trade page.
 */
public class TradeCallback implements AlibcTradeCallback {

    private static final String TAG = "TradeCallback==>";

    @Override
    public void onTradeSuccess(Object result) {
        LogUtil.log(TAG + "onTradeSuccess:" + result);
    }

    @Override
    public void onFailure(int code, String msg) {
        LogUtil.log(TAG + "onFailure code:" + code + ",msg:" + msg);
    }
}
