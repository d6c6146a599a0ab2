package com.oblatia.message.summer;

import android.app.Activity;
import android.content.Context;
import com.oblatia.framework.ui.listener.OnFollowListener;
import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Shadow interface of the message module: callers get its implementation through
 * ProtocolInterpreter.create, matched to the protocol named CommunityModuleOperateStub.
 */
@ProtocolShadow("CommunityModuleOperateStub")
public interface IMsgModuleOperateStub {

    void jumpToPersonActivity(Context context, int userId, int source, String tag, OnFollowListener onFollowListener);

    void jumpToNickNameActivity(Context context);

    void jumpToLogin(Context context, boolean isLunch);

    boolean isNeedGotoBindPhone(Activity activity);
}
