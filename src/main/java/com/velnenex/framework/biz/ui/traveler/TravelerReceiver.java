/*
 * Takes the com.velnenex.mc.arrived broadcast, rebuilds a TravelerInfo from its extras and passes
 * it, with the intent, to TravelerManager.handleReceivedTraveler. Nothing happens unless union
 * login is enabled for this app. If the sender asks for a reply, the account fields are replaced
 * with this app's own config before the handoff, and any exception is printed and not thrown.
 */
package com.velnenex.framework.biz.ui.traveler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblatia.sdk.core.LogUtils;

@Deprecated
public class TravelerReceiver extends BroadcastReceiver {
	private Context context;
	private String TAG = "TravelerReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			LogUtils.logDebugFormatted(TAG,"-->onReceive:" + intent.getAction());
			this.context = context;
			String action = intent.getAction();
			// Checked before the action, so an app with union login disabled ignores every
			// broadcast.
			if(!TravelerManager.getInstance().isUnionLoginEnabled(context)){
				return;
			}
			if(action.equals("com.velnenex.mc.arrived"))
			{    
				TravelerInfo info = new TravelerInfo();
				info.setAppName(intent.getStringExtra("APPNAME"));
				// A missing ACCOUNTTYPE extra defaults to the PHONE code 1; missing strings stay
				// null, missing flags false and a missing time 0.
				info.setAccountType(intent.getIntExtra("ACCOUNTTYPE", AccountType.PHONE.value()));
				info.setAccountName(intent.getStringExtra("ACCOUNTNAME"));
				info.setAvatar(intent.getStringExtra("AVATAR"));
				info.setUserId(intent.getStringExtra("USERID"));
				info.setToken(intent.getStringExtra("TOKEN"));
				info.setNeedReply(intent.getBooleanExtra("NEEDREPLY", false));
				info.setIsLastLoginData(intent.getBooleanExtra("ISLASTLOGINDATA", false));
				info.setLastLoginTime(intent.getLongExtra("LASTLOGINTIME", 0));
				info.setPacakgeName(intent.getStringExtra("PACKAGENAME"));
				info.setSignature(intent.getStringExtra("SIGNATURE"));

				// 需要回传统一登录状态信息的app（信息都用自己的）
				if(info.isNeedReply())
				{    
					// Replaces the app name, account name, avatar, user id, token and type with
					// config values; the package name, signature, flags and time stay as received.
					info.setAppName(TravelerManager.getInstance().getConfig().getAppName());
					info.setAccountName(TravelerManager.getInstance().getConfig().getAccountName());
					info.setAvatar(TravelerManager.getInstance().getConfig().getAvatar());
					info.setUserId(TravelerManager.getInstance().getConfig().getUserId());
					info.setToken(TravelerManager.getInstance().getConfig().getToken());
					info.setAccountType(TravelerManager.getInstance().getConfig().getAccountType().value());
				}
				TravelerManager.getInstance().handleReceivedTraveler(context, intent, info);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
