package com.oblatia.framework.ui.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Whether the soft keyboard covers an activity, and how tall it is: the part of the window's
 * root view that its visible frame leaves out at the bottom.
 */
public class KeyboardHelper {

    private static final KeyboardHelper INSTANCE = new KeyboardHelper();
    /** Below this share of the screen height, the covered part is a navigation bar, not a keyboard. */
    private static final float MIN_KEYBOARD_RATIO = 0.15f;

    public static KeyboardHelper getInstance() {
        return INSTANCE;
    }

    public boolean isKeyboardShowing(Activity activity) {
        return getKeyboardHeight(activity) > 0;
    }

    /** The keyboard's height in pixels; 0 when it is hidden or the activity has no window. */
    public int getKeyboardHeight(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getRootView().getHeight();
        int covered = height - visible.bottom;
        return covered > height * MIN_KEYBOARD_RATIO ? covered : 0;
    }
}
