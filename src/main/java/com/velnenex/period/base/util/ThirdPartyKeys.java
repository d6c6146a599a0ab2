package com.velnenex.period.base.util;

/**
 * The app's keys for third-party SDKs. The Umeng key of the app is not part of this tree, so it is
 * empty here: Umeng then starts without a key and sends nothing.
 */
public class ThirdPartyKeys {

    public static String umengAppKey = "";
}
