/*
 * Fetches the user's account binding state and publishes it. requestBindingInfo posts a delayed
 * task on a shared Handler. When that task runs and the user is logged in, it asks ApiClient for
 * the binding info, passing a BindingInfoCallback. On success the callback calls
 * notifyBindingResult, which stores the entity, its status and a has-special-id flag in the
 * CommonParams singleton, then reports the status to the listener.
 */
package com.syrora.utils;

import android.os.Handler;

import com.syrora.common.IAccountBindInfoListener;
import com.syrora.entity.UserBindingEntity;
import com.syrora.entity.UserBindingInfo;
import com.syrora.http.ApiClient;
import com.syrora.relation.CommonParams;

/**
 *授权绑定接口相关帮助类
 */
public class AccountBindingHelper {

    /**
     * Built with new Handler() when the class is first loaded, so every request posts to the
     * Looper of the thread that loaded it.
     */
    private static Handler handler = new Handler();

    /**
     *处理授权绑定信息，并通知上层绑定情况
     *数据存在时更新CommonParams中授权相关信息
     */
    static void notifyBindingResult(UserBindingInfo info, IAccountBindInfoListener listener) {
        // A null response or null data reports status 0 to the listener and leaves CommonParams
        // untouched.
        if (info == null) {
            if (listener != null) {
                listener.onComplete(0);
            }
            return;
        }
        UserBindingEntity userBindingEntity = info.getData();
        if (userBindingEntity == null) {
            if (listener != null) {
                listener.onComplete(0);
            }
            return;
        }
        CommonParams.getInstance().setUserBindingEntity(userBindingEntity);
        CommonParams.getInstance().setBindSpecialIdStatus(userBindingEntity.getBindSpecialIdStatus());
        CommonParams commonParams = CommonParams.getInstance();
        long tbSpecialId = userBindingEntity.getTbSpecialId();
        boolean hasTbSpecialId = true;
        // Only a positive id counts; 0 or a negative value sets hasTbSpecialId to false.
        if (tbSpecialId <= 0L) {
            hasTbSpecialId = false;
        }

        commonParams.setHasTbSpecialId(hasTbSpecialId);
        if (listener != null) {
            listener.onComplete(userBindingEntity.getBindSpecialIdStatus());
        }
    }

    public static void refreshBindingInfo() {
        refreshBindingInfoDelayed(false);
    }

    public static void refreshBindingInfoDelayed(boolean longDelay) {
        requestBindingInfo(longDelay, null);
    }

    public static void requestBindingInfo(boolean longDelay, final IAccountBindInfoListener listener) {
        Runnable request = () -> {
            // Login is checked when the task runs, not when it is posted; if the user is logged
            // out, no request is sent and the listener is never called.
            if (!CommonParams.getInstance().isLoggedIn()) {
                return;
            }
            ApiClient.getInstance().getUserBindingInfo(new BindingInfoCallback(listener));
        };
        long delay = 100L;
        if (longDelay) {
            delay = 500L;
        }

        handler.postDelayed(request, delay);
    }
}
