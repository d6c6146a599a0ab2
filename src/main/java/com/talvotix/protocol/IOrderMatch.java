package com.talvotix.protocol;

import android.app.Activity;

import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Matches the orders a user places after a jump to a mall with that jump (order tracking).
 */
@ProtocolShadow(value = "OrderMatchFunction")
public interface IOrderMatch {

    void personMatchOrder(Activity context, String pid, String productId, String mall, String productIncId);

    void personMatchOrder(Activity context, boolean isReportTrackClick, String trackClickPid);
}
