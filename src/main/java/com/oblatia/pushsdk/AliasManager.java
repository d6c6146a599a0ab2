package com.oblatia.pushsdk;

import com.oblatia.pushsdk.controller.PushBroadcaster;

import java.util.HashMap;

/**
 * 别名设置的重试：每个渠道最多重试 MAX_RETRY 次，用完后回调 onRetryEnd。
 */
public class AliasManager {
    public static final int MAX_RETRY = 3;

    private final HashMap<Integer, Integer> retryCounts = new HashMap<>();

    public interface AliasCallback {
        void onRetryEnd();
    }

    private AliasManager() {
    }

    private static class InstanceHolder {
        static AliasManager INSTANCE = new AliasManager();
    }

    public static AliasManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized void onAliasSuccess(String alias, int pushClientType) {
        retryCounts.remove(pushClientType);
        PushRegIdManager.getInstance().onAliasSetSuccess();
    }

    public synchronized void onSetAliasFailed(int pushClientType) {
        PushBroadcaster.getInstance().reportAliasFail(pushClientType);
        PushSDK.getInstance().getRegistrationCallback().onAliasFailed("", pushClientType);
    }

    /**
     * Sets the alias again while retries remain; afterwards reports the failure and calls
     * callback.onRetryEnd().
     */
    public void retryAlias(String alias, int pushClientType, AliasCallback callback) {
        int count;
        synchronized (this) {
            Integer old = retryCounts.get(pushClientType);
            count = old == null ? 0 : old;
            if (count < MAX_RETRY) {
                retryCounts.put(pushClientType, count + 1);
            } else {
                retryCounts.remove(pushClientType);
            }
        }
        if (count < MAX_RETRY) {
            PushSDK.getInstance().setAlias(pushClientType, alias);
        } else {
            PushBroadcaster.getInstance().reportAliasFail(pushClientType);
            if (callback != null) {
                callback.onRetryEnd();
            }
        }
    }

    public synchronized int getRetryCount(int pushClientType) {
        Integer count = retryCounts.get(pushClientType);
        return count == null ? 0 : count;
    }
}
