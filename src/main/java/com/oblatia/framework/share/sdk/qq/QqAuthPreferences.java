/*
 * Keeps the QQ access token, expiry and uid in memory and in the preferences store from
 * BasePreferences. The constructor loads the stored values, updateFromBundle replaces them from a
 * login result, and persist writes them back, so callers chain updateFromBundle(...).persist().
 */
package com.oblatia.framework.share.sdk.qq;

import android.content.Context;
import android.os.Bundle;

import com.oblatia.framework.share.sdk.BasePreferences;
import com.oblatia.framework.share.sdk.log.ShareLog;

public class QqAuthPreferences extends BasePreferences {
	/**
	 * Static, so all instances share one expiry: each constructor and each updateFromBundle
	 * overwrites it for every instance.
	 */
	private static String expiresIn;
	private static final String UID_KEY = "uid";
	private static final String EXPIRES_IN_KEY = "expires_in";
	private static final String ACCESS_TOKEN_KEY = "access_token";
	private String accessToken = null;
	private String uid = null;

	public QqAuthPreferences(Context context, String platform) {
		super(context, platform);
		this.accessToken = preferences.getString(ACCESS_TOKEN_KEY, null);
		this.uid = preferences.getString(UID_KEY, null);
		expiresIn = preferences.getString(EXPIRES_IN_KEY, null);
	}

	public QqAuthPreferences updateFromBundle(Bundle bundle) {
		// Keys absent from the bundle become null and replace any earlier value.
		this.accessToken = bundle.getString(ACCESS_TOKEN_KEY);
		expiresIn = bundle.getString(EXPIRES_IN_KEY);
		this.uid = bundle.getString(UID_KEY);
		return this;
	}

	public void persist() {
		preferences.edit().putString(ACCESS_TOKEN_KEY, this.accessToken).putString(EXPIRES_IN_KEY, expiresIn).putString(UID_KEY, this.uid).commit();
		ShareLog.print("save auth succeed");
	}

	public void clearAuth() {
		preferences.edit().clear().commit();
	}

	/**
	 * Only the token decides; uid and expiry may still be null.
	 */
	public boolean isAuthorized() {
		return this.accessToken != null;
	}

	public String getAccessToken() {
		return this.accessToken;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public static String getStaticExpiresIn() {
		return expiresIn;
	}

	public String getUid() {
		return this.uid;
	}

	public String getOpenId() {
		return this.uid;
	}
}
