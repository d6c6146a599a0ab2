package com.quavolix.wukong;

import android.graphics.Bitmap;

import java.util.List;

/**
 * State of the wukong tracker: whether it runs in sync mode (clicks go to the page-sync tool
 * instead of the statistics), which pages report exposures and who may intercept them.
 */
public class WuKongManager {
    public static boolean exposeEnabled = true;

    private volatile boolean syncMode = false;
    private List<String> exposePages;
    private WuKongExposeCallBack exposeCallBack;
    private Bitmap snapshot;
    private String lastEventKey;

    private static class Holder {
        private static final WuKongManager INSTANCE = new WuKongManager();
    }

    public static WuKongManager getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isSyncMode() {
        return syncMode;
    }

    public void setSyncMode(boolean syncMode) {
        this.syncMode = syncMode;
    }

    /**
     * The pages whose exposures are reported; null reports every page.
     */
    public List<String> getExposePages() {
        return exposePages;
    }

    public void setExposePages(List<String> exposePages) {
        this.exposePages = exposePages;
    }

    public WuKongExposeCallBack getExposeCallBack() {
        return exposeCallBack;
    }

    public void setExposeCallBack(WuKongExposeCallBack exposeCallBack) {
        this.exposeCallBack = exposeCallBack;
    }

    public Bitmap getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(Bitmap snapshot) {
        this.snapshot = snapshot;
    }

    public String getLastEventKey() {
        return lastEventKey;
    }

    public void setLastEventKey(String lastEventKey) {
        this.lastEventKey = lastEventKey;
    }
}
