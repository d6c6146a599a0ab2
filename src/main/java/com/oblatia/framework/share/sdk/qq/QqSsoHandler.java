/*
 * Drives QQ login, share and user-info requests through the Tencent instance held by the
 * superclass. authorize stores the listener and starts login, and QqAuthListener then persists the
 * token in authPreferences and in tencent. share builds QqShareParams; startShare then posts a
 * QqShareTask with the built bundle, or starts login when tencent isn't valid yet. Activity
 * results go to the share listener or to a fresh auth listener, chosen by request code.
 */
package com.oblatia.framework.share.sdk.qq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velnenex.framework.base.FrameworkApplication;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.sdk.QuavolixAuthListener;
import com.oblatia.framework.share.sdk.QuavolixShareListener;
import com.oblatia.framework.share.sdk.PlatformConfig;
import com.oblatia.framework.share.sdk.QueuedWork;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.share.sdk.log.ShareLog;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.Map;

import org.json.JSONObject;

public class QqSsoHandler extends QuavolixTencentSSOHandler {
	private static final String LOG_TAG = "QuavolixQQSsoHandler";
	private static final String AUTH_SCOPE = "get_simple_userinfo,get_user_info,add_share";
	/**
	 * Created in onCreate, or by QqAuthListener on first login; while it is null, isAuth returns
	 * false.
	 */
	QqAuthPreferences authPreferences;
	/**
	 * Written by prepareShare and read later by QqShareTask, so it must be set before the task is
	 * posted.
	 */
	Bundle shareBundle;
	/**
	 * Set on each share call, used by QqShareTask and onActivityResult, and cleared in
	 * onActivityDestroy.
	 */
	IUiListener shareListener;
	private QqShareParams shareParams;

