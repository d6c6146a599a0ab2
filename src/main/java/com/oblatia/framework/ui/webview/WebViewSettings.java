/*
 * Holds a web view's title, user agent, integer mode, enabled flag and an IWebViewSettingListener,
 * filled in through the nested Builder. build copies the builder's values into a new settings
 * object; afterwards every value except the listener can still be changed through setters.
 */
package com.oblatia.framework.ui.webview;

public class WebViewSettings {
    private String title = "";
    private String userAgent = "";
    private int mode;
    private boolean enabled = true;
    private IWebViewSettingListener listener;

    /**
     * Every builder field is copied, so title and userAgent become null and mode 0 unless set on
     * the builder, overriding the empty-string field defaults; enabled defaults to true on both
     * sides.
     */
    private WebViewSettings(Builder builder) {
        setUserAgent(builder.userAgent);
        setTitle(builder.title);
        setMode(builder.mode);
        setEnabled(builder.enabled);
        listener = builder.listener;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public IWebViewSettingListener getListener() {
        return listener;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Fluent builder whose setters return this so calls chain, e.g.
     * WebViewSettings.builder().setTitle("t").setMode(1).build().
     */
    public static final class Builder {
        private String title;
        private String userAgent;
        private int mode;
        private boolean enabled = true;
        private IWebViewSettingListener listener;

        private Builder() {
        }


        public Builder setTitle(String val) {
            title = val;
            return this;
        }

        public Builder setUserAgent(String val) {
            userAgent = val;
            return this;
        }
        public Builder setListener(IWebViewSettingListener val) {
            listener = val;
            return this;
        }

        public Builder setMode(int val) {
            mode = val;
            return this;
        }

        public Builder setEnabled(boolean val) {
            enabled = val;
            return this;
        }

        public WebViewSettings build() {
            return new WebViewSettings(this);
        }


    }
}
