package com.oblatia.framework.imageuploader;

import com.oblatia.framework.http.BizHttpProtocol;

/**
 * 功能备注：上传参数初始化
 */
public class ImageUploaderConfig {
    /**
     * Must be non-null by the time ImageUploader.setup runs; setup throws otherwise.
     */
    private BizHttpProtocol httpConfig;

    private ImageUploaderConfig(Builder builder) {
        httpConfig = builder.httpConfig;
    }

    public static Builder builder() {
        return new Builder();
    }


    public BizHttpProtocol getHttpConfig() {
        return httpConfig;
    }

    /**
     * The config can still be changed after build. setup checks the value only when it is called.
     */
    public void setHttpConfig(BizHttpProtocol httpConfig) {
        this.httpConfig = httpConfig;
    }

    /**
     * {@code ImageUploaderConfig} builder static inner class.
     */
    public static final class Builder {
        private BizHttpProtocol httpConfig;

        private Builder() {
        }

        /**
         * Sets the {@code httpConfig} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param httpConfig the {@code httpConfig} to set
         * @return a reference to this Builder
         */
        public Builder withHttpConfig(BizHttpProtocol httpConfig) {
            this.httpConfig = httpConfig;
            return this;
        }


        /**
         * Returns a {@code ImageUploaderConfig} built from the parameters previously set.
         *
         * @return a {@code ImageUploaderConfig} built with parameters of this {@code ImageUploaderConfig.Builder}
         */
        public ImageUploaderConfig build() {
            // No validation happens here. A config without an HTTP protocol is rejected only
            // later, by ImageUploader.setup.
            return new ImageUploaderConfig(this);
        }
    }
}
