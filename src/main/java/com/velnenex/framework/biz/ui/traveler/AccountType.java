/*
 * Maps the five login account kinds to the codes 1 to 5 and back, and turns a code into a display
 * label. LoginDialog and TravelerInfo use these codes, which TravelerInfo stores as plain ints, to
 * choose prompts and service names.
 */
package com.velnenex.framework.biz.ui.traveler;

@Deprecated
public enum AccountType {
	PHONE(1), QQ(2), WEIBO(3), WEIXIN(4), Email(5);
	/**
	 * 1 -手机
	 * 2 -QQ
	 * 3 -微博
	 * 4 -微信
	 * 5 -邮箱
	 */
	private int nCode;

	AccountType(int nCode) {
		this.nCode = nCode;
	}
	
	public int value() {
		return this.nCode;
	}

	/**
	 * Returns null for any code outside 1 to 5, so callers comparing the result must allow for
	 * null.
	 */
	public static AccountType valueOf(int what) {
		switch (what) {
		case 1:
			return PHONE;
		case 2:
			return QQ;
		case 3:
			return WEIBO;
		case 4:
			return WEIXIN;
		case 5:
			return Email;
		default:
			return null;
		}

	}
	
	/**
	 * Only PHONE and Email count as normal; every other type, including null, does not.
	 */
	public static boolean isNormal(AccountType type){
		return type == PHONE 
				|| type == Email;
	}
	
	/**
	 * Compares the raw int code, so an unknown code such as 9 is not normal.
	 */
	public static boolean isNormal(TravelerInfo travelerInfo){
		int type = travelerInfo.getAccountType();
		return type == PHONE.value()
				|| type == Email.value();
	}
	
	/**
	 * PHONE and any unknown code both give an empty label, so the label is never null.
	 */
	public static String getAccountString(int accountType){
		if(accountType == PHONE.value()){
			return "";
		}else if (accountType == QQ.value()) {
			return "QQ";
		}else if (accountType == WEIBO.value()) {
			return "微博";
		}else if (accountType == WEIXIN.value()) {
			return "微信";
		}else if (accountType == Email.value()) {
			return "邮箱";
		}
		return "";
	}
	
}
