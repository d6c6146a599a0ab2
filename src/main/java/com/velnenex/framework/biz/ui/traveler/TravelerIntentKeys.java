/*
 * Holds the broadcast action and the extra keys that TravelerManager.sendTravelerBroadcast writes
 * into each joint-login intent; any receiver has to read the same keys to rebuild the sender's
 * info.
 */
package com.velnenex.framework.biz.ui.traveler;

public class TravelerIntentKeys
{
	// 广播动作
	public static final String ACTION_ARRIVED = "com.velnenex.mc.arrived";
	
	// 广播附带的数据键
	public static final String EXTRA_APP_NAME = "APPNAME";
	public static final String EXTRA_ACCOUNT_TYPE = "ACCOUNTTYPE";
	public static final String EXTRA_ACCOUNT_NAME = "ACCOUNTNAME";
	public static final String EXTRA_AVATAR = "AVATAR";
	public static final String EXTRA_USER_ID = "USERID";
	public static final String EXTRA_TOKEN = "TOKEN";
    /**
     * Boolean telling the receiver to answer with its own saved login.
     */
    public static final String EXTRA_NEED_REPLY = "NEEDREPLY";
    public static final String EXTRA_LAST_LOGIN_DATA = "ISLASTLOGINDATA";
    public static final String EXTRA_LAST_LOGIN_TIME = "LASTLOGINTIME";
    public static final String EXTRA_PACKAGE_NAME = "PACKAGENAME";
    public static final String EXTRA_SIGNATURE = "SIGNATURE";
}