	private void startLogin() {
		ShareLog.info(LOG_TAG, "QQ oauth login...");
		try {
			// With the QQ client present the SDK login is used, otherwise loginServerSide; either
			// way only while the activity is alive.
			if (isInstalled()) {
				ShareLog.debug("qq", "installed qq");
				if (activityRef.get() != null && !activityRef.get().isFinishing()) {
					tencent.login(this.activityRef.get(), AUTH_SCOPE, createAuthListener(this.authListener));
				}
			} else if (activityRef.get() != null && !activityRef.get().isFinishing()) {
				tencent.loginServerSide(this.activityRef.get(), AUTH_SCOPE, createAuthListener(this.authListener));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isInstalled() {
		return tencent.isSupportSSOLogin(activityRef.get());
	}

	@Override
	public boolean isSupportAuth() {
		return tencent.isSupportSSOLogin(activityRef.get());
	}

	public void startShare() {
		if (validTencent()) {
			prepareShare(shareParams);
		} else {
			ShareLog.debug(LOG_TAG, "QQ平台还没有授权");
			// The login runs with a null listener, so QqAuthListener only stores the token and
			// reports nothing.
			authorize((QuavolixAuthListener) null);
		}
	}

	@Override
	public void onActivityDestroy() {
		if (this.authListener != null) {
			this.authListener = null;
		}
		if (this.shareListener != null) {
			this.shareListener = null;
		}
	}

	private IUiListener createAuthListener(QuavolixAuthListener listener) {
		return new QqAuthListener(this, listener);
	}

	@Override
	public void deleteAuth(QuavolixAuthListener listener) {
		tencent.logout(getContext());
		if (this.authPreferences != null) {
			this.authPreferences.clearAuth();
		}
		// Reports action 1 with a null map; listener must not be null.
		listener.onAuthComplete(SHARE_MEDIA.QQ, 1, (Map<String, String>) null);
	}

	@Override
	public void getPlatformInfo(QuavolixAuthListener listener) {
		if (isAuth()) {
			try {
				String accessToken = this.authPreferences.getAccessToken();
				String expiresIn = QqAuthPreferences.getStaticExpiresIn();
				String openId = this.authPreferences.getOpenId();
				if (this.authPreferences != null) {
					accessToken = this.authPreferences.getAccessToken();
					expiresIn = QqAuthPreferences.getStaticExpiresIn();
					openId = this.authPreferences.getOpenId();
				}
				if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(openId)) {
					tencent.setAccessToken(accessToken, expiresIn);
					tencent.setOpenId(openId);
				}
			} catch (Exception e) {
			}
			// The result reaches the listener through QqUserInfoListener, which posts it via
			// QueuedWork.
			new UserInfo(getContext(), tencent.getQQToken()).getUserInfo(new QqUserInfoListener(this, listener));
			return;
		}
		authorize(new QqAuthRelayListener(this, listener));
	}

	@Override
	public void setAuthListener(QuavolixAuthListener listener) {
		// Used only by onActivityResult when authListener has been cleared, for example by
		// onActivityDestroy.
		this.savedAuthListener = listener;
	}

	@Override
	public boolean isAuth() {
		if (this.authPreferences != null) {
			return this.authPreferences.isAuthorized();
		}
		return false;
	}

	@Override
	public void onCreate(Context context, PlatformConfig.Platform platform) {
		super.onCreate(context, platform);
		if (context != null) {
			this.authPreferences = new QqAuthPreferences(getContext(), SHARE_MEDIA.QQ.toString());
		}
	}

	@Override
	public boolean share(ShareContent content, QuavolixShareListener listener) {
		// Cleared so no bundle from an earlier share is left behind.
		this.shareBundle = null;
		this.shareListener = createShareListener(listener);
		if (this.shareListener == null) {
			ShareLog.debug("listen", "listener is null");
		}
		// Without the QQ client the error goes straight to the caller's listener, if one was
		// given.
		if (!isInstalled()) {
			if (listener != null) {
				listener.onShareError(SHARE_MEDIA.QQ, new Throwable(FrameworkApplication.getApplication().getString(R.string.share_QuavolixQQSsoHandler_string_1)));
			}
			return false;
		}
		this.shareParams = new QqShareParams(content);
		startShare();
		// Returns false on every path; results arrive through the listener.
		return false;
	}

	private IUiListener createShareListener(QuavolixShareListener listener) {
		return new QqShareListener(this, listener);
	}

	@Override
	public void authorize(QuavolixAuthListener listener) {
		// startLogin reads this field, so it must be set first.
		this.authListener = listener;
		startLogin();
	}

	@Override
	public String getVersion() {
		return "3.3.0lite";
	}

	public void saveOauthData(JSONObject object) {
		try {
			// A missing key makes getString throw; the exception is caught and printed, and
			// tencent is left unchanged.
			String token = object.getString("access_token");
			String expires = object.getString("expires_in");
			String openid = object.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openid)) {
				tencent.setAccessToken(token, expires);
				tencent.setOpenId(openid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getRequestCode() {
		// This is the same value that onActivityResult checks for share results.
		return 10103;
	}

	@Override
	public boolean isSupportShare() {
		return true;
	}

	private void prepareShare(QqShareParams shareParams) {
		this.shareBundle = shareParams.buildBundle();
		// Overwrites the appName that buildBundle may have set from ShareSdkConfig.
		this.shareBundle.putString("appName", getAppName());
		if (this.shareBundle != null) {
			QueuedWork.post(new QqShareTask(this));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10103) {
			Tencent.onActivityResultData(requestCode, resultCode, data, this.shareListener);
		}
		if (requestCode == 11101) {
			// A saved listener gets the result through handleResultData first. The result is then
			// also passed to a listener wrapping authListener, which may be null.
			if (this.authListener == null && this.savedAuthListener != null && this.tencent != null) {
				Tencent.handleResultData(data, createAuthListener(this.savedAuthListener));
			}
			Tencent.onActivityResultData(requestCode, resultCode, data, createAuthListener(this.authListener));
		}
	}
}
