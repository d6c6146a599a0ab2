package com.syrora.webclient.helper;

import android.view.ViewGroup;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Applies the top bar parameters a page's script sends: with "overlay" 1 the page is drawn under
 * the top bar (no top margin), else it starts below it.
 */
public class TopbarManager {

    private static volatile TopbarManager instance;

    public static TopbarManager getInstance() {
        if (instance == null) {
            synchronized (TopbarManager.class) {
                if (instance == null) {
                    instance = new TopbarManager();
                }
            }
        }
        return instance;
    }

    public void applyTopbarParams(String params, WebView webView, int topbarHeight) {
        if (webView == null || params == null || params.length() == 0) {
            return;
        }
        try {
            boolean overlay = new JSONObject(params).optInt("overlay", 0) == 1;
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = overlay ? 0 : topbarHeight;
                webView.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
