package com.oblatia.pushsdk;

/**
 * 推送渠道编号（与 PushClientTypeStore 的 reg id 键一一对应）
 */
public class PushChannelType {
    public static final Integer XIAOMI = 2;
    public static final Integer JPUSH = 3;
    public static final Integer OPPO = 4;
    public static final Integer VIVO = 6;
    public static final Integer HUAWEI = 7;
    public static final Integer HONOR = 11;

    private PushChannelType() {
    }
}
