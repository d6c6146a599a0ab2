package com.oblatia.pushsdk;

/**
 * 推送渠道编号，与 PushChannelType 相同。
 */
public class PushChannel {
    public static final Integer XIAOMI = PushChannelType.XIAOMI;
    public static final Integer JPUSH = PushChannelType.JPUSH;
    public static final Integer OPPO = PushChannelType.OPPO;
    public static final Integer VIVO = PushChannelType.VIVO;
    public static final Integer HUAWEI = PushChannelType.HUAWEI;

    private PushChannel() {
    }
}
