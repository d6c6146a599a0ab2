/*
 * Declares three ways to open login from an Activity, ranging from an isFromTabHost flag alone up
 * to a title, login type and ProtocolCallBack.
 */
package com.talvotix.protocol;

import android.app.Activity;

import com.talvotix.callback.ProtocolCallBack;
import com.ralrazo.framework.summer.ProtocolShadow;

@ProtocolShadow(value = "SwitchLoginFunction")
public interface ISwitchLogin {

	void switchToLoginActivity(Activity mContext, String page_from, int type);

   	void switchToLoginActivity(Activity mContext, String page_from, boolean isFromTabHost,
                                   int login_type, String title, ProtocolCallBack callback);

    void switchToLoginActivity(Activity mContext, boolean isFromTabHost);

}
