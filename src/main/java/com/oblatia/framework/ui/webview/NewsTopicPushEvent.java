package com.oblatia.framework.ui.webview;

import android.app.Activity;

/**
 * Asks the news module to show a topic push over the given screen.
 */
public class NewsTopicPushEvent {
    public final Activity activity;
    public final String pushId;
    public final String content;

    public NewsTopicPushEvent(Activity activity, String pushId, String content) {
        this.activity = activity;
        this.pushId = pushId;
        this.content = content;
    }
}
