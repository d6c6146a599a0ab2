package com.velnenex.account.protocol;

import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Summer protocol interface; calls are routed by the key "AccountRouterImpl" to the class annotated
 * @Protocol("AccountRouterImpl").
 */
@ProtocolShadow("AccountRouterImpl")
public interface AccountRouterStub {
    boolean isAppFistStart();
    void jumpToHomeActivity();
    void setAtMessageActivity(boolean isAtMessageActivity);
    void jumpToIdentitySettingActivity();
    void loginPush(int loginFrom, boolean is_change_hash);
    void updateMessageReadedByType(int type);
}
