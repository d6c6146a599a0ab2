/*
 * Lazily created singleton that turns a user id into a JPush alias and submits it to the SDK.
 */
package com.oblatia.pushsdk.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/********************************
 * 极光推送客户端管理
 *********************************/
public final class JPushClientManager {
    private static final String TAG = "MYPUSH-JPushClientManager";
    private static JPushClientManager instance;

    public synchronized static JPushClientManager getInstance() {
        if (instance == null) {
            synchronized (JPushClientManager.class) {
                // The second null check under the class lock keeps a single instance if two
                // threads pass the first check together.
                if (instance == null) {
                    instance = new JPushClientManager();
                }
            }
        }
        return instance;
    }

    private JPushClientManager() {

    }

    /**
     * 设置别名
     */
    public final void setUserAlias(Context context, long userId, boolean isPay) {
        // The alias is the decimal user id, prefixed when isPay is true: userId 42 with isPay true
        // gives "test_42", with false gives "42".
        String alias = String.valueOf(userId);
        if (isPay) {
            alias = "test_" + alias;
        }
        setAlias(context, alias);
    }

    /**
     * 设置别名
     */
    public final void setAlias(Context context, String alias) {
        // 有回调，在receiver中
        JPushInterface.setAlias(context, 0,alias);
    }

}
