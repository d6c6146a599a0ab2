package com.oblatia.app.common.util;

import android.content.Context;

/**
 * Sizes of images and avatars in lists, from the screen width.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A third of the screen width less the margins: the size of an image in a three-column grid. */
    public static int getDefaultImageSize(Context context) {
        return (getScreenWidth(context) - dp(context, 40)) / 3;
    }

    /** 40dp. */
    public static int getAvatarSize(Context context) {
        return dp(context, 40);
    }

    /** 45dp. */
    public static int getChatAvatarSize(Context context) {
        return dp(context, 45);
    }
}
