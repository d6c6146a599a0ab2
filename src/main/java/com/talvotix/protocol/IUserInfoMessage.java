package com.talvotix.protocol;

import android.app.Activity;

import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * The account's Taobao binding, as the host app keeps it.
 */
@ProtocolShadow(value = "UserInfoMessageFunction")
public interface IUserInfoMessage {

    boolean isBindTb();

    void setBindTb(boolean isBindTb);

    /**
     * The url of the page that binds (transfers) the Taobao relation id.
     */
    String dealFhRelationTransferUrl(String relationId, String pid, String channelId);

    void switchToFhRelationTransfer(Activity context, String url);
}
