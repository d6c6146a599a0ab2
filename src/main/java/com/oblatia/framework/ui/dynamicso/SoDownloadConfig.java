/*
 * Mutable settings for one download request: the library names to check, a primary URL, an
 * optional backup URL, and an enabled flag that starts true.
 */
package com.oblatia.framework.ui.dynamicso;

/**
 * 下载配置参数类
 */
public class SoDownloadConfig {
    //====基础参数====
    private String soName;
    /**
     * Tried first; an empty value makes the request answer false without trying backupUrl.
     */
    private String url;
    //====备用链接，默认不传====
    private String backupUrl;

    /**
     * 是否启用，默认true。
     */
    private boolean enabled = true;

    public String getBackupUrl() {
        return backupUrl;
    }

    public String getSoName() {
        return soName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }

    public void setSoName(String soName) {
        this.soName = soName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
