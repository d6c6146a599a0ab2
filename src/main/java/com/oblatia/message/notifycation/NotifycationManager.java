/*
 * Holds the map from notification id to what NotifycationController posted; putCache overwrites
 * any earlier entry that has the same id.
 */
package com.oblatia.message.notifycation;

import android.content.Context;

import java.util.HashMap;

/**
 * 通知栏更新管理类
 */
public class NotifycationManager {

    private HashMap<Integer, NotifyCacheModel> mNotifyCache;
    private Context mContext;

    public NotifycationManager(Context context) {
        mNotifyCache = new HashMap<Integer, NotifyCacheModel>();
        mContext = context;
    }

    public HashMap<Integer, NotifyCacheModel> getNotifyCache() {
        return mNotifyCache;
    }

    public void putCache(int notifyId, NotifyCacheModel model) {
        mNotifyCache.put(notifyId, model);
    }
}
