package com.oblatia.message;

import com.velnenex.period.base.callback.StringCallback;
import com.velnenex.period.base.listener.OnPushReceiverListener;
import com.velnenex.period.base.listener.OnPushRegListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 推送注册与消息变化的监听中心：注册成功后把各渠道 reg id（JSON）交给注册监听；
 * 消息变化时把未读数交给接收监听。
 */
public class PushController {
    public static final String ACTION_MSG_CHANGE = "action_msg_change";

    private final List<OnPushRegListener> regListeners = new CopyOnWriteArrayList<>();
    private final List<StringCallback> regCallbacks = new CopyOnWriteArrayList<>();
    private final List<OnPushReceiverListener> receiverListeners = new CopyOnWriteArrayList<>();
    private volatile String lastRegId;

    private PushController() {
    }

    private static class Holder {
        static PushController instance = new PushController();
    }

    public static PushController getInstance() {
        return Holder.instance;
    }

    /**
     * A listener added after the registration gets the last reg id at once.
     */
    public void addPushRegListener(OnPushRegListener listener) {
        if (listener == null || regListeners.contains(listener)) {
            return;
        }
        regListeners.add(listener);
        if (lastRegId != null) {
            listener.onPushReg(lastRegId);
        }
    }

    public void addPushRegListener(StringCallback callback) {
        if (callback == null || regCallbacks.contains(callback)) {
            return;
        }
        regCallbacks.add(callback);
        if (lastRegId != null) {
            callback.onString(lastRegId);
        }
    }

    public void removePushRegListener(OnPushRegListener listener) {
        regListeners.remove(listener);
    }

    public void addPushReceiverListener(OnPushReceiverListener listener) {
        if (listener != null && !receiverListeners.contains(listener)) {
            receiverListeners.add(listener);
        }
    }

    public void removePushReceiverListener(OnPushReceiverListener listener) {
        receiverListeners.remove(listener);
    }

    public String getLastRegId() {
        return lastRegId;
    }

    /**
     * Hands the reg ids (JSON of channel key to reg id) to every registration listener.
     */
    public void notifyRegCallback(String regId) {
        lastRegId = regId;
        for (OnPushRegListener listener : regListeners) {
            try {
                listener.onPushReg(regId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (StringCallback callback : regCallbacks) {
            try {
                callback.onString(regId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tells the receiver listeners that the stored messages changed, with the unread count as
     * content.
     */
    public void notifyMsgChange() {
        int unread = 0;
        try {
            unread = MessageController.getInstance().queryAllMessageUnreadByType(0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (OnPushReceiverListener listener : receiverListeners) {
            try {
                listener.onPushReceive(ACTION_MSG_CHANGE, 0, String.valueOf(unread));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
