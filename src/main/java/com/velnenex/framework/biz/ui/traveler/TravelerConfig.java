/*
 * Holds this app's own logged-in account: app name, account type, display name, avatar, user id
 * and token. It can be built in one step through Builder or filled by setters after the public
 * no-argument constructor. TravelerReceiver and UpdateAccountTask read its getters to fill a
 * TravelerInfo.
 */
package com.velnenex.framework.biz.ui.traveler;

import java.io.Serializable;

public class TravelerConfig implements Serializable {

	public String mAppName;
	/**
	 * Stored as the enum, unlike the int in TravelerInfo; readers turn it into a code with value()
	 * when they copy it.
	 */
	public AccountType mAccountType;
	public String mAccountName;
	public String mAvatar;
	public String mUserId;
	public String mToken;

	public static Builder newBuilder() {
		return new Builder();
	}

	public String getAccountName() {
		return mAccountName;
	}

	public AccountType getAccountType() {
		return mAccountType;
	}

	public String getAppName() {
		return mAppName;
	}

	public String getAvatar() {
		return mAvatar;
	}

	public String getToken() {
		return mToken;
	}

	public String getUserId() {
		return mUserId;
	}

	public void setAccountName(String mAccountName) {
		this.mAccountName = mAccountName;
	}

	public void setAccountType(AccountType mAccountType) {
		this.mAccountType = mAccountType;
	}

	public void setAppName(String mAppName) {
		this.mAppName = mAppName;
	}

	public void setAvatar(String mAvatar) {
		this.mAvatar = mAvatar;
	}

	public void setToken(String mToken) {
		this.mToken = mToken;
	}

	public void setUserId(String mUserId) {
		this.mUserId = mUserId;
	}

	public TravelerConfig() {
	}

	/**
	 * Copies each builder field once, so later builder calls do not change a config that is
	 * already built.
	 */
	private TravelerConfig(Builder builder) {
		mAppName = builder.appName;
		mAccountType = builder.accountType;
		mAccountName = builder.accountName;
		mAvatar = builder.avatar;
		mUserId = builder.userId;
		mToken = builder.token;
	}

	/**
	 * Fluent builder: each with method returns the same builder, and any field left unset stays
	 * null in the config.
	 */
	public static final class Builder {
		private String appName;
		private AccountType accountType;
		private String accountName;
		private String avatar;
		private String userId;
		private String token;

		private Builder() {
		}

		public Builder withAccountType(AccountType accountType) {
			this.accountType = accountType;
			return this;
		}

		public Builder withAppName(String appName) {
			this.appName = appName;
			return this;
		}

		public Builder withAvatar(String avatar) {
			this.avatar = avatar;
			return this;
		}

		public Builder withToken(String token) {
			this.token = token;
			return this;
		}

		public Builder withUserId(String userId) {
			this.userId = userId;
			return this;
		}

		public Builder withAccountName(String accountName) {
			this.accountName = accountName;
			return this;
		}

		/**
		 * Each call makes a new config from the builder's current values, so one builder can
		 * produce several configs.
		 */
		public TravelerConfig build() {
			return new TravelerConfig(this);
		}
	}
}
