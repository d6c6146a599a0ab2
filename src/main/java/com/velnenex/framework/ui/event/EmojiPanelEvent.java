package com.velnenex.framework.ui.event;

import android.app.Activity;

/**
 * Posted when the emoji panel of an activity is toggled: isHide is true when it closes.
 */
public class EmojiPanelEvent {
    public final Activity activity;
    public final boolean isHide;

    public EmojiPanelEvent(Activity activity, boolean isHide) {
        this.activity = activity;
        this.isHide = isHide;
    }
}
