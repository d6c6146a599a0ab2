package com.oblatia.framework.ui.webview;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Url rules a web screen checks before loading a link: a link that starts with a blocked prefix
 * is not loaded. The list is empty until rules are added.
 */
public class UrlRuleHandler {
    private final List<String> blockedPrefixes = new ArrayList<>();

    public void addBlockedPrefix(String prefix) {
        if (prefix != null && !blockedPrefixes.contains(prefix)) {
            blockedPrefixes.add(prefix);
        }
    }

    /**
     * true when the link must not be loaded.
     */
    public boolean intercept(Activity activity, String url, String pageUrl) {
        if (url == null) {
            return false;
        }
        for (String prefix : blockedPrefixes) {
            if (url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
