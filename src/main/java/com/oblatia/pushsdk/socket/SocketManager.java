package com.oblatia.pushsdk.socket;

/**
 * 长连接开关。长连接关闭时，消息只经推送渠道到达。
 */
public class SocketManager {
    private volatile boolean enabled = true;

    private SocketManager() {
    }

    private static class InstanceHolder {
        static SocketManager INSTANCE = new SocketManager();
    }

    public static SocketManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
