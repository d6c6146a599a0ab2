package com.oblatia.pushsdk;

/**
 * 推送 SDK 的初始化参数（各厂商渠道的 app id / key）。
 */
public class PushSDKInitParams {
    private String xiaomiAppId;
    private String xiaomiAppKey;
    private String oppoAppKey;
    private String oppoAppSecret;

    private PushSDKInitParams(Builder builder) {
        this.xiaomiAppId = builder.xiaomiAppId;
        this.xiaomiAppKey = builder.xiaomiAppKey;
        this.oppoAppKey = builder.oppoAppKey;
        this.oppoAppSecret = builder.oppoAppSecret;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getXiaomiAppId() {
        return xiaomiAppId;
    }

    public String getXiaomiAppKey() {
        return xiaomiAppKey;
    }

    public String getOppoAppKey() {
        return oppoAppKey;
    }

    public String getOppoAppSecret() {
        return oppoAppSecret;
    }

    public static class Builder {
        private String xiaomiAppId;
        private String xiaomiAppKey;
        private String oppoAppKey;
        private String oppoAppSecret;

        public Builder setXiaomiAppId(String xiaomiAppId) {
            this.xiaomiAppId = xiaomiAppId;
            return this;
        }

        public Builder setXiaomiAppKey(String xiaomiAppKey) {
            this.xiaomiAppKey = xiaomiAppKey;
            return this;
        }

        public Builder setOppoAppKey(String oppoAppKey) {
            this.oppoAppKey = oppoAppKey;
            return this;
        }

        public Builder setOppoAppSecret(String oppoAppSecret) {
            this.oppoAppSecret = oppoAppSecret;
            return this;
        }

        public PushSDKInitParams build() {
            return new PushSDKInitParams(this);
        }
    }
}
