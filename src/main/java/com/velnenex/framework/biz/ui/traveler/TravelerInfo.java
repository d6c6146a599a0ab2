/*
 * Serializable record of an account found in another app or from the last login, carried in an
 * intent extra to TravelerLoginActivity and read by LoginDialog. The account type is kept as the
 * raw AccountType int code, so a code outside 1 to 5 is stored unchanged. The six-argument
 * constructor fills only the account fields; package name, signature, reply flag and login time
 * are set only through setters.
 */
package com.velnenex.framework.biz.ui.traveler;

import java.io.Serializable;

public class TravelerInfo implements Serializable{

	/**
	 * Chooses the last-login wording in LoginDialog; false gives the message saying the account
	 * was found in another app.
	 */
	public boolean isLastLoginData =false;
	public String mAppName;
	public int mAccountType;
	public String mAccountName;
	public String mToken;
	public String mAvatar;
	public String mUserId;
	public String mPacakgeName;
	/**
	 * When true, TravelerReceiver replaces the received account fields with this app's own config.
	 */
	public boolean mNeedReply;
	public long mLastLoginTime;
	public String mSignature;
	
	public String getAccountName() {
		return mAccountName;
	}
	public int getAccountType() {
		return mAccountType;
	}
	public String getAppName() {
		return mAppName;
	}
	public String getAvatar() {
		return mAvatar;
	}
	public long getLastLoginTime() {
		return mLastLoginTime;
	}
	public String getPacakgeName() {
		return mPacakgeName;
	}
	public String getSignature() {
		return mSignature;
	}
	public String getToken() {
		return mToken;
	}
	public String getUserId() {
		return mUserId;
	}
	public boolean isLastLoginData() {
		return isLastLoginData;
	}
	public boolean isNeedReply() {
		return mNeedReply;
	}
	
	
	public void setAccountName(String mAccountName) {
		this.mAccountName = mAccountName;
	}
	public void setAccountType(int mAccountType) {
		this.mAccountType = mAccountType;
	}
	public void setAppName(String mAppName) {
		this.mAppName = mAppName;
	}
	public void setAvatar(String mAvatar) {
		this.mAvatar = mAvatar;
	}
	public void setIsLastLoginData(boolean isLastLoginData) {
		this.isLastLoginData = isLastLoginData;
	}
	public void setLastLoginTime(long mLastLoginTime) {
		this.mLastLoginTime = mLastLoginTime;
	}
	public void setNeedReply(boolean mNeedReply) {
		this.mNeedReply = mNeedReply;
	}
	public void setPacakgeName(String mPacakgeName) {
		this.mPacakgeName = mPacakgeName;
	}
	public void setSignature(String mSignature) {
		this.mSignature = mSignature;
	}
	public void setToken(String mToken) {
		this.mToken = mToken;
	}
	public void setUserId(String mUserId) {
		this.mUserId = mUserId;
	}
	/**
	 * Maps the code through AccountType.valueOf and falls back to phone: 3 gives sina, while 9
	 * makes valueOf return null, matches no branch and keeps phone.
	 */
	public static String getUserBoType(int accountType){
		AccountType account = AccountType.valueOf(accountType);
		String boType = "phone";
		if(account == AccountType.QQ){   
			boType = "qq";
		}else if(account == AccountType.WEIXIN){
			boType = "wechat";
		}else if(account == AccountType.WEIBO){
			boType = "sina";
		}else if(account == AccountType.PHONE){
			boType = "phone";
		}else if(account == AccountType.Email){
			boType = "email";
		}
		
		return boType;
	}
	
	public TravelerInfo() {
	}
	
	/**
	 * Stores the Token parameter as mToken; every field this constructor does not take keeps its
	 * default.
	 */
	public TravelerInfo(String mAppName, int mAccountType, String mAccountName,
			String mAvatar, String mUserId,String Token) {
		this.mAppName = mAppName;
		this.mAccountType = mAccountType;
		this.mAccountName = mAccountName;
		this.mAvatar = mAvatar;
		this.mUserId = mUserId;
		this.mToken = Token;
	}

	
}
