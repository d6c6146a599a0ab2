/*
 * Declares link-opening and ad entry points that take the calling Activity. Beans are typed as
 * Object, so this contract needs no concrete bean classes.
 */
package com.talvotix.protocol;

import android.app.Activity;

import com.ralrazo.framework.summer.ProtocolShadow;

@ProtocolShadow(value = "GendanFunction")
public interface IGendanManager {

    void openGendangLink(Activity activity, Object bean, String comeFrom, int type);
    void openPBGendangLink(Activity activity, Object bean, String comeFrom);

    /**
     * @param mall
     */
    void gotoMallDetail(Activity context, String mall);

    /**
     * 今日推荐广告
     */
    void comonAd(Activity activity, Object adBean, String from, int type);
}
