/*
 * Declares account and app maintenance actions run against the calling Activity: an update check,
 * two logout variants and cache clearing.
 */
package com.talvotix.protocol;

import android.app.Activity;

import com.ralrazo.framework.summer.ProtocolShadow;

@ProtocolShadow(value = "UserSettingFunction")
public interface IUserSetting {

	void checkUpdate(Activity activity);

	void loginOut(Activity activity);

	void loginOutMain(Activity activity);

	void  cleanCache(Activity activity);


}
