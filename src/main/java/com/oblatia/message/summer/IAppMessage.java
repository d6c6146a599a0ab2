package com.oblatia.message.summer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.velnenex.calendar.contract.ResultCallback;
import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Shadow interface of the message module: callers get its implementation through
 * ProtocolInterpreter.create, matched to the protocol named IAppMessageFunction.
 */
@ProtocolShadow("IAppMessageFunction")
public interface IAppMessage {

    boolean isNotificationChatShow(Context mContext);

    boolean isNeedGotoBindPhoneByMsg();

    void cleanShowActivity();

    String getIdentifyString();

    boolean removeFollowCallback(ResultCallback callback);

    boolean isQuavolixNotifyOpen(Context context);

    String getFuliButton();

    boolean isParseChatShuoshuoUrl();

    boolean isShowMyFollowTopicInMessage();

    void beginBiPosition(boolean isForce);

    boolean isPushOpen(Context context, int count);

    String getCommunityName();

    Intent getWelcomeActivityIntent();

    int getPublishShuoshuoLimitImageCount();

    void gotoModeSetting(Context context);

    void doubtfulValiRedirect(Context from, boolean showVali, boolean needFinishLast);

    boolean hasNewVersion(Context context);

    Intent getNotifyIntent(Context mContext, String msg0, String msg1, String sound, String pushurl, int pushId);

    void handleBackToMainActivity(Context mContext);

    void handleCheckNewVersion(Activity activity);

    void addFollowCallback(ResultCallback callback);

    boolean handleMessageItemClick(Context mContext, String messageType, String messageData, String lifetag, String pushtitle);
}
